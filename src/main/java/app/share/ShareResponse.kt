/*
 * Carries the result of a share callback, exposing errorCode as the ResultCheck value alongside an
 * optional sub code, message and extras Bundle. Equality, hashing and toString all cover state,
 * value, sub code, message and extras. Two responses are therefore equal only when all five match.
 */
package app.share

import android.os.Bundle
import app.result.ResultCheck

/**
 * 分享回调接口返回
 */
class ShareResponse(
    private val state: String?,
    private val errorCode: Int,
    private val subErrorCode: Int?,
    private val errorMsg: String?,
    private val extras: Bundle?
) : ResultCheck() {
    /**
     * kind takes no part in equals, hashCode or toString.
     */
    private val kind: Int = 4

    override val value: Int
        get() = errorCode

    fun getErrorMsg(): String? {
        return errorMsg
    }

    fun getExtras(): Bundle? {
        return extras
    }

    /**
     * 错误码子错误码
     */
    fun getSubErrorCode(): Int? {
        return subErrorCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareResponse) return false

        if (state != other.state) return false
        if (value != other.value) return false
        if (subErrorCode != other.subErrorCode) return false
        if (getErrorMsg() != other.getErrorMsg()) return false
        // Bundle inherits Object.equals, so extras match only when both sides hold the same Bundle
        // instance or both are null.
        if (getExtras() != other.getExtras()) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, with null counted as 0 and a 31 multiplier,
        // so equal responses give equal hashes.
        var result = state?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        result = 31 * result + (subErrorCode?.hashCode() ?: 0)
        result = 31 * result + (getErrorMsg()?.hashCode() ?: 0)
        result = 31 * result + (getExtras()?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "ShareResponse(state=$state, errorCode=$value, subErrorCode=$subErrorCode, errorMsg=$errorMsg, extras=$extras)"
    }


}
