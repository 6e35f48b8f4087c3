/*
 * Keeps the tourist login as Gson JSON under one key of the default preferences file and the
 * invite code under another. Readers get null or an empty string, not an exception, when nothing
 * usable is stored.
 */
package tourist

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.caldebex.user.mine.api.entity.TouristInfo

/**
 * The tourist account of this device, kept in preferences: the login answer (token, uid) and the
 * user's own invite code.
 */
object TouristStore {
    private const val KEY_INFO = "tourist_info"
    private const val KEY_INVITE_CODE = "tourist_invite_code"

    @JvmStatic
    fun saveInfo(info: TouristInfo?) {
        // Passing null clears the stored login, so getTouristInfo and getAccessToken report none
        // afterwards.
        if (info == null) {
            SPUtils.getInstance().remove(KEY_INFO)
        } else {
            SPUtils.getInstance().put(KEY_INFO, GsonUtils.toJson(info))
        }
    }

    @JvmStatic
    fun getTouristInfo(): TouristInfo? {
        val json = SPUtils.getInstance().getString(KEY_INFO, "")
        if (json.isEmpty()) return null
        return try {
            GsonUtils.fromJson(json, TouristInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getAccessToken(): String = getTouristInfo()?.accessToken ?: ""

    @JvmStatic
    fun saveInviteCode(code: String) {
        SPUtils.getInstance().put(KEY_INVITE_CODE, code)
    }

    @JvmStatic
    fun getInviteCode(): String = SPUtils.getInstance().getString(KEY_INVITE_CODE, "")
}
