/*
 * Opens a URL in an external browser when an app can handle web links, and otherwise in the app's
 * WebViewActivity. Shortcuts open the privacy policy and terms of service. A fixed web address is
 * resolved only to test for a browser; the real URL is parsed separately.
 */
package com.caldebex.evveza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.evveza.domain_module.R
import h2.PolicyUrls
import com.caldebex.webview.webview.WebViewActivity

object WebLinkHelper {

    fun isBrowserAvailable(context: Context): Boolean {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo != null
    }

    fun openInWebView(context: Context, title: String, url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("extra_web_url", url)
        intent.putExtra("extra_title", title)
        if (context !is Activity) {
            // Starting an activity from a context that is not an Activity needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    fun openUrl(context: Context, title: String, url: String) {
        val isBrowserAvailable = isBrowserAvailable(context)
        if (!isBrowserAvailable) {
            openInWebView(context, title, url)
            return
        }
        try {
            // Uri.parse does not validate. If no app handles the URL, startActivity throws
            // ActivityNotFoundException, which is caught and printed, so nothing opens and there
            // is no WebView fallback.
            val webUrl: Uri = Uri.parse(url)
            val intent: Intent = Intent().apply {
                setAction(Intent.ACTION_VIEW)
                setData(webUrl)

                // source App无Activity时必须加Flag。
                if (context !is Activity) {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            context.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPrivacyPolicy(context: Context) = WebLinkHelper.openUrl(context, context.getString(R.string.string_privacy_policy), PolicyUrls.privacyPolicyUrl())

    fun openTermsOfService(context: Context) = WebLinkHelper.openUrl(context, context.getString(R.string.string_terms_of_service), PolicyUrls.serviceUrl())

}
