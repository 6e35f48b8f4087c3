/*
 * Shows up to three bitmaps loaded from URLs as a stack of rounded image views that a show-more
 * control fans out and collapses. setImageUrls waits for a layout pass, then calls loadAllImages,
 * which fetches every URL through Glide in parallel coroutines and hands the whole list to
 * showImages. Animation runs through AnimationHelper.animateToggle, which moves a view between two
 * vertical offsets and scales it as it goes. One coroutine scope owns all loads; a new load
 * cancels the previous one, and detaching from the window cancels any load in flight.
 */
package com.caldebex.face.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.LogUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.LayoutExpandableImageViewsBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.view.clipRoundedCorners
import ui.view.dipToPx
import ui.view.dipToPxInt

class ExpandableImageViews @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    interface PhotoUploadListener
    
    private val binding = LayoutExpandableImageViewsBinding.bind(inflate(context, R.layout.layout_expandable_image_views, this))
    /**
     * SupervisorJob keeps a failed load from cancelling the scope, and Main.immediate lets the
     * coroutines touch views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Stays null, and getImageSize reports 0, until a load succeeds; setImageUrls(null) leaves it
     * as it was.
     */
    private var currentImages: List<Bitmap>? = null
    private var loadJob: Job? = null
    
    companion object AnimationHelper {
        /**
         * Moves the view between minY and maxY, scaling it along the way.
         */
        fun animateToggle(view: View, config: AnimationConfig, listener: ((Float) -> Unit)? = null) {
            // Only an exact match with minY sends the view to maxY; any other offset, including
            // one left mid-animation, sends it back to minY.
            val targetTranslationY = if (view.translationY == config.minY) config.maxY else config.minY
            view.animate()
                .translationY(targetTranslationY)
                .setDuration(config.duration)
                .setUpdateListener {
                    val currentTranslationY = view.translationY
                    // Position is the fraction of the way from minY to maxY, so scale is
                    // interpolated linearly; with config2, halfway gives 0.89 + 0.11 * 0.5 =
                    // 0.945.
                    val position = if (config.maxY == config.minY) 0f else
                        (currentTranslationY - config.minY) / (config.maxY - config.minY)
                    
                    val scaleValue = config.scaleFrom + (config.scaleTo - config.scaleFrom) * position
                    view.scaleX = scaleValue
                    view.scaleY = scaleValue
                    
                    listener?.invoke(position)
                }
                .withEndAction { config.onAnimationEnd?.invoke() }
                .start()
        }
    }
    
    init {
        binding.ivOrigin.clipRoundedCorners(12f.dipToPx())
        binding.ivOrigin2.clipRoundedCorners(12f.dipToPx())
        binding.ivOrigin3.clipRoundedCorners(12f.dipToPx())
        binding.loadingLottie.clipRoundedCorners(12f.dipToPx())
        
        setupClickListeners()
    }
    
    private suspend fun loadImageWithGlide(
        context: Context,
        url: String,
        width: Int,
        height: Int
    ): Bitmap = suspendCancellableCoroutine { continuation ->
        val target = object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (continuation.isActive) continuation.resume(resource)
            }
            
            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (continuation.isActive) continuation.cancel()
            }
            
            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(target)
        
        // Clearing the target stops the pending request; Glide.with refuses a destroyed activity,
        // hence the state check and the caught IllegalArgumentException.
        continuation.invokeOnCancellation {
            try {
                if (context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        Glide.with(context).clear(target)
                    }
                } else {
                    Glide.with(context).clear(target)
                }
            } catch (ex: IllegalArgumentException) {
                LogUtils.w("GlideCancel", "Activity is destroyed, cannot clear Glide target", ex)
            }
        }
    }
    
    /**
     * With two bitmaps, the first two views show them, the third is hidden and the show-more
     * control is visible; with one, only the first view shows and the control is hidden.
     */
    private fun showImages(imageBitmaps: List<Bitmap>) {
        if (imageBitmaps.isNotEmpty()) {
            binding.ivOrigin.isVisible = true
            binding.ivOrigin.setImageBitmap(imageBitmaps[0])
        }
        if (imageBitmaps.size > 1) {
            binding.ivOrigin2.isVisible = true
            binding.ivOrigin2.setImageBitmap(imageBitmaps[1])
        } else {
            binding.ivOrigin2.isVisible = false
        }
        if (imageBitmaps.size > 2) {
            binding.ivOrigin3.isVisible = true
            binding.ivOrigin3.setImageBitmap(imageBitmaps[2])
        } else {
            binding.ivOrigin3.isVisible = false
        }
        
        binding.ivShowMoreOrigin.isVisible = imageBitmaps.size > 1
        currentImages = imageBitmaps
    }
    
    data class AnimationConfig(
        val minY: Float,
        val maxY: Float,
        val scaleFrom: Float,
        val scaleTo: Float,
        val duration: Long,
        val onAnimationEnd: (() -> Unit)?,
    )
    
    private fun setupClickListeners() {
        binding.ivShowMoreOrigin.setOnClickListener { onShowMoreClicked(it) }
    }
    
    private fun onShowMoreClicked(view: View) {
        val config2 = AnimationConfig(
            minY = 0f - 8f.dipToPxInt(),
            maxY = 0f - 1 * 72f.dipToPx() - 8f.dipToPxInt(),
            scaleFrom = 0.89f,
            scaleTo = 1f,
            duration = 300L,
            onAnimationEnd = {}
        )
        val config3 = AnimationConfig(
            minY = 0f - 18f.dipToPxInt(),
            maxY = 0f - 2 * 72f.dipToPx() - 18f.dipToPxInt(),
            scaleFrom = 0.72f,
            scaleTo = 1f,
            duration = 300L,
            onAnimationEnd = {}
        )
        
        // Selected when the second image still sits at its resting offset, that is, when this
        // click expands the stack.
        view.isSelected = binding.ivOrigin2.translationY == config2.minY
        AnimationHelper.animateToggle(binding.ivOrigin2, config2)
        AnimationHelper.animateToggle(binding.ivOrigin3, config3)
    }
    
    fun loadAllImages(imageUrls: List<String>, width: Int, height: Int) {
        // Cancelling the earlier job stops an older, slower load from overwriting the newer
        // images.
        loadJob?.cancel()
        loadJob = scope.launch {
            try {
                binding.loadingLottie.isVisible = true
                
                val deferredList = imageUrls.map { url ->
                    async(Dispatchers.IO) {
                        loadImageWithGlide(context, url, width, height)
                    }
                }
                
                // Fails as soon as any single URL fails, so images are shown only when every URL
                // loaded.
                val allBitmaps = deferredList.awaitAll()
                
                showImages(allBitmaps)
                
                binding.loadingLottie.isVisible = false
                
            } catch (ex: Exception) {
                // Rethrows when this job itself was cancelled by a newer load or by detaching, so
                // nothing is logged and no view is touched; a failed image load leaves the job
                // active and is logged.
                ensureActive()
                LogUtils.e("ExpandableImageViews", "Failed to load images", ex)
                binding.loadingLottie.isVisible = false
            }
        }
    }
    
    fun getImageSize(): Int = currentImages?.size ?: 0
    
    fun setImageUrls(imageUrls: List<String>?) {
        if (imageUrls == null) {
            binding.ivOrigin.setImageBitmap(null)
            binding.ivOrigin2.setImageBitmap(null)
            binding.ivOrigin3.setImageBitmap(null)
            binding.ivOrigin.isVisible = false
            binding.ivOrigin2.isVisible = false
            binding.ivOrigin3.isVisible = false
            return
        }
        // Invisible rather than gone, so the view keeps its layout size and can be measured in the
        // posted block.
        binding.ivOrigin.isInvisible = true
        binding.ivOrigin.isSelected = true
        binding.ivOrigin2.isSelected = true
        binding.ivOrigin3.isSelected = true
        
        // Posting defers the load until after layout, when measuredWidth and measuredHeight hold
        // the view's real size for Glide's target.
        binding.ivOrigin.post {
            loadAllImages(
                imageUrls,
                binding.ivOrigin.measuredWidth,
                binding.ivOrigin.measuredHeight
            )
        }
    }
    
    fun getPhotoUploadListener(): PhotoUploadListener? = null
    
    fun setPhotoUploadListener(listener: PhotoUploadListener?) {
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the children, so the scope stays usable if the view is attached again.
        scope.coroutineContext.cancelChildren()
    }
}
