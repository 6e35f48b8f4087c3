/*
 * Wraps a DeviceInfo.Builder so Kotlin code can set identity, network, static and dynamic info,
 * name, payload, version and the enabled flag, then build the DeviceInfo. Each setter forwards to
 * the builder passed to create. The wrapper keeps that builder by reference, so whoever supplied
 * it sees every change.
 */
package gateway.v1

import com.google.protobuf.ByteString

public class DeviceInfoDsl private constructor(
  private val builder: DeviceInfo.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: DeviceInfo.Builder): DeviceInfoDsl = DeviceInfoDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): DeviceInfo = builder.build()

  public fun setIdentity(value: NetworkInfo) {
    builder.setIdentity(value)
  }

  public fun setEnabled(value: Boolean) {
    builder.setEnabled(value)
  }

  public fun setName(value: String) {
    builder.setName(value)
  }

  public fun setNetwork(value: SensorInfo) {
    builder.setNetwork(value)
  }

  public fun setStaticInfo(value: StaticDeviceInfoOuterClass.StaticDeviceInfo) {
    builder.setStaticInfo(value)
  }

  public fun setDynamicInfo(value: DynamicDeviceInfoOuterClass.DynamicDeviceInfo) {
    builder.setDynamicInfo(value)
  }

  /**
   * The ByteString is handed to the builder as is; the wrapper makes no copy.
   */
  public fun setPayload(value: ByteString) {
    builder.setPayload(value)
  }

  public fun setVersion(value: Int) {
    builder.setVersion(value)
  }
}
