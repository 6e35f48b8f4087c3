package referral

import com.blankj.utilcode.util.SPUtils

/**
 * The invite code this install came with (from an invite link); the register reward is claimed
 * with it.
 */
object RegisterRewardConfig {
    private const val KEY_CODE = "register_invite_code"

    @JvmStatic
    fun getCode(): String = SPUtils.getInstance().getString(KEY_CODE, "")

    @JvmStatic
    fun setCode(code: String) {
        SPUtils.getInstance().put(KEY_CODE, code)
    }
}
