/*
 * Lays out up to three photo slots and an add button in a row, and turns each slot's callbacks
 * into index-based calls on a MultiPhotoUploadListener. bindMultiPhotoParams stores the count
 * limits and labels and sets the first layout; setImageUrls and setPhotoItems later read those
 * stored limits to choose which slots and whether the add button appear, so binding should come
 * first. Params with maxCount above minCount give a growing list with closable slots and an add
 * button; otherwise a fixed number of placeholder slots is shown. Slot clicks, deletes, closes and
 * the add button do nothing while the view is disabled.
 */
package com.caldebex.face.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.face.R

class MultiPhotoUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This init block must stay above the view properties below: Kotlin runs initializers in
     * declaration order, and requireViewById fails if the layout is not inflated yet.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_photo_upload, this, true)
    }

    private val photoView1: PhotoUploadView = requireViewById<PhotoUploadView>(R.id.photoView1)
    private val photoView2: PhotoUploadView = requireViewById<PhotoUploadView>(R.id.photoView2)
    private val photoView3: PhotoUploadView = requireViewById<PhotoUploadView>(R.id.photoView3)
    private val addImageContainer: LinearLayout = requireViewById<LinearLayout>(R.id.flImageAdd)
    private val addImageIcon: ImageView = requireViewById<ImageView>(R.id.ivAddImage)
    private val addText: TextView = requireViewById<TextView>(R.id.tvAdd)

    var multiPhotoParams: MultiPhotoParams? = null
    var multiPhotoUploadListener: MultiPhotoUploadListener? = null

    init {
        orientation = HORIZONTAL
        photoView1.closeable = false
        photoView2.closeable = false
        photoView3.closeable = false
        // Starts every slot empty; null is cast to Bitmap? to pick that setImage overload.
        photoView1.setImage(null as Bitmap?)
        photoView2.setImage(null as Bitmap?)
        photoView3.setImage(null as Bitmap?)
        photoView1.setScaleType(ImageView.ScaleType.FIT_CENTER)
        photoView2.setScaleType(ImageView.ScaleType.FIT_CENTER)
        photoView3.setScaleType(ImageView.ScaleType.FIT_CENTER)
        photoView1.photoUploadListener = (object : PhotoUploadView.PhotoUploadListener {
            override fun onEmptyClick() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoClick(0) }
                }
            }

            // Only the first slot asks the listener whether to block a delete; the other slots
            // keep the interface's default behaviour.
            override fun interceptDelete(): Boolean {
                if (multiPhotoUploadListener?.run { shouldInterceptDelete() } == true) {
                    return true
                }
                return super.interceptDelete()
            }

            // A delete on any slot reports only the path through onPhotoCaptured, with no slot
            // index.
            override fun onDelete(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoCaptured(path) }
                }
            }

            // Closing slot 1 hides it but leaves the add button as it is, unlike slots 2 and 3.
            override fun onClose() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoDeleted(0) }
                    photoView1.visibility = View.GONE
                }
            }

            // A tap on a filled image is reported as onPhotoLongClick with the slot index.
            override fun onImageClick(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoLongClick(0) }
                }
            }
        })
        photoView2.photoUploadListener = (object : PhotoUploadView.PhotoUploadListener {
            override fun onEmptyClick() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoClick(1) }
                }
            }

            override fun onDelete(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoCaptured(path) }
                }
            }

            override fun onClose() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoDeleted(1) }
                    photoView2.visibility = View.GONE
                    // Shows the add button again whenever the params allow a variable count,
                    // however many slots are still filled.
                    addImageContainer.visibility =
                        if (hasRemainingSlots(multiPhotoParams)) View.VISIBLE else View.GONE
                }
            }

            override fun onImageClick(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoLongClick(1) }
                }
            }
        })
        photoView3.photoUploadListener = (object : PhotoUploadView.PhotoUploadListener {
            override fun onEmptyClick() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoClick(2) }
                }
            }

            override fun onDelete(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoCaptured(path) }
                }
            }

            override fun onClose() {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoDeleted(2) }
                    photoView3.visibility = View.GONE
                    addImageContainer.visibility =
                        if (hasRemainingSlots(multiPhotoParams)) View.VISIBLE else View.GONE
                }
            }

            override fun onImageClick(path: String?) {
                if (this@MultiPhotoUploadView.isEnabled) {
                    multiPhotoUploadListener?.run { onPhotoLongClick(2) }
                }
            }
        })

        addImageContainer.setOnClickListener {
            if (this@MultiPhotoUploadView.isEnabled) {
                multiPhotoUploadListener?.run { onAddRequested() }
            }
        }
    }

    /**
     * True only for variable-count params: min 1, max 3 gives true; min 2, max 2 gives false, and
     * so does null.
     */
    private fun hasRemainingSlots(multiPhotoParams: MultiPhotoParams?): Boolean {
        return multiPhotoParams != null && multiPhotoParams.maxCount > multiPhotoParams.minCount
    }

    fun setImageUrls(pathList: List<String>) {
        // Copied to a local val so the null checks below can smart-cast; the property is a mutable
        // var.
        val multiPhotoParams = multiPhotoParams
        // Slots past the list length are cleared; slot 1 is not cleared when a path is given,
        // because setImagePath below replaces it.
        if (pathList.isEmpty()) {
            photoView1.setImage(null as Bitmap?) // 清空原来的图
        }
        if (pathList.size < 2) {
            photoView2.setImage(null as Bitmap?)
        }
        if (pathList.size < 3) {
            photoView3.setImage(null as Bitmap?)
        }
        // && binds tighter than ||, so a slot shows when it has a path or, for fixed-count params,
        // when maxCount reaches its position.
        photoView2.visibility =
            if (pathList.size > 1 || !hasRemainingSlots(multiPhotoParams) && multiPhotoParams != null && multiPhotoParams.maxCount > 1) View.VISIBLE else View.GONE
        photoView3.visibility =
            if (pathList.size > 2 || !hasRemainingSlots(multiPhotoParams) && multiPhotoParams != null && multiPhotoParams.maxCount > 2) View.VISIBLE else View.GONE
        // The add button shows only in variable-count mode while fewer paths than maxCount are
        // set. Example: min 1, max 3 and two paths show slot 2, hide slot 3 and show the add
        // button; min 2, max 2 and no paths clear slot 1, show an empty slot 2 and hide the add
        // button.
        addImageContainer.visibility =
            if (hasRemainingSlots(multiPhotoParams) && pathList.size < multiPhotoParams?.maxCount.let {
                    if (null == it) {
                        1
                    } else {
                        it
                    }
                }) View.VISIBLE else View.GONE
        // Only the first three paths are used; any further entries are ignored.
        if (pathList.isNotEmpty()) {
            photoView1.setImagePath(pathList[0])
        }
        if (pathList.size > 1) {
            photoView2.setImagePath(pathList[1])
        }
        if (pathList.size > 2) {
            photoView3.setImagePath(pathList[2])
        }
    }

    /**
     * Unlike setImageUrls, this clears no slot. Slot 1 is left as it was when the list is empty,
     * and items after the third are ignored. Fixed-count placeholders show as in setImageUrls.
     */
    fun setPhotoItems(photos: List<PhotoItemParams>) {
        val multiPhotoParams = multiPhotoParams
        photoView2.visibility =
            if (photos.size > 1 || !hasRemainingSlots(multiPhotoParams) && multiPhotoParams != null && multiPhotoParams.maxCount > 1) View.VISIBLE else View.GONE
        photoView3.visibility =
            if (photos.size > 2 || !hasRemainingSlots(multiPhotoParams) && multiPhotoParams != null && multiPhotoParams.maxCount > 2) View.VISIBLE else View.GONE
        addImageContainer.visibility =
            if (hasRemainingSlots(multiPhotoParams) && photos.size < multiPhotoParams?.maxCount.let {
                    if (null == it) {
                        1
                    } else {
                        it
                    }
                }) View.VISIBLE else View.GONE
        if (photos.isNotEmpty()) {
            photoView1.setImagePath(photos[0].path)
            // Each item's own enableDeleted decides whether its slot offers deletion.
            photoView1.enableDeleted = photos[0].enableDeleted
        }
        if (photos.size > 1) {
            photoView2.setImagePath(photos[1].path)
            photoView2.enableDeleted = photos[1].enableDeleted
        }
        if (photos.size > 2) {
            photoView3.setImagePath(photos[2].path)
            photoView3.enableDeleted = photos[2].enableDeleted
        }
    }

    fun bindMultiPhotoParams(multiPhotoParams: MultiPhotoParams) {
        LogUtils.d("multiPhotoParams= " + GsonUtils.toJson(multiPhotoParams))
        this.multiPhotoParams = multiPhotoParams
        val shootingTips = context.getString(R.string.upload_image_single)
        // TextUtils.isEmpty treats null as empty too, so a missing name falls back to the
        // single-upload tip string.
        if (TextUtils.isEmpty(multiPhotoParams.firstImageName)) {
            photoView1.tvImageName.text = shootingTips
        } else {
            photoView1.tvImageName.text = multiPhotoParams.firstImageName
        }
        if (TextUtils.isEmpty(multiPhotoParams.secondImageName)) {
            photoView2.tvImageName.text = shootingTips
        } else {
            photoView2.tvImageName.text = multiPhotoParams.secondImageName
        }
        if (TextUtils.isEmpty(multiPhotoParams.thirdImageName)) {
            photoView3.tvImageName.text = shootingTips
        } else {
            photoView3.tvImageName.text = multiPhotoParams.thirdImageName
        }
        // Slot 1 stays non-closable from init; slots 2 and 3 can be closed only in variable-count
        // mode.
        photoView2.closeable = hasRemainingSlots(multiPhotoParams)
        photoView3.closeable = hasRemainingSlots(multiPhotoParams)
        addImageContainer.visibility =
            if (hasRemainingSlots(multiPhotoParams)) View.VISIBLE else View.GONE
        // Variable-count mode starts with slots 2 and 3 hidden behind the add button; fixed mode
        // shows them up to maxCount. Example: min 3, max 3 shows all three slots and hides the add
        // button.
        photoView2.visibility =
            if (hasRemainingSlots(multiPhotoParams) || multiPhotoParams.maxCount <= 1) View.GONE else View.VISIBLE
        photoView3.visibility =
            if (hasRemainingSlots(multiPhotoParams) || multiPhotoParams.maxCount <= 2) View.GONE else View.VISIBLE
    }

    /**
     * Puts a bitmap in slot 1 and turns off its delete action; visibility and the other slots are
     * left untouched.
     */
    fun setBimap(bitmap: Bitmap?) {
        photoView1.enableDeleted = false
        photoView1.setImage(bitmap)
    }

    /**
     * Positions are zero-based slot indexes from 0 to 2.
     */
    interface MultiPhotoUploadListener {
        fun onAddRequested()
        fun onPhotoCaptured(path: String?)
        fun onPhotoClick(position: Int)
        /**
         * Defaults to false, so deletes go ahead unless an implementer opts in.
         */
        fun shouldInterceptDelete() = false
        fun onPhotoLongClick(position: Int)
        fun onPhotoDeleted(position: Int)
    }
}
