/*
 * Wraps a ProtocolData.Builder holding key, iv, body and signature bytes, an EventName header, an
 * Encoding, and Int values for mode and checksum type. The Int values are not checked, so any Int
 * reaches the builder.
 */
package gateway.v1

import com.google.protobuf.ByteString

public class ProtocolDataDsl private constructor(
  private val builder: ProtocolData.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: ProtocolData.Builder): ProtocolDataDsl = ProtocolDataDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): ProtocolData = builder.build()

  public fun setKey(value: ByteString) {
    builder.setKey(value)
  }

  public fun setIv(value: ByteString) {
    builder.setIv(value)
  }

  public fun setMode(value: Int) {
    builder.setMode(value)
  }

  /**
   * The header must be a built EventName, such as the result of EventNameDsl.build().
   */
  public fun setHeader(value: EventName) {
    builder.setHeader(value)
  }

  public fun setBody(value: ByteString) {
    builder.setBody(value)
  }

  public fun setChecksumType(value: Int) {
    builder.setChecksumType(value)
  }

  public fun setSignature(value: ByteString) {
    builder.setSignature(value)
  }

  public fun setEncoding(value: Encoding) {
    builder.setEncoding(value)
  }
}
