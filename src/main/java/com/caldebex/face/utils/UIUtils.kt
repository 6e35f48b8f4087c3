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

    /** Slides [view] vertically from [from] to [to] (translationY). */
    @JvmStatic
    fun animateTranslationY(from: Float, to: Float, view: android.view.View) {
        view.translationY = from
        view.animate().translationY(to).setDuration(200).start()
    }

    /** The same slide, running [end] once it has finished. */
    @JvmStatic
    fun animateTranslationYWithEnd(from: Float, to: Float, view: android.view.View, end: () -> Unit) {
        view.translationY = from
        view.animate().translationY(to).setDuration(200).withEndAction { end() }.start()
    }

    /**
     * The chips summing up a generator's chosen parameters: model, ratio, resolution, duration and
     * count, each only when chosen.
     */
    @JvmStatic
    fun getVideoGeneratorParams(
        context: Context,
        options: com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
    ): List<com.caldebex.face.api.entity.AIVideoGeneratorParam> {
        val icon = com.caldebex.face.R.drawable.ic_generator_param
        return listOfNotNull(
            options.model?.title,
            options.ratio?.ratio,
            options.resolution?.let { it.showName ?: it.type },
            options.duration?.let { it.showName ?: "${it.type}s" },
            options.generatorNum?.let { "x${it.number}" },
        ).map { com.caldebex.face.api.entity.AIVideoGeneratorParam(icon, it) }
    }

    @JvmStatic
    fun buildGeneratorParams(
        context: Context,
        options: com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
    ) = getVideoGeneratorParams(context, options)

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
}
