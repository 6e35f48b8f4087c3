/*
 * Exposes a DynamicDeviceInfo.Details.Builder through one setter per field: rooted, emulator,
 * charging and low-power flags, memory sizes, battery level, screen size and density. No setter
 * checks its value; each writes what it is given to the builder, and build() turns the builder's
 * current state into a Details object.
 */
package gateway.v1

public class DynamicDeviceInfoDetailsDsl private constructor(
  private val builder: DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Details.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Details.Builder): DynamicDeviceInfoDetailsDsl = DynamicDeviceInfoDetailsDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Details = builder.build()

  public fun setRooted(value: Boolean) {
    builder.setRooted(value)
  }

  public fun setTotalMemory(value: Long) {
    builder.setTotalMemory(value)
  }

  /**
   * Free memory is not compared with total memory here, so any pair of Long values is accepted.
   */
  public fun setFreeMemory(value: Long) {
    builder.setFreeMemory(value)
  }

  public fun setBatteryLevel(value: Double) {
    builder.setBatteryLevel(value)
  }

  public fun setCharging(value: Boolean) {
    builder.setCharging(value)
  }

  public fun setEmulator(value: Boolean) {
    builder.setEmulator(value)
  }

  public fun setScreenWidth(value: Int) {
    builder.setScreenWidth(value)
  }

  public fun setScreenHeight(value: Int) {
    builder.setScreenHeight(value)
  }

  public fun setLowPowerMode(value: Boolean) {
    builder.setLowPowerMode(value)
  }

  public fun setDensity(value: Double) {
    builder.setDensity(value)
  }
}
