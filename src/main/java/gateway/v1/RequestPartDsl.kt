/*
 * Wraps the builder of UniversalRequest.RequestPart: two g1_2 values for id and salt, a VastNode
 * body, HardwareInfo meta, raw ByteString data and a LocationInfo identity. Each setter forwards
 * to the builder, and build() yields the RequestPart that
 * UniversalRequestBuilderDsl.setPayloadType accepts.
 */
package gateway.v1

import com.google.protobuf.ByteString
import com.google.protobuf.g1_2

public class RequestPartDsl private constructor(
  private val builder: UniversalRequestOuterClass.UniversalRequest.RequestPart.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: UniversalRequestOuterClass.UniversalRequest.RequestPart.Builder): RequestPartDsl = RequestPartDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): UniversalRequestOuterClass.UniversalRequest.RequestPart = builder.build()

  public fun setRequestId(value: g1_2) {
    builder.setRequestId(value)
  }

  public fun setRequestBody(value: VastNode) {
    builder.setRequestBody(value)
  }

  public fun setRequestMeta(value: HardwareInfo) {
    builder.setRequestMeta(value)
  }

  public fun setRequestSalt(value: g1_2) {
    builder.setRequestSalt(value)
  }

  public fun setRequestData(value: ByteString) {
    builder.setRequestData(value)
  }

  /**
   * A LocationInfo here can come from IdentityDsl.build().
   */
  public fun setRequestIdentity(value: LocationInfo) {
    builder.setRequestIdentity(value)
  }
}
