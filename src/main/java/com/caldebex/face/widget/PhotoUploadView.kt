/*
 * A ConstraintLayout that holds one photo slot and moves it through IDLE, UPLOADING and COMPLETED
 * states. setImagePath stores the path in the view's tag and posts a Glide load. The Glide
 * listener compares that tag with the request model, so results for a path that has since been
 * replaced are dropped. setImage settles the state: null returns to IDLE and clears the tag, while
 * a bitmap gives COMPLETED. It then recomputes child visibility and shows a blurred copy. Clicks
 * on the root, delete, swap and close views are passed to photoUploadListener, depending on the
 * current state.
 */
package com.caldebex.face.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.LayoutUploadImagePlaceholderBinding
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class PhotoUploadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defAttrStyle
) {
    /**
     * IDLE means no image, UPLOADING is set when a Glide request starts, and COMPLETED is set once
     * a bitmap is shown.
     */
    enum class UploadState {
        UPLOADING, COMPLETED, IDLE
    }

    interface PhotoUploadListener {
        fun onEmptyClick()
        fun onImageClick(path: String?)
        fun onDelete(path: String?)
        fun onClose()
        /**
         * The default false lets a delete go ahead; returning true makes onDeleteClick return
         * before anything is cleared or reported.
         */
        fun interceptDelete(): Boolean = false
    }

    var photoUploadListener: PhotoUploadListener? = null
    private val binding: LayoutUploadImagePlaceholderBinding
    val tvImageName: TextView

    /**
     * Starts as IDLE; only loadImage and setImage change it.
     */
    private var uploadState: UploadState = UploadState.IDLE
    /**
     * Read only in updateViewVisibility, so a new value shows on the next setImage call.
     */
    var closeable: Boolean = true
    var enableDeleted: Boolean = true

    init {
        inflate(context, R.layout.v1, this)
        binding = LayoutUploadImagePlaceholderBinding.bind(this)
        tvImageName = binding.tvImageName

        // The close button defaults to visible, and a flag resource of -1 means none was given, so
        // the layout's own flag image stays.
        context.obtainStyledAttributes(attrs, R.styleable.T1).apply {
            getString(R.styleable.T1_uploadImageName)?.also {
                binding.tvImageName.text = it
            }
            getString(R.styleable.T1_uploadImageRatio)?.also {
                binding.ivUploadImage.updateLayoutParams<LayoutParams> {
                    dimensionRatio = it
                }
            }
            getBoolean(R.styleable.T1_uploadShowClose, true).also {
                binding.ivUploadImageClose.isVisible = it
            }
            getResourceId(R.styleable.T1_uploadFlagSrc, -1).also { flagResId ->
                if (flagResId != -1) {
                    binding.ivUploadFlag.setImageResource(flagResId)
                }
            }
            recycle()
        }
        this.clipRoundedCorners(12f.dipToPx())
        setClickListeners()
    }

    private fun loadImage(view: ImageView, loadUrl: String?, callback: ValueCallback<Drawable?>?) {
        // Set before the request so that root clicks are ignored while the image loads.
        uploadState = UploadState.UPLOADING
        Glide.with(this@PhotoUploadView).load(loadUrl).placeholder(R.color.b)
            .error(R.color.b).listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The tag holds the path most recently requested; a failure for any other
                    // model is ignored. Returning false still lets Glide show the error colour.
                    if (this@PhotoUploadView.tag != model) {
                        return false
                    }
                    // Clears the slot back to IDLE and drops the tag, so a failed path is not
                    // reported by later clicks.
                    setImage(null)
                    post {
                        hideLoading()
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (this@PhotoUploadView.tag != model) {
                        return false
                    }
                    // Returning false lets Glide also place the drawable into the view; the
                    // callback then replaces it with a bitmap through setImage.
                    callback?.onReceiveValue(resource)
                    return false
                }

                private fun PhotoUploadView.hideLoading() {
                    binding.loadingLottie.isVisible = false
                }

            }).into(view)
    }

    private fun loadUploadImage(loadUrl: String) {
        binding.loadingLottie.isVisible = true
        loadImage(binding.ivUploadImage, loadUrl) { resource ->
            this.onImageLoaded(resource)
        }
    }

    private fun onImageLoaded(resource: Drawable?) {
        // Converting to a bitmap routes the result through setImage, which marks the slot
        // COMPLETED and builds the blurred backdrop.
        setImage(resource?.toBitmap())
        binding.loadingLottie.isVisible = false
    }

    private fun setClickListeners() {
        with(binding) {
            ivUploadImageDelete.setOnClickListener(this@PhotoUploadView::onDeleteClick)
            ivUploadImageSwap.setOnClickListener(this@PhotoUploadView::onSwapClick)
            ivUploadImageClose.setOnClickListener(this@PhotoUploadView::onCloseClick)
            root.setOnClickListener(this@PhotoUploadView::onRootClick)
        }
    }

    /**
     * For example, a tap in IDLE asks for a new photo, a tap in COMPLETED reports the tagged path,
     * and a tap during UPLOADING does nothing.
     */
    private fun onRootClick(v: View) {
        when (uploadState) {
            UploadState.IDLE -> {
                photoUploadListener?.onEmptyClick()
            }

            UploadState.COMPLETED -> {
                val tagName = tag?.toString()
                photoUploadListener?.onImageClick(tagName)
            }

            UploadState.UPLOADING -> {
                // 上传中点击不响应
            }
        }
    }

    private fun onDeleteClick(v: View) {
        if (photoUploadListener?.interceptDelete() == true) return

        // Read before setImage(null) clears the tag, so the listener still gets the path that was
        // removed.
        val tagName = tag?.toString()
        setImage(null)
        photoUploadListener?.onDelete(tagName)
    }

    private fun onSwapClick(v: View) {
        val tagName = tag?.toString()
        photoUploadListener?.onImageClick(tagName)
    }

    private fun onCloseClick(v: View) {
        photoUploadListener?.onClose()
    }

    /**
     * For example, IDLE with closeable true shows the flag, close button and name. COMPLETED with
     * enableDeleted true shows the delete group, blur and image. UPLOADING only ever shows the
     * delete group.
     */
    private fun updateViewVisibility() {
        with(binding) {
            ivUploadFlag.isVisible = uploadState == UploadState.IDLE
            ivUploadImageClose.isVisible = uploadState == UploadState.IDLE && closeable
            llDelete.isVisible = uploadState != UploadState.IDLE && enableDeleted
            ivBlurView.isVisible = uploadState == UploadState.COMPLETED
            blurViewGroup.isVisible = uploadState == UploadState.COMPLETED
            ivUploadImage.isVisible = uploadState == UploadState.COMPLETED
            tvImageName.isVisible = uploadState == UploadState.IDLE
        }
    }

    fun setImage(bitmap: Bitmap?) {
        if (bitmap == null) {
            uploadState = UploadState.IDLE
            tag = null
            binding.loadingLottie.isVisible = false
        } else {
            uploadState = UploadState.COMPLETED
        }

        binding.ivUploadImage.setImageBitmap(bitmap)
        updateViewVisibility()
        // When the bitmap is null, this clears the blurred backdrop as well.
        val processedBitmap = bitmap?.let { BitmapUtils.blur(it, 0.2f, 25f) }
        binding.ivBlurView.setImageBitmap(processedBitmap)
    }

    fun setImagePath(imagePath: String?) {
        tag = imagePath

        // Both null and empty paths reset the slot to IDLE and skip loading.
        if (imagePath.isNullOrEmpty()) {
            setImage(null)
            return
        }

        // Shows the image area and delete controls at once, without going through
        // updateViewVisibility, so the slot looks filled while it loads.
        with(binding) {
            ivUploadImage.isVisible = true
            ivUploadImageClose.isVisible = false
            llDelete.isVisible = true
        }

        // The load is posted to run after the current layout pass. The tag check skips it if
        // another setImagePath call replaced the path in between.
        binding.ivUploadImage.post {
            if (tag == imagePath) {
                loadUploadImage(imagePath)
            }
        }
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        binding.ivUploadImage.scaleType = scaleType
    }
}
