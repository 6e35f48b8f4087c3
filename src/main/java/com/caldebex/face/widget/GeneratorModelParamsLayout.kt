package com.caldebex.face.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.databinding.LayoutGeneratorModelParamBinding
import java.util.Locale

/**
 * The model row of the generator screens: the chosen model's icon, title and badge. loadingLottie
 * covers the row while the model list is loading; the screens open the model dialog on a click.
 */
class GeneratorModelParamsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutGeneratorModelParamBinding.inflate(LayoutInflater.from(context), this)

    val loadingLottie: LottieAnimationView
        get() = binding.loadingLottie

    /**
     * Shows model, or an empty row for null. The badge is uppercased with Locale.ROOT and hidden
     * when empty; the icon animation runs until the icon has loaded or failed.
     */
    fun bindModel(model: AigcModel?) {
        binding.tvModel.text = model?.title ?: ""
        val badge: String? = model?.badge
        binding.tvModelBadge.text = badge?.uppercase(Locale.ROOT)
        binding.tvModelBadge.isVisible = !badge.isNullOrEmpty()

        val iconUrl: String? = model?.iconUrl
        binding.ivModel.tag = iconUrl
        if (iconUrl.isNullOrEmpty()) {
            Glide.with(binding.ivModel).clear(binding.ivModel)
            binding.ivModel.setImageDrawable(null)
            binding.iconLoadingLottie.isVisible = false
            return
        }
        binding.iconLoadingLottie.isVisible = true
        Glide.with(binding.ivModel)
            .load(iconUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideIconLoading(model)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    hideIconLoading(model)
                    return false
                }
            })
            .into(binding.ivModel)
    }

    /** A late result for an icon this row no longer shows leaves the animation alone. */
    private fun hideIconLoading(url: Any?) {
        if (binding.ivModel.tag == url) {
            binding.iconLoadingLottie.isVisible = false
        }
    }
}
