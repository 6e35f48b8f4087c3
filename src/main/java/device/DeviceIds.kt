package device

import android.annotation.SuppressLint
import android.provider.Settings
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils

/**
 * The ids this device is known by. The advertising id (GAID) is stored once it has been read;
 * until then the Android id stands in for it. Both can be empty when the device has neither.
 */
object DeviceIds {
    private const val KEY_GAID = "device_gaid"

    @JvmStatic
    fun setGaid(gaid: String) {
        SPUtils.getInstance().put(KEY_GAID, gaid)
    }

    @JvmStatic
    fun getGaid(): String {
        val stored = SPUtils.getInstance().getString(KEY_GAID, "")
        return if (stored.isNotEmpty()) stored else getDeviceId()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        return Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
