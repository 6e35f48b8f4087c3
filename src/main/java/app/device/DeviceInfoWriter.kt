/*
 * Wraps a DeviceInfo.Builder handed to create and passes each setter call straight through to it,
 * so a caller fills fields one by one and finishes with build. The writer keeps no state besides
 * the builder reference, which is not copied, so changes made through any other reference to the
 * same builder also appear in the built result.
 */
package app.device

import com.google.protobuf.ByteString
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo
import gateway.v1.a0_2
import gateway.v1.h2_2
import gateway.v1.n2_2
import gateway.v1.x1_2
import gateway.v1.x_2

class DeviceInfoWriter private constructor(private val builder: DeviceInfo.Builder) {
    
    companion object {
        fun create(builder: DeviceInfo.Builder): DeviceInfoWriter {
            return DeviceInfoWriter(builder)
        }
    }
    
    fun setNetworkInfo(info: x_2) {
        builder.setNetworkInfo(info)
    }
    
    fun setSimInfo(info: a0_2) {
        builder.setSimInfo(info)
    }
    
    fun setDynamicInfo(info: DynamicDeviceInfo) {
        builder.setDynamicInfo(info)
    }
    
    fun setHardwareInfo(info: x1_2) {
        builder.setHardwareInfo(info)
    }
    
    fun setSensorInfo(info: h2_2) {
        builder.setSensorInfo(info)
    }
    
    fun setRawData(data: ByteString) {
        builder.setRawData(data)
    }
    
    fun setStaticInfo(info: StaticDeviceInfo) {
        builder.setStaticInfo(info)
    }
    
    fun setLocationInfo(info: n2_2) {
        builder.setLocationInfo(info)
    }
    
    fun setSignature(signature: ByteString) {
        builder.setSignature(signature)
    }
    
    fun setVersion(version: Int) {
        builder.setVersion(version)
    }
    
    /**
     * Builds from whatever fields have been set so far; nothing here checks that any setter was
     * called.
     */
    fun build(): DeviceInfo {
        return builder.build()
    }
}
