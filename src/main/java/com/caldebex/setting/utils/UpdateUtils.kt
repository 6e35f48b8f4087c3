package com.caldebex.setting.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import app.api.ApiService
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.setting.api.entity.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkClient

/**
 * The update check at the main screen's start: asks the backend for the newest version and offers it when it is
 * newer than this build.
 */
object UpdateUtils {

    private val scope = MainScope()

    /**
     * [onDone] runs once the check is over: at once when there is nothing newer or the check failed, after the
     * offer is closed otherwise. A forced update leaves the offer open, so [onDone] does not run.
     */
    fun checkUpdate(onDone: () -> Unit) {
        scope.launch {
            val info = try {
                withContext(Dispatchers.IO) {
                    NetworkClient.getInstance().createService(ApiService::class.java).getUpgradeInfo()
                }.takeIf { it.isSuccess() }?.data
            } catch (e: Exception) {
                LogUtils.d("update check failed: $e")
                null
            }
            val activity = ActivityUtils.getTopActivity()
            if (info == null || !isNewer(info) || activity == null || activity.isFinishing) {
                onDone()
            } else {
                offer(activity, info, onDone)
            }
        }
    }

    private fun isNewer(info: UpdateInfo): Boolean = info.isUpdate && info.appCode > AppUtils.getAppVersionCode()

    private fun offer(activity: Activity, info: UpdateInfo, onDone: () -> Unit) {
        val forced = info.force == 1
        val builder = AlertDialog.Builder(activity)
            .setTitle(info.title ?: info.appVersion)
            .setMessage(info.updateContent)
            .setCancelable(!forced)
            .setPositiveButton(android.R.string.ok) { _, _ -> openStore(activity, info.appstoreUrl) }
        if (!forced) {
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setOnDismissListener { onDone() }
        }
        val dialog = builder.show()
        // A forced offer stays up: its OK opens the store without closing it.
        if (forced) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { openStore(activity, info.appstoreUrl) }
    }

    private fun openStore(activity: Activity, url: String?) {
        val target = if (url.isNullOrEmpty()) "market://details?id=${activity.packageName}" else url
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
        } catch (e: Exception) {
            LogUtils.d("no store to open $target: $e")
        }
    }
}
