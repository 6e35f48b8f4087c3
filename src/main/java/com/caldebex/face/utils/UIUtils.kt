package com.caldebex.face.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.Locale

/** Display helpers shared by the generator screens and widgets. */
object UIUtils {

    /** The credit count as shown beside the credits icon, e.g. 1200 -> "1,200". */
    @JvmStatic
    fun formatCredits(context: Context, credits: Int): String {
        return String.format(Locale.getDefault(), "%,d", credits)
    }

    /**
     * A play position as "mm:ss", or "h:mm:ss" when [showHours] is set and the time reaches an
     * hour. Negative times show as 00:00.
     */
    @JvmStatic
    fun formatDuration(millis: Long, showHours: Boolean): String {
        val totalSeconds = (millis.coerceAtLeast(0L) + 500L) / 1000L
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (showHours && hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds)
        }
    }

    /**
     * Shows [url] full screen over this activity, starting from what [source] already shows; a
     * tap closes it.
     */
    fun Activity.showImagePreview(source: ImageView, url: String) {
        if (isFinishing || isDestroyed) return
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val image = ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
            setImageDrawable(source.drawable)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(image)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        Glide.with(this).load(url).into(image)
        dialog.show()
    }
    /** Opens the store page of [packageName]: the market app if one is there, else the Play web page. */
    fun openInstallPage(activity: Activity, packageName: String) {
        val market = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName"))
        val intent = if (market.resolveActivity(activity.packageManager) != null) market
        else android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        try {
            activity.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
