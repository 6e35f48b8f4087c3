package app.api

import android.content.Context
import androidx.annotation.StringRes
import com.evveza.common_module.R

/**
 * Response codes of the backend. Codes are strings: "000" is success; "-100" (token invalid)
 * and "-101" (token expired) mean the login must be renewed.
 */
object ErrorCodes {

    const val SUCCESS = "000"
    const val TOKEN_INVALID = "-100"
    const val TOKEN_EXPIRED = "-101"
    /** The prompt was refused for sensitive words; the message names them. */
    const val SENSITIVE_PROMPT = "-206"
    /** Not enough credits for the task. */
    const val INSUFFICIENT_CREDITS = "-218"
    /** The task is for subscribers only (e.g. another video eraser preview). */
    const val VIP_REQUIRED = "-219"

    private const val ERROR_STRING_PREFIX = "response_error_code_"

    @JvmStatic
    fun isSuccessCode(code: String?): Boolean = code == SUCCESS

    fun isSensitivePromptError(code: String?): Boolean = code == SENSITIVE_PROMPT

    fun isInsufficient(code: String?): Boolean = code == INSUFFICIENT_CREDITS

    fun isVipRequired(code: String?): Boolean = code == VIP_REQUIRED

    /**
     * True for codes after which the token has to be renewed by logging in again.
     */
    @JvmStatic
    fun isAuthFailure(code: String?): Boolean = code == TOKEN_INVALID || code == TOKEN_EXPIRED

    /**
     * The message for [code]: the string response_error_code_<code> when the app has one
     * (a leading '-' dropped), else the generic response_error_code_999.
     */
    @JvmStatic
    @StringRes
    fun getErrorStringId(context: Context?, code: String?): Int {
        val key = code?.trim()?.removePrefix("-")
        if (context != null && !key.isNullOrEmpty() && key.all { it.isLetterOrDigit() }) {
            val id = context.resources.getIdentifier(ERROR_STRING_PREFIX + key, "string", context.packageName)
            if (id != 0) return id
        }
        return R.string.response_error_code_999
    }
}
