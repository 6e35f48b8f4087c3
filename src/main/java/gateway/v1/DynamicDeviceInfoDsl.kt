/*
 * Nests a builder wrapper for DynamicDeviceInfo inside a singleton object, so callers reach it as
 * DynamicDeviceInfoDsl.DynamicDeviceInfoBuilderDsl. The wrapper forwards each setter to the
 * builder it was created with, and build() returns the message assembled from that builder's state
 * at the moment of the call.
 */
package gateway.v1

public object DynamicDeviceInfoDsl {
  public class DynamicDeviceInfoBuilderDsl private constructor(
    private val builder: DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      public fun create(builder: DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Builder): DynamicDeviceInfoBuilderDsl = DynamicDeviceInfoBuilderDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    public fun build(): DynamicDeviceInfoOuterClass.DynamicDeviceInfo = builder.build()

    /**
     * Takes an already built Details object, such as the result of
     * DynamicDeviceInfoDetailsDsl.build().
     */
    public fun setStaticFields(value: DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Details) {
      builder.setStaticFields(value)
    }

    public fun setTablet(value: Boolean) {
      builder.setTablet(value)
    }

    public fun setScale(value: Double) {
      builder.setScale(value)
    }

    public fun setOrientation(value: Int) {
      builder.setOrientation(value)
    }

    public fun setConnectionType(value: DynamicDeviceInfoOuterClass.ConnectionType) {
      builder.setConnectionType(value)
    }

    public fun setCellId(value: Long) {
      builder.setCellId(value)
    }

    public fun setSignal(value: Long) {
      builder.setSignal(value)
    }

    public fun setCarrier(value: String) {
      builder.setCarrier(value)
    }

    public fun setWifi(value: Boolean) {
      builder.setWifi(value)
    }

    public fun setBluetooth(value: Boolean) {
      builder.setBluetooth(value)
    }

    public fun setLocale(value: String) {
      builder.setLocale(value)
    }

    public fun setTimezone(value: String) {
      builder.setTimezone(value)
    }

    public fun setModel(value: String) {
      builder.setModel(value)
    }

    public fun setUptime(value: Long) {
      builder.setUptime(value)
    }

    public fun setDebuggable(value: Boolean) {
      builder.setDebuggable(value)
    }
  }
}
