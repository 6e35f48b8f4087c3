/*
 * Fills an OperativeEvent.Builder with id, nonce, data and signature as ByteString values, plus
 * context, device, network and static info messages, an event type and a session id. Each setter
 * only forwards to the builder and none depends on another, so the wrapper imposes no order before
 * build().
 */
package gateway.v1

import com.google.protobuf.ByteString

public class OperativeEventDsl private constructor(
  private val builder: OperativeEvent.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: OperativeEvent.Builder): OperativeEventDsl = OperativeEventDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): OperativeEvent = builder.build()

  public fun setEventId(value: ByteString) {
    builder.setEventId(value)
  }

  public fun setEventNonce(value: ByteString) {
    builder.setEventNonce(value)
  }

  public fun setEventContext(value: NetworkInfo) {
    builder.setEventContext(value)
  }

  /**
   * Takes a built DynamicDeviceInfo, for instance the result of
   * DynamicDeviceInfoDsl.DynamicDeviceInfoBuilderDsl.build().
   */
  public fun setDeviceInfo(value: DynamicDeviceInfoOuterClass.DynamicDeviceInfo) {
    builder.setDeviceInfo(value)
  }

  public fun setNetwork(value: SensorInfo) {
    builder.setNetwork(value)
  }

  public fun setStaticInfo(value: StaticDeviceInfoOuterClass.StaticDeviceInfo) {
    builder.setStaticInfo(value)
  }

  public fun setEventType(value: OperativeEventRequestOuterClass.OperativeEventType) {
    builder.setEventType(value)
  }

  public fun setEventData(value: ByteString) {
    builder.setEventData(value)
  }

  public fun setSessionId(value: String) {
    builder.setSessionId(value)
  }

  public fun setEventSignature(value: ByteString) {
    builder.setEventSignature(value)
  }
}
