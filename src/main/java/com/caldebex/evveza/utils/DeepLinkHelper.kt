package com.caldebex.evveza.utils

import android.net.Uri
import referral.RegisterRewardConfig

/**
 * Holds an invite link that arrived before the tourist login; once logged in, its invite code is
 * kept for the register reward.
 */
object DeepLinkHelper {
    @Volatile
    private var pending: Uri? = null

    @JvmStatic
    fun handle(deepLink: Uri) {
        pending = deepLink
    }

    @JvmStatic
    fun handlePending() {
        val link = pending ?: return
        pending = null
        val code = link.getQueryParameter("inviteCode") ?: link.getQueryParameter("code")
        if (!code.isNullOrEmpty()) {
            RegisterRewardConfig.setCode(code)
        }
    }
}
