package app.device

import android.content.Context

/**
 * The push (FCM) token of this device, kept until a newer one arrives.
 */
object PushTokenStore {
    private const val FILE = "push_token"
    private const val KEY_TOKEN = "token"

    private fun sp(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveToken(context: Context, token: String?) {
        sp(context).edit().putString(KEY_TOKEN, token ?: "").apply()
    }

    @JvmStatic
    fun getToken(context: Context): String = sp(context).getString(KEY_TOKEN, "") ?: ""
}
