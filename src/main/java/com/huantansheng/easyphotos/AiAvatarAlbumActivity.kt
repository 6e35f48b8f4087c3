package com.huantansheng.easyphotos

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.huantansheng.easyphotos.models.album.AlbumModel

import com.huantansheng.easyphotos.ui.adapter.SampleAdapter
import face.sample.SampleAvatar

import com.huantansheng.easyphotos.utils.color.ColorUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.caldebex.album_api.AlbumLaunchParams
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.common.BaseActivity
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.MediaPermissionHelper
import com.caldebex.common.widget.MaterialProgressDialog
import com.caldebex.evveza.utils.EvveZaFileUtils
import com.google.android.material.appbar.AppBarLayout
import com.huantansheng.easyphotos.databinding.ActivityAiAvatarAlbumBinding
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.PreviewActivity
import com.huantansheng.easyphotos.ui.PuzzleSelectorActivity
import com.huantansheng.easyphotos.ui.guide.AlbumCameraGuideView

import face.dialog.FaceSampleDialog

import com.huantansheng.easyphotos.engine.ImageEngine

import engines.FaceEngines

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import events.TakePhotoEvent

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

import com.huantansheng.easyphotos.utils.uri.FileProviderUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.huantansheng.easyphotos.callback.SelectionErrorListener

import com.huantansheng.easyphotos.utils.media.MediaScanner
import com.huantansheng.easyphotos.utils.media.MediaUtils


import com.huantansheng.easyphotos.utils.permission.PermissionUtil

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import com.huantansheng.easyphotos.ui.adapter.SpaceItemDecoration
import com.huantansheng.easyphotos.ui.adapter.ViewHolders

import app.launchflags.LaunchPrefs

import com.alibaba.android.arouter.launcher.ARouter as Router

import com.huantansheng.easyphotos.result.PhotoSelector

import com.huantansheng.easyphotos.setting.Setting

import com.huantansheng.easyphotos.utils.system.SystemUtils

import com.google.mlkit.vision.common.InputImage

import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

@Route(path = "/album/aiAlbum")
@SuppressLint("NotifyDataSetChanged")
class AiAvatarAlbumActivity : BaseActivity(),
    SampleAdapter.OnItemClickListener,
    ViewHolders.OnPhotoClickListener,
    SelectionErrorListener,
    View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {

    lateinit var mBinding: ActivityAiAvatarAlbumBinding
    private var isSpecialLaunch = false
    private var notLaunchPro = false
    /**
     * -1 means the extra was absent.
     */
    private var fxId = -1
    private var fxType = -1
    private var isAiTools = false
    private var aiToolsType: String? = null
    private lateinit var faceOptions: FaceDetectorOptions
    private var isAndroidQ = false
    private var cropUri: Uri? = null
    private var fromSystemAlbum = false
    private var cameraFile: File? = null
    private var progressDialog: MaterialProgressDialog? = null
    private var cameraResultPending = false
    private val className = AiAvatarAlbumActivity::class.java.name
    private val frontSampleTag = "tag_front_sample_dialog"
    private var albumModel: AlbumModel? = null
    private var photosAdapter: ViewHolders? = null
    /**
     * This list is handed to ViewHolders and afterwards only cleared and refilled, never
     * reassigned; every change is followed by refresh or notify.
     */
    private val photos: ArrayList<Photo> = ArrayList()
    /**
     * This holds album items plus an optional ad view, hence Any. It is the list handed to
     * SampleAdapter and is refilled in place, never reassigned.
     */
    private var cameraItems: ArrayList<Any> = ArrayList()
    private var gridLayoutManager: GridLayoutManager? = null
    private val resultPhotos: ArrayList<Photo> = ArrayList()
    private var albumPath: String? = null
    private var albumKey: String? = null
    private var cameraGuideView: AlbumCameraGuideView? = null
    private var albumItemsAdapter: SampleAdapter? = null
    private var showAlbumAnimator: AnimatorSet? = null
    private var hideAlbumAnimator: AnimatorSet? = null
    private var currentAlbumIndex = 0
    private var sampleIndex = 0
    private var clickTimer: Timer? = null
    private val faceSamples = ArrayList<SampleAvatar>()
    private val normalSamples = ArrayList<SampleAvatar>()
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private var permissionJob: Job? = null
    private var sampleLimit = 20
    private var itemSpacing = 8

    @Autowired(name = "launch_data")
    @JvmField
    var launchParams: AlbumLaunchParams? = null

    /**
     * Filled from PhotoSelector.photos when the grid is set up.
     */
    private val selectedPhotos = ArrayList<Photo>()


    /**
     * -1f means no drag is in progress.
     */
    private var dragStartY = -1f

    /**
     * Pull-down-to-dismiss: a release more than SizeUtils.dp2px(60F) below the start point finishes the
     * activity, and anything shorter springs back. The handler always returns true, so these views
     * consume every touch.
     */
    private fun handleDragTouch(view: View, event: MotionEvent) = let {
        LogUtils.d("event.action = ${event.action}")
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // rawY is in screen coordinates, so it stays stable while the root itself moves by
                // translationY; view-local y would shift under the finger.
                if (event.rawY - dragStartY > SizeUtils.dp2px(60F)) {
                    finish()
                } else {
                    animateRootBack()
                }
                dragStartY = -1f
                view.parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN -> {
                dragStartY = event.rawY
                // The parent is stopped from intercepting so it cannot take over the drag midway;
                // this is released again on up or cancel.
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val distance = event.rawY - dragStartY
                // Upward drags are clamped to 0, so the content never rises above its resting
                // position.
                mBinding.root.translationY = if (distance < 0) {
                    0f
                } else {
                    distance
                }
            }
        }
        true
    }

    /**
     * This runs again after every permission grant or return from settings, so everything it
     * triggers must tolerate repeats.
     */
    private fun loadAlbumsWithPermission() {
        with(mBinding) {
            llUserSelect.visibility = if (MediaPermissionHelper.shouldShowPermissionMoreBanner(this@AiAvatarAlbumActivity)) View.VISIBLE else View.GONE
            tvAddMorePhoto.visibility = if (MediaPermissionHelper.shouldShowPermissionMoreBanner(this@AiAvatarAlbumActivity)) View.VISIBLE else View.GONE
            rlPermissionsView.visibility = View.GONE
        }
        // Camera-only mode skips the album query entirely, so albumModel stays null on this path.
        if (Setting.onlyStartCamera) {
            startFaceCamera(11)
            return
        }

        showLoading()
        albumModel = AlbumModel.getInstance()
        // The callback is forwarded through runOnUiThread, so it may arrive on a worker thread.
        albumModel?.query(this) { onAlbumLoaded(this) }
    }


    private fun onAlbumChanged() = Unit

    private fun onAlbumLoaded(activity: AiAvatarAlbumActivity) {
        // A query can finish after the activity is destroyed, so UI work is skipped then.
        if (activity.isDestroyed) return

        activity.runOnUiThread { activity.finishAlbumLoad(activity) }
    }

    private fun scheduleCameraGuide() {
        // The 500 ms delay lets the grid lay out; findViewHolderForLayoutPosition returns null
        // before the first layout pass.
        mBinding.rvPhotos.postDelayed({
            showCameraGuideIfNeeded(this)
        }, 500)
    }

    private fun finishAlbumLoad(activity: AiAvatarAlbumActivity) {
        activity.dismissLoading()
        activity.onPhotosLoaded()
    }

    private fun showCameraGuideIfNeeded(activity: AiAvatarAlbumActivity) {
        // The flag is cleared before looking for the holder, so the guide is offered at most once
        // even if position 0 is not the camera cell.
        LaunchPrefs.isShowAlbumCameraGuide = false
        val holder = activity.mBinding.rvPhotos.findViewHolderForLayoutPosition(0)

        // Only the inline camera cell at position 0 gets the guide; with a floating camera nothing
        // is shown.
        if (holder is ViewHolders.CameraViewHolder) {
            holder.itemView?.post {
                activity.showCameraGuide(activity, holder.itemView, holder)
            }
        }
    }




    private fun hideActionBar() {
        supportActionBar?.hide()
    }


    private fun showCameraGuide(
        activity: AiAvatarAlbumActivity,
        view: View,
        holder: RecyclerView.ViewHolder?,
    ) {
        if (activity.cameraGuideView == null) {
            activity.cameraGuideView = AlbumCameraGuideView(activity)
        }
        val entity = AlbumCameraGuideView.TipEntity.create(
            view,
            null,
            null
        )
        activity.cameraGuideView?.tipEntity = entity
        activity.cameraGuideView?.onGuideClickListener = CameraGuideListener(holder as ViewHolders.CameraViewHolder)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        activity.cameraGuideView?.also {
            // Adding a view that already has a parent throws, so a guide that is already attached
            // is skipped.
            if (activity.mBinding.root.indexOfChild(it) != -1) return@also
            activity.mBinding.root.addView(it, params)
        }

        // Callers only pass a CameraViewHolder; any other holder type would throw
        // ClassCastException here.
        val cameraView = holder as ViewHolders.CameraViewHolder

        cameraView.cameraLottie.visibility = View.GONE
        cameraView.ivCamera.visibility = View.VISIBLE
    }

    private fun setupAlbumList() {
        photosAdapterAlbumItemsClear()

        cameraItems.addAll(albumModel!!.albumItems)
        if (Setting.hasAlbumItemsAd())
            // The ad view goes at index 2, or before the last item when there are fewer than
            // three: with 5 albums it goes at 2, with 2 albums at 1.
            cameraItems.add(if (cameraItems.size < 3) cameraItems.size - 1 else 2, Setting.albumItemsAdView)

        albumItemsAdapter = SampleAdapter(this, cameraItems, 0, this)

        with(mBinding.rvAlbumItems) {
            layoutManager = LinearLayoutManager(this@AiAvatarAlbumActivity)
            adapter = albumItemsAdapter
        }
    }

    private fun photosAdapterAlbumItemsClear() {
        cameraItems.clear()
    }

    private fun toggleAlbumItems(open: Boolean) {
        mBinding.ivAlbumItems.isSelected = open
        // Animators are built on first use because they read ivAlbumItems.height, which is 0
        // before layout.
        if (showAlbumAnimator == null)
            setupAlbumAnimators()

        if (open) {
            // The list is made visible before showing; the hide animator sets it GONE when it
            // ends.
            mBinding.rootViewAlbumItems.visibility = View.VISIBLE
            showAlbumAnimator!!.start()
        } else {
            //执行消失动画
            hideAlbumAnimator!!.start()
        }
    }

    private fun setupPhotoGrid() = with(albumModel!!) {
        if (albumItems.isEmpty()) {
            if (Setting.isOnlyVideo()) {
                showToast(R.string.u, Toast.LENGTH_LONG)
                finish()
            } else {
                mBinding.let {
                    it.llEmptyPhoto.visibility = View.VISIBLE
                    it.rlPermissionsView.visibility = View.GONE
                    it.rvPhotos.visibility = View.GONE
                }
                clearScrollFlags()
            }
            return
        }else{
            mBinding.let {
                it.llEmptyPhoto.visibility = View.GONE
                it.rvPhotos.visibility = View.VISIBLE
            }
            resetScrollTopLayout()
        }

        // The last album is restored by name; if no album matches, the index stays at 0.
        if (Setting.rememberLastAlbum && !TextUtils.isEmpty(Setting.lastAlbumName)) {
            for ((index, item) in albumItems.withIndex()) {
                if (Setting.lastAlbumName == item.name) {
                    currentAlbumIndex = index
                    break
                }
            }
        }
        AlbumInitializer.setup(this@AiAvatarAlbumActivity)

        if (Setting.hasPhotosAd()) findViewById<View>(R.id.B0)?.visibility = View.GONE
        if (Setting.showCamera && Setting.useFloatingCamera()) mBinding.fabCamera.visibility = View.VISIBLE
        if (!Setting.showPuzzleMenu) {
            findViewById<View>(R.id.r1)?.visibility = View.GONE

        }

        mBinding.apply {
            llAlbumItems.visibility = View.VISIBLE
            val spanCount = resources.getInteger(R.integer.a)
            tvAlbumItems.text = albumItems[currentAlbumIndex].name

            (rvPhotos.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            photos.clear()
            photos.addAll(getAlbumPhotos(currentAlbumIndex))

            // The camera cell appears only in the first album and only when the camera is inline.
            // It shifts every photo position by one.
            if (Setting.showCamera && !Setting.useFloatingCamera() && 0 == currentAlbumIndex)
                photos.add(0, Photo.createCameraItem())

            photosAdapter = ViewHolders(this@AiAvatarAlbumActivity, photos, this@AiAvatarAlbumActivity)

            gridLayoutManager = GridLayoutManager(this@AiAvatarAlbumActivity, spanCount).apply {
                spanSizeLookup = GridSpanSizeLookup()
            }
            rvPhotos.layoutManager = gridLayoutManager
            rvPhotos.adapter = photosAdapter

            // The grid can be set up more than once, so this check keeps spacing decorations from
            // stacking.
            if (rvPhotos.itemDecorationCount == 0)
                rvPhotos.addItemDecoration(SpaceItemDecoration(4F))

            if (Setting.showOriginalMenu) updateOriginalButton() else tvOriginal.visibility = View.GONE
            ivAlbumItems.visibility = View.VISIBLE
            setupAlbumList()

            onAlbumChanged()
        }

        setClickListenerIds(R.id.i0, R.id.i1, R.id.d0, R.id.r1)
        setClickListeners(
            mBinding.rootViewAlbumItems,
            mBinding.tvOriginal,
            mBinding.tvPreview,
            mBinding.fabCamera
        )
        if (Setting.rememberLastAlbum) {
            smoothScrollToPosition(Setting.lastAlbumPosition)
        }

        // A snapshot of the selection on entry, used by onBackPressed to undo changes made here.
        selectedPhotos.addAll(PhotoSelector.photos)

        if (LaunchPrefs.isShowAlbumCameraGuide) {
            scheduleCameraGuide()
        }
    }


    // Front sample dialog helpers
    private fun toggleFrontSampleDialog() {
        // A dialog already shown under this tag, for example after a double tap, is not added
        // again.
        if (null != supportFragmentManager.findFragmentByTag(frontSampleTag)) return
        val dialog = FaceSampleDialog.newInstance(Setting.faceCheck)
        dialog.setOnConfirmListener(DismissListener(dialog))
        dialog.show(supportFragmentManager, frontSampleTag)
    }

    private fun buildFaceOptions() {
        // Face-check mode uses a tenfold larger minimum face size (0.1 against 0.01) and adds
        // classification and contour settings. faceOptions must be built before startFaceCheck
        // runs.
        val baseOptions = if (Setting.faceCheck) {
            FaceDetectorOptions.Builder()
                .setPerformanceMode(1)
                .setLandmarkMode(2)
                .setClassificationMode(1)
                .setContourMode(2)
                .setMinFaceSize(0.1f)
        } else {
            FaceDetectorOptions.Builder()
                .setPerformanceMode(1)
                .setLandmarkMode(2)
                .setMinFaceSize(0.01f)
        }
        faceOptions = baseOptions.build()
    }

    private fun showProgress(message: String) {
        // One dialog is created on first use and reused after that.
        val pd = progressDialog
        if (pd == null) progressDialog = MaterialProgressDialog.show(this, "", message)
        else {
            pd.setMessage(message)
            pd.show()
        }
    }

    private fun initSecondaryViews() {
    }

    override fun onAlbumSelected(oldIndex: Int, newIndex: Int) {
        switchAlbum(newIndex)
        toggleAlbumItems(false)
        mBinding.tvAlbumItems.text = albumModel!!.albumItems[newIndex].name
    }

    private fun switchAlbum(index: Int) {
        currentAlbumIndex = index
        photos.clear()
        photos.addAll(albumModel!!.getAlbumPhotos(index))
        if (Setting.showCamera && !Setting.useFloatingCamera() && index == 0)
            photos.add(0, Photo.createCameraItem())
        photosAdapter!!.refresh()
        mBinding.rvPhotos.scrollToPosition(0)
    }

    internal fun removeUnselectable(photo: Photo) {
        photo.unSelectable = true
        // Rows are matched by path rather than identity, so every row showing that file is
        // refreshed.
        PhotoSelector.photos.remove(photo)
        photosAdapter?.let { adapter ->
            for ((idx, item) in adapter.dataList.withIndex()) {
                if (item?.path == photo.path) {
                    adapter.notifyItemChanged(idx)
                }
            }
        }
        ToastUtils.showShort(R.string.o)
    }

    private fun initSampleAvatars() {
        faceSamples.add(
            SampleAvatar(
                R.drawable.e,
                R.drawable.q,
                getString(R.string.i)
            )
        )
        faceSamples.add(
            SampleAvatar(
                R.drawable.f,
                R.drawable.q,
                getString(R.string.i)
            )
        )
        faceSamples.add(
            SampleAvatar(
                R.drawable.g,
                R.drawable.q,
                getString(R.string.i)
            )
        )
        faceSamples.add(
            SampleAvatar(
                R.drawable.h,
                R.drawable.q,
                getString(R.string.i)
            )
        )

        normalSamples.add(
            SampleAvatar(
                R.drawable.e,
                R.drawable.q,
                getString(R.string.a)
            )
        )
        normalSamples.add(
            SampleAvatar(
                R.drawable.f,
                R.drawable.q,
                getString(R.string.a)
            )
        )
        normalSamples.add(
            SampleAvatar(
                R.drawable.g,
                R.drawable.q,
                getString(R.string.a)
            )
        )
        normalSamples.add(
            SampleAvatar(
                R.drawable.h,
                R.drawable.q,
                getString(R.string.a)
            )
        )

    }

    private fun showToast(stringRes: Int, duration: Int) {
        Toast.makeText(applicationContext, stringRes, duration).show()
    }

    private fun initSettings() {
        PhotoSelector.reset()
        Setting.clear()
        Setting.rememberLastAlbum = true
        Setting.readImageSize = true
        Setting.showCamera = true
        Setting.cameraLocation = 0
        val faceCheck = launchParams?.faceCheck ?: false
        Setting.faceCheck = faceCheck
        Setting.fileProviderAuthority = "$packageName.fileprovider"
        Setting.imageEngine = FaceEngines.getInstance()
    }

    /**
     * The timer runs on its own thread, and view updates are posted to ivSample. The first tick is
     * at 100 ms, then every 3000 ms. sampleIndex is only incremented inside the posted block, and
     * the modulo cycles the four samples (index 5 -> 5 % 4 = 1).
     */
    private fun startSampleRotation() {
        // The previous timer is cancelled first, so repeated calls never run two rotations at
        // once.
        clickTimer?.cancel()
        clickTimer = Timer()
        clickTimer?.schedule(object : TimerTask() {
            override fun run() {
                val sample =
                    if (Setting.faceCheck) faceSamples[sampleIndex % faceSamples.size] else normalSamples[sampleIndex % normalSamples.size]
                mBinding.ivSample.post {
                    mBinding.ivSample.setImageResource(sample.resId)
                    mBinding.ivSample.alpha = 0.5f
                    mBinding.ivSample.animate().alpha(1.0f).start()

                    // The title is chosen by comparing the description text with R.string.i, which
                    // every faceSamples entry uses.
                    if (sample.desc == getString(R.string.i)) {
                        mBinding.tvSampleTitle.setText(R.string.h)
                    } else {
                        mBinding.tvSampleTitle.setText(R.string.b)
                    }

                    mBinding.tvSampleDesc.text = sample.desc
                    sampleIndex++
                }
            }
        }, 100, 3000)
    }

    private fun bindClickListeners() {
        val pvConfirm = findViewById<TextView>(R.id.w1)

        if (Setting.isOnlyVideo()) {
            pvConfirm?.text = getString(R.string.P)
        }
        findViewById<View>(R.id.d0)?.visibility = if (Setting.showPuzzleMenu || Setting.showCleanMenu || Setting.showOriginalMenu) View.VISIBLE else View.GONE
        setClickListenerIds(R.id.o1)

        mBinding.ivSampleInfo.setOnClickListener {
            toggleFrontSampleDialog()
        }
        mBinding.llUserSelect.setOnClickListener {
            // Request code 14 brings the user back to onActivityResult, which re-checks access.
            XXPermissions.startPermissionActivity(
                this,
                MediaPermissionHelper.getMediaPermissions().toList(),
                14
            )
        }
        mBinding.tvAddMorePhoto.setOnClickListener {
            requestStoragePermission(false)
        }
    }

    private fun startFaceCheck() {
        // Only the first selected photo is face-checked; the caller returns early on an empty
        // selection.
        if (PhotoSelector.isEmptySelection()) return
        val pic = PhotoSelector.photos[0]
        showProgress("")

        CoroutineScope(Dispatchers.Default).launch {
            try {
                FileUtils.createOrExistsDir(EvveZaFileUtils.getAiAvatarFrontPath())
                FileUtils.deleteAllInDir(EvveZaFileUtils.getAiAvatarFrontPath())
                val orientationBitmap = BitmapUtils2.decodeBitmap(baseContext, pic.uri)
                // Detection runs on a copy scaled to at most 1024 on its longer side, and
                // bitmapSize is that copy's area. This keeps the face-area ratio in
                // processFaceResult independent of the original resolution.
                val compressBitmap = BitmapUtils.scaleBitmapToMax(orientationBitmap, 1024)
                val image = InputImage.fromBitmap(compressBitmap, 0)
                val bitmapSize = compressBitmap.width.toDouble() * compressBitmap.height
                // A second, unscaled decode is kept so the saved output is not taken from the
                // small detection copy.
                val correctBitmap =
                    BitmapUtils2.decodeBitmap(baseContext, pic.uri)

                val detector = FaceDetection.getClient(faceOptions)
                detector.process(image)
                    .addOnSuccessListener { faces ->
                        CoroutineScope(Dispatchers.Default).launch {
                            processFaceResult(
                                pic,
                                correctBitmap,
                                faces,
                                bitmapSize,
                                compressBitmap
                            )
                        }
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        // A detector failure is reported the same way as finding no face.
                        pic.unSelectableReason = getString(R.string.t)
                        handleUnselectablePhoto(pic)
                    }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    removeUnselectable(pic)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d("onCreate")
        super.onCreate(savedInstanceState)

        // The engine is restored before the null check below, which otherwise finishes the
        // activity after process recreation.
        if (savedInstanceState != null) {
            restoreImageEngine(savedInstanceState)
        }

        mBinding = ActivityAiAvatarAlbumBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Injection must come before initSettings, which reads launchParams.faceCheck;
        // launchParams stays null until this call.
        Router.getInstance().inject(this)

        // initSettings resets the global Setting and PhotoSelector, and everything after it reads
        // those fresh values.
        initSettings()
        // This drops photos marked unselectable by earlier face checks.
        if (launchParams?.clearFaceCheckCache == true) {
            Setting.unSelectablePhotos.clear()
        }
        hideActionBar()
        applyStatusBar()
        isSpecialLaunch = launchRequestCode == 10030
        // Exactly API 29 takes the Uri-only camera path; other versions read the capture file
        // directly.
        isAndroidQ = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        if (!Setting.onlyStartCamera && null == Setting.imageEngine) {
            LogUtils.d("!Setting.onlyStartCamera && null == Setting.imageEngine")
            finish()
            return
        }
        readIntentExtras()
        bindClickListeners()
        if (MediaPermissionHelper.hasMediaPermission(this)) {
            loadAlbumsWithPermission()
        } else {
            requestStoragePermission(false)
            mBinding.rlPermissionsView.visibility = View.GONE
            mBinding.llEmptyPhoto.visibility = View.GONE
        }
        initSecondaryViews()
        buildFaceOptions()

        setupTouchListeners()
        // 背景默认样式

        mBinding.bgSettingView.setBackgroundResource(R.drawable.l)

        initSampleAvatars()
        startSampleRotation()

        // 监听 AppBarLayout 偏移变化以调整背景
        mBinding.appBarLayout.addOnOffsetChangedListener(this)

        EventBus.getDefault().register(this)
    }

    /**
     * verticalOffset is 0 when expanded and -totalScrollRange when collapsed; only a fully
     * collapsed bar switches to R.drawable.m.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // 当正在显示人脸相关样式时根据展开/收起更新背景
        if (Setting.faceCheck) {
            if (-verticalOffset == 0) {
                // fully expanded
                mBinding.bgSettingView.setBackgroundResource(R.drawable.l)
            } else if (appBarLayout != null && -verticalOffset == appBarLayout.totalScrollRange) {
                // collapsed
                mBinding.bgSettingView.setBackgroundResource(R.drawable.m)
            } else {
                // in between
                mBinding.bgSettingView.setBackgroundResource(R.drawable.l)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        mBinding.bgSettingView.setOnTouchListener { v, event ->
            handleDragTouch(
                v,
                event
            )
        }
        mBinding.appBarLayout.setOnTouchListener { v, event ->
            handleDragTouch(
                v,
                event
            )
        }
    }

    private fun startFaceCamera(requestCode: Int) {
        val intent = Intent(this, FaceCameraActivity::class.java)
        intent.putExtra("extra_front_camera", launchParams?.faceCheck ?: false)
        startActivityForResult(intent, requestCode)
    }






    /**
 * 初始化专辑动画
     */
    private fun setupAlbumAnimators() {
        // 执行消失动画
        createHideAnimator()
        //执行显示动画
        createShowAnimator()
    }
    /**
 * 消失动画
     */
    private fun createHideAnimator() {
        // Hiding slides the list up by the button height while the container fades. Translation
        // takes 200 ms and alpha keeps the animator default, so the container is hidden only after
        // the longer of the two.
        val translationYAnimator = ObjectAnimator.ofFloat(
            mBinding.rvAlbumItems, "translationY",
            0f, (-mBinding.ivAlbumItems.height).toFloat(),
        )
        val alphaAnimator = ObjectAnimator.ofFloat(
            mBinding.rootViewAlbumItems, "alpha",
            1f, 0f
        )
        translationYAnimator.duration = 200

        hideAlbumAnimator = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mBinding.rootViewAlbumItems.visibility = View.GONE
                }
            })

            interpolator = AccelerateInterpolator()
            play(translationYAnimator).with(alphaAnimator)
        }
    }
    /**
 * 显示专辑动画
     */
    private fun createShowAnimator() {
        // The list is placed at its start offset up front, so no frame shows it at rest before the
        // animation starts.
        mBinding.rvAlbumItems.translationY = -mBinding.ivAlbumItems.height.toFloat()
        val translationYAnimator = ObjectAnimator.ofFloat(
            mBinding.rvAlbumItems, "translationY",
            -mBinding.ivAlbumItems.height.toFloat(), 0f
        )
        val alphaAnimator = ObjectAnimator.ofFloat(
            mBinding.rootViewAlbumItems, "alpha",
            0f, 1f
        )
        translationYAnimator.duration = 300

        showAlbumAnimator = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(translationYAnimator).with(alphaAnimator)
        }
    }

    private fun onPhotosLoaded() {
        setupPhotoGrid()
    }

    private fun startSaveCameraThread() {
        showLoading()
        Thread {
            val activity = this@AiAvatarAlbumActivity
            val fileName =
                String.format(
                    "IMG_%s.jpg",
                    SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(
                        Date()
                    )
                )
            val renameTarget = File(activity.cameraFile!!.parentFile, fileName)
            // If the timestamped name (second precision) is already taken, the capture keeps its
            // original name.
            if (!renameTarget.exists()) {
                if (activity.cameraFile!!.renameTo(renameTarget))
                    activity.cameraFile = renameTarget
            }

            val options = BitmapFactory.Options().apply {
                // This reads bounds only, without allocating pixels.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(activity.cameraFile!!.absolutePath, options)

            // Scanning makes the new file visible to MediaStore queries.
            MediaScanner.scanFiles(activity, activity.cameraFile)
            val uri = FileProviderUtils.getUri(activity, activity.cameraFile)
            var imageWidth: Int
            var imageHeight: Int
            var orientation = 0
            if (Setting.readImageSize) {
                imageWidth = options.outWidth
                imageHeight = options.outHeight
                var exif: ExifInterface? = null
                try {
                    exif = ExifInterface(activity.cameraFile!!)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (exif != null) {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                    // Dimensions are swapped for 90/270 EXIF rotation: a 4000x3000 shot tagged
                    // ROTATE_90 is stored as 3000x4000.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        imageWidth = options.outHeight
                        imageHeight = options.outWidth
                    }
                }
            } else {
                // With readImageSize off the size is 0x0, which toggleSelection rejects as
                // unknown.
                imageWidth = 0
                imageHeight = 0
                orientation = 0
            }

            val addPhoto = Photo(
                activity.cameraFile!!.name, uri, activity.cameraFile!!.absolutePath,
                activity.cameraFile!!.lastModified() / 1000, imageWidth, imageHeight, orientation,
                activity.cameraFile!!.length(), MediaUtils.getDuration(activity.cameraFile!!.absolutePath),
                options.outMimeType
            )
            activity.runOnUiThread {
                // In camera-only mode or with an empty library the shot is returned at once.
                // Otherwise it joins the albums and is selected. albumModel is only dereferenced
                // when not camera-only, since it is never loaded in that mode.
                if (Setting.onlyStartCamera || activity.albumModel!!.albumItems.isEmpty()) {
                    val returnIntent = Intent()
                    addPhoto.selectedOriginal = Setting.selectedOriginal
                    activity.resultPhotos.add(addPhoto)

                    returnIntent.putParcelableArrayListExtra(
                        "keyOfEasyPhotosResult",
                        activity.resultPhotos
                    )
                    returnIntent.putExtra(
                        "keyOfEasyPhotosResultSelectedOriginal",
                        Setting.selectedOriginal
                    )
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                } else {
                    // 图库已存在，然后再拍照的场合，直接执行选择。
                    activity.onPhotoSelected(addPhoto)
                }
            }
        }.start()
    }

    private fun startCameraResultThread() {
        showLoading()
        Thread {
            val activity = this@AiAvatarAlbumActivity
            val addPhoto = activity.getPhotoFromUri(activity.cropUri)
            if (addPhoto == null) {
                Log.e("easyPhotos", "onCameraResultForQ() -》photo = null")
                return@Thread
            }
            if (activity.isDestroyed) {
                return@Thread
            }

            activity.runOnUiThread {
                activity.dismissLoading()
                if (Setting.onlyStartCamera || activity.albumModel!!.albumItems.isEmpty()) {
                    val returnIntent = Intent()
                    addPhoto.selectedOriginal = Setting.selectedOriginal
                    activity.resultPhotos.add(addPhoto)
                    returnIntent.putParcelableArrayListExtra(
                        "keyOfEasyPhotosResult",
                        activity.resultPhotos
                    )
                    returnIntent.putExtra(
                        "keyOfEasyPhotosResultSelectedOriginal",
                        Setting.selectedOriginal
                    )
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                } else {
                    activity.onPhotoSelected(addPhoto)
                }
            }
        }.start()
    }

    /**
     * Marking is posted to the UI thread because this can run on a Dispatchers.Default coroutine.
     */
    private fun handleUnselectablePhoto(photo: Photo) {
        runOnUiThread { markUnselectable(this, photo) }

        if (!Setting.faceCheck) return

        // Reasons are compared as localized strings against the same resources used to set them.
        when (photo.unSelectableReason) {
            getString(R.string.t) -> reportFaceFailure(false, "no_face_detected")
            getString(R.string.s) -> reportFaceFailure(false, "multiple_people_detected")
            getString(R.string.n) -> reportFaceFailure(false, "face_area_is_small")
            getString(R.string.m) -> reportFaceFailure(false, "face_area_is_large")
            getString(R.string.k) -> reportFaceFailure(false, "front_view_required")
        }
    }

    private fun dismissLoading() {
        progressDialog?.dismiss()
    }

    private fun markUnselectable(activity: AiAvatarAlbumActivity, pic: Photo) {
        activity.dismissLoading()
        pic.unSelectable = true
        // The photo stays in Setting.unSelectablePhotos until a launch with clearFaceCheckCache
        // clears it.
        Setting.unSelectablePhotos.add(pic)
        PhotoSelector.photos.remove(pic)
        activity.photosAdapter?.let { adapter ->
            for ((idx, item) in adapter.dataList.withIndex()) {
                if (item?.path == pic.path) {
                    adapter.notifyItemChanged(idx)
                }
            }
        }
    }

    private fun deliverCroppedPhoto(
        photo: Photo,
        newPath: String,
        cropPath: String
    ) {
        runOnUiThread {
            deliverCropResult(
                newPath,
                photo,
                cropPath,
                this
            )
        }
        reportFaceFailure(true, "")
    }

    private fun deliverCropResult(
        newPath: String,
        photo: Photo,
        cropPath: String,
        activity: AiAvatarAlbumActivity
    ) {
        val result = Intent()
        result.putExtra(
            "launch_data",
            AlbumLaunchReturnParams(newPath, photo.path, cropPath)
        )
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    private fun handleCropResult(uri: Uri?, cropPath: String) {
        if (uri == null) return
        showLoading()
        Thread {
            val activity = this@AiAvatarAlbumActivity
            val addPhoto = activity.buildPhotoFromUri(uri)
            val thumbPath = activity.saveCropToFile(uri)
            activity.runOnUiThread {
                if (!Setting.onlyStartCamera && !activity.albumModel!!.albumItems.isEmpty()) {
                    activity.deliverCroppedPhoto(addPhoto, cropPath, thumbPath)
                    return@runOnUiThread
                }
                val returnIntent = Intent()
                addPhoto.selectedOriginal = Setting.selectedOriginal
                activity.resultPhotos.add(addPhoto)
                returnIntent.putParcelableArrayListExtra(
                    "keyOfEasyPhotosResult",
                    activity.resultPhotos
                )
                returnIntent.putExtra(
                    "keyOfEasyPhotosResultSelectedOriginal",
                    Setting.selectedOriginal
                )
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
        }.start()
    }

    /**
 * 选中条目
     */
    private fun toggleSelection(position: Int) {
        if (Setting.requiredCount > 0) {
            for (photo in PhotoSelector.photos) {
                refreshAlbumSelection()
            }
            return
        }

        // The position indexes the adapter's data list, which includes the inline camera cell when
        // it is shown.
        val photo = photosAdapter?.dataList?.get(position)
        val photoWidth = photo?.width ?: 0
        val photoHeight = photo?.height ?: 0
        // Zero width or height means the size is unknown, for example when readImageSize is off or
        // MediaStore has no size columns. Such a photo is deselected with a toast but not added to
        // Setting.unSelectablePhotos, so it can be tried again.
        if (photoWidth == 0 || photoHeight == 0) {
            photo?.selected = false
            PhotoSelector.photos.remove(photo)
            photosAdapter?.notifyItemChanged(position)
            ToastUtils.showShort(R.string.q)
            return
        }
        // Accepted shapes run from 1:4 to 4:1, with both sides at least 128 px. The aspect check
        // runs first, so 100x1000 (ratio 0.1) gets the aspect reason, not the size reason. 200x100
        // passes the ratio (2.0) but fails the height.
        val ratio = photoWidth * 1f / photoHeight
        val MIN_RATIO = 0.25f
        val MAX_RATIO = 4.0f
        val MIN_WIDTH = 128
        val MIN_HEIGHT = 128
        if (ratio < MIN_RATIO || ratio > MAX_RATIO) {
            photo?.unSelectable = true
            photo?.unSelectableReason = getString(R.string.B)
            Setting.unSelectablePhotos.add(photo)
            photo?.selected = false
            PhotoSelector.photos.remove(photo)
            photosAdapter?.notifyItemChanged(position)
            return
        } else if (photoWidth < MIN_WIDTH || photoHeight < MIN_HEIGHT) {
            photo?.unSelectable = true
            photo?.unSelectableReason = getString(R.string.C)
            Setting.unSelectablePhotos.add(photo)
            photo?.selected = false
            PhotoSelector.photos.remove(photo)
            photosAdapter?.notifyItemChanged(position)
            return
        }
        if (!PhotoSelector.photos.contains(photo)) {
            photo?.selected = false
            PhotoSelector.photos.remove(photo)
            deselectPhoto(photo)
        }

        updateSelectedCount(PhotoSelector.photos.size)
        refreshAlbumSelection()
    }



    @SuppressLint("ObsoleteSdkInt")
    private fun applyStatusBar() {
        val color = window.statusBarColor
        // A status bar color of 0 falls back to R.color.b; a white color switches to dark status
        // icons.
        if (ColorUtils.isWhiteColor(if (color == 0) ContextCompat.getColor(this, R.color.b) else color)) {
            SystemUtils.getInstance().setStatusDark(this, true)
        }
    }

    private fun handleTakePhotoEvent(activity: AiAvatarAlbumActivity, event: TakePhotoEvent) {
        val addPhoto = activity.buildPhotoFromUri(event.uri)
        activity.runOnUiThread { activity.deliverFromEvent(addPhoto, activity) }
    }


    private fun onPhotoSelected(newPhoto: Photo?, isTrue: Boolean = true) {
        newPhoto!!.selectedOriginal = Setting.selectedOriginal
        //如果是在AndroidQ上，关于Path相关的操作略过，全部使用Uri代替
        if (!isAndroidQ) {
            MediaScanner.scanPath(this, newPhoto.path)
            val folderFile = File(newPhoto.path).parentFile
            albumPath = folderFile?.absolutePath

            albumKey = FileUtils.getFileName(albumPath)
        }

        val allPhotoPath = albumModel!!.getAllAlbumName(this)
        albumModel!!.album.getAlbumItem(allPhotoPath).addImageItem(0, newPhoto)

        albumModel!!.album.addAlbumItem(
            albumKey,
            albumPath,
            newPhoto.path,
            newPhoto.uri
        )
        albumModel!!.album.getAlbumItem(albumKey).addImageItem(0, newPhoto)

        // The album list is rebuilt because addAlbumItem may have added a new folder; the ad
        // placement rule is the same as in setupAlbumList.
        cameraItems.clear()
        cameraItems.addAll(albumModel!!.albumItems)
        if (Setting.hasAlbumItemsAd())
            cameraItems.add(if (cameraItems.size < 3) cameraItems.size - 1 else 2, Setting.albumItemsAdView)

        albumItemsAdapter!!.notifyDataSetChanged()

        // With single selection the photo is selected directly. With multi-select at the limit,
        // null triggers the limit toast.
        if (Setting.maxCount == 1) {
            // 单选的情况
            onSelectionError(PhotoSelector.select(newPhoto))
        } else {
            if (PhotoSelector.count() >= Setting.maxCount)
                onSelectionError(null)
            else onSelectionError(PhotoSelector.select(newPhoto))
        }
        mBinding.rvAlbumItems.scrollToPosition(0)
        albumItemsAdapter!!.setSelectedPosition(0)
        onAlbumChanged()
        if (isTrue) {
            // The new photo sits after the inline camera cell when that cell is shown.
            if (Setting.showCamera && !Setting.useFloatingCamera()) toggleSelection(1)
            else toggleSelection(0)

        }
    }

    private fun deliverFromEvent(addPhoto: Photo, activity: AiAvatarAlbumActivity) {
        if (Setting.onlyStartCamera || AlbumModel.getInstance().albumItems.isEmpty()) {
            val returnIntent = Intent()
            addPhoto.selectedOriginal = Setting.selectedOriginal
            activity.resultPhotos.add(addPhoto)
            returnIntent.putParcelableArrayListExtra(
                "keyOfEasyPhotosResult",
                activity.resultPhotos
            )
            returnIntent.putExtra(
                "keyOfEasyPhotosResultSelectedOriginal",
                Setting.selectedOriginal
            )
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        } else {
            // Position 1 places the new photo after the first cell, which is the inline camera
            // cell when shown; an empty list takes it at 0.
            val i = if (activity.photos.isNotEmpty()) 1 else 0
            activity.photos.add(i, addPhoto)
            activity.photosAdapter?.notifyItemInserted(i)
        }
    }

    private fun updateOriginalButton() {
        if (!Setting.showOriginalMenu) return

        if (Setting.selectedOriginal) {
            mBinding.tvOriginal.setTextColor(ContextCompat.getColor(this, R.color.c))
        } else {
            mBinding.tvOriginal.setTextColor(
                if (Setting.originalMenuUsable)
                    ContextCompat.getColor(this, R.color.d)
                else ContextCompat.getColor(this, R.color.e)
            )
        }
    }

    private fun resetScrollTopLayout() {
        clearScrollFlags()
    }

    /**
 * 切换二级菜单的显隐
     */
    private fun toggleSecondLevelMenu() {
        if (View.VISIBLE == mBinding.mSecondLevelMenu.visibility) {
            mBinding.mSecondLevelMenu.visibility = View.INVISIBLE
            if (Setting.showCamera && Setting.useFloatingCamera()) mBinding.fabCamera.visibility =
                View.VISIBLE
        } else {
            mBinding.mSecondLevelMenu.visibility = View.VISIBLE
            if (Setting.showCamera && Setting.useFloatingCamera()) mBinding.fabCamera.visibility =
                View.INVISIBLE
        }
    }

    private fun clearScrollFlags() {
        val paramsCollapse = mBinding.llScrollTop.layoutParams
                as AppBarLayout.LayoutParams
        // Scroll flags of 0 pin the header so the empty or permission views do not scroll away.
        paramsCollapse.scrollFlags = 0
        mBinding.llScrollTop.layoutParams = paramsCollapse
    }

    /**
 * 取消选中条目
     */
    private fun deselectPhoto(pic: Photo?) {
        if (pic == null) return
        pic.selected = false
        PhotoSelector.photos.remove(pic)
        photosAdapter?.refresh()
        updateSelectedCount(PhotoSelector.photos.size)
    }

    private fun reportFaceFailure(success: Boolean, reason: String) {
    }

    private fun requestCameraPermission(openSettings: Boolean) {
        XXPermissions.with(this).permission(*cameraPermissions).request(object : OnPermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                if (never && openSettings) {
                    XXPermissions.startPermissionActivity(this@AiAvatarAlbumActivity, permissions, 14)
                }
            }

            override fun onGranted(permissions: List<String>, all: Boolean) {
                if (all) {
                    startFaceCamera(11)
                }
            }
        })
    }

    private fun getPhotoFromUri(uri: Uri?): Photo? {
        val IMAGE_PROJECTION = AlbumModel.getInstance().getProjections()
        var mPhoto: Photo? = null
        // A projection longer than 8 columns is taken to include width, height and orientation.
        // Columns 1 to 5 are read by fixed position as path, name, time, mime and size, so the
        // projection order must match.
        val hasVideo = IMAGE_PROJECTION.size > 8
        val contentResolver = contentResolver
        val cursor: Cursor = contentResolver.query(uri!!, IMAGE_PROJECTION, null, null, null)
            ?: return null
        val bucketDisplayNameIndex = cursor.getColumnIndex("bucket_display_name")
        if (cursor.moveToFirst()) {
            val photoPath = cursor.getString(1)
            val photoName = cursor.getString(2)
            val photoTime = cursor.getLong(3)
            val mimeType = cursor.getString(4)
            val photoSize = cursor.getLong(5)
            var photoWidth: Int
            var photoHeight: Int
            var photoOrientation = 0
            if (hasVideo) {
                val widthCol = cursor.getColumnIndex("width")
                photoWidth = if (widthCol >= 0) cursor.getInt(widthCol) else 0

                val heightCol = cursor.getColumnIndex("height")
                photoHeight = if (heightCol >= 0) cursor.getInt(heightCol) else 0

                val orientationCol = cursor.getColumnIndex("orientation")
                if (orientationCol >= 0) photoOrientation = cursor.getInt(orientationCol)
                // The sides are swapped for 90/270 so the stored size is the displayed size.
                if (90 == photoOrientation || 270 == photoOrientation) {
                    val temp = photoWidth
                    photoWidth = photoHeight
                    photoHeight = temp
                }

            } else {
                photoWidth = 0
                photoHeight = 0
                photoOrientation = 0
            }
            if (bucketDisplayNameIndex > 0) {
                albumKey = cursor.getString(bucketDisplayNameIndex)
                albumPath = albumKey
            }

            mPhoto =
                Photo(
                    photoName,
                    uri,
                    photoPath,
                    photoTime,
                    photoWidth,
                    photoHeight,
                    photoOrientation,
                    photoSize,
                    0L,
                    mimeType
                )
        }
        cursor.close()
        return mPhoto
    }

    private fun buildPhotoFromUri(
        uri: Uri?
    ): Photo {
        // This replaces cameraFile as a side effect.
        cameraFile = UriUtils.uri2File(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cameraFile!!.absolutePath, options)

        MediaScanner.scanFiles(this, cameraFile)
        val cameraContentUri = FileProviderUtils.getUri(this, cameraFile)
        var imageWidth: Int
        var imageHeight: Int
        var orientation = 0
        if (Setting.readImageSize) {
            imageWidth = options.outWidth
            imageHeight = options.outHeight
            var exif: ExifInterface? = null
            try {
                exif = ExifInterface(cameraFile!!)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            if (exif != null) {
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    imageWidth = options.outHeight
                    imageHeight = options.outWidth
                }
            }
        } else {
            imageWidth = 0
            imageHeight = 0
            orientation = 0
        }
        val newPhoto =
            Photo(
                cameraFile!!.name, cameraContentUri, cameraFile!!.absolutePath,
                cameraFile!!.lastModified() / 1000, imageWidth, imageHeight, orientation,
                cameraFile!!.length(), MediaUtils.getDuration(cameraFile!!.absolutePath),
                options.outMimeType
            )
        return newPhoto

    }

    private fun requestStoragePermission(openSettings: Boolean) {
        val permissions = readPermissions()
        XXPermissions.with(this).permission(*permissions).request(object : OnPermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                if (never && openSettings) {
                    XXPermissions.startPermissionActivity(this@AiAvatarAlbumActivity, permissions, 14)
                }
                mBinding.rlPermissionsView.visibility = View.VISIBLE
                clearScrollFlags()
            }

            override fun onGranted(permissions: List<String>, all: Boolean) {
                if (all) {
                    loadAlbumsWithPermission()
                }
            }
        })
    }

    private fun onConfirmSelection() {

        if (PhotoSelector.photos.isEmpty()) {
            ToastUtils.showLong(R.string.e)
            return

        }
        if (Setting.faceCheck) {
            startFaceCheck()
        } else {
            finishWithSelection()
        }
    }

    private fun saveCropToFile(uri: Uri?): String {
        val bitmap = BitmapUtils2.decodeBitmap(baseContext, uri!!, 1024, 1024)
        val fileName = EvveZaFileUtils.newAiAvatarFrontFilePath()
        EvveZaFileUtils.saveBitmapToPath(fileName, bitmap, 70, false)
        return fileName
    }

    internal fun processFaceResult(
        photo: Photo,
        originBitmap: Bitmap,
        faces: List<Face>,
        bitmapSize: Double,
        compressBitmap: Bitmap
    ) {
        var success: Boolean
        if (faces.size == 1) {
            success = true
        } else {
            success = false
        }
        var bitmap = originBitmap

        LogUtils.d("识别图片：faces.size：" + faces.size + " ")
        if (success) {
            val face = faces[0]
            val bounds = face.boundingBox
            val faceSize = bounds.width() * bounds.height()
            // Face share of the image is box area over the scaled bitmap's area. The box comes
            // from detection on that same scaled bitmap, so both use one scale. Example: a 200x200
            // box in a 1024x768 bitmap is 40000 / 786432 ≈ 0.051, inside the accepted 0.0015..0.5
            // range.
            val percentage = faceSize / bitmapSize
            LogUtils.d("识别图片：faceSize：" + faceSize + " bitmapSize:" + bitmapSize + " percentage:" + percentage)

            if (0.0015f <= percentage && percentage <= 0.5f) {
                bitmap = BitmapUtils.scaleBitmapToMax(bitmap, 1024)
                if (bitmap.width >= 128) {
                    bitmap.height
                }
                success = true
            } else {
                success = false
            }
            // The reason is written even when the face is accepted, but it is only read if the
            // photo is later marked unselectable. Above 0.5 counts as too large, below 0.0015 as
            // too small.
            photo.unSelectableReason =
                if (percentage > 0.5f) getString(R.string.m) else getString(R.string.n)

        } else if (faces.size > 1) {
            success = true
        } else {
            photo.unSelectableReason = getString(R.string.t)
        }


        if (success) {
            val newPath = EvveZaFileUtils.newAiAvatarFrontFilePath()
            val saved = EvveZaFileUtils.saveBitmapToPath(newPath, bitmap, 80, false)
            LogUtils.d("bitmap width = " + bitmap.width + " height = " + bitmap.height)
            val cropPath = saveCropToFile(photo.uri)
            if (saved) {
                deliverCroppedPhoto(
                    photo,
                    newPath,
                    cropPath
                )
            } else {
                handleUnselectablePhoto(photo)
            }
        } else {
            handleUnselectablePhoto(photo)
        }

    }

    private fun finishWithSelection() {
        val i = Intent()
        PhotoSelector.prepareResult()
        resultPhotos.addAll(PhotoSelector.photos)
        i.putParcelableArrayListExtra("keyOfEasyPhotosResult", resultPhotos)
        // Index 0 exists because onConfirmSelection returns early on an empty selection; the same
        // path fills all three return fields.
        val path = PhotoSelector.photos[0].path
        i.putExtra(
            "launch_data",
            AlbumLaunchReturnParams(path, path, path)
        )
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    private fun setClickListenerIds(@IdRes vararg idArr: Int) {
        for (id in idArr) {
            findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    /**
 * 通过intent获取上个页面的数据类型的属性
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("extra_from_system_album")) {
            fromSystemAlbum =
                intent.getBooleanExtra("extra_from_system_album", false)
        }
        if (intent.hasExtra("extra_not_launch_pro")) {
            notLaunchPro = intent.getBooleanExtra("extra_not_launch_pro", false)
        }

        if (intent.hasExtra("extra_fx_id")) {
            fxId = intent.getIntExtra("extra_fx_id", -1)
        }
        if (intent.hasExtra("extra_fx_type")) {
            fxType = intent.getIntExtra("extra_fx_type", -1)
        }
        if (intent.hasExtra("extra_ai_tools")) {
            isAiTools = intent.getBooleanExtra("extra_ai_tools", false)
        }
        if (intent.hasExtra("extra_ai_tools_type")) {
            aiToolsType = intent.getStringExtra("extra_ai_tools_type")
        }
    }

    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Null means the count limit was reached. Negative codes map to toasts, and any other value
     * shows nothing.
     */
    override fun onSelectionError(result: Int?) {
        if (result == null) {
            if (Setting.isOnlyVideo()) {
                Toast.makeText(applicationContext, getString(R.string.K, Setting.maxCount), Toast.LENGTH_SHORT).show()
            } else if (Setting.showVideo) {
                Toast.makeText(applicationContext, getString(R.string.I), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, getString(R.string.I), Toast.LENGTH_SHORT).show()
            }
            return
        }
        when (result) {
            -3 -> Toast.makeText(applicationContext, getString(R.string.L), Toast.LENGTH_SHORT).show()
            -2 -> Toast.makeText(applicationContext, getString(R.string.K, Setting.maxPictureCount), Toast.LENGTH_SHORT).show()
            -1 -> Toast.makeText(applicationContext, getString(R.string.J, Setting.maxVideoCount), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPhotoClick(position: Int) {
        cameraResultPending = false
        toggleSelection(position)
    }

    override fun onCameraClick() {
        // The saved scroll position is reset so returning from the camera lands at the top.
        Setting.lastAlbumPosition = 0
        requestCameraPermission(true)
    }

    override fun finish() {
        super.finish()
        // The exit animation applies to every finish, and it pairs with the enter animation in
        // start().
        overridePendingTransition(0, R.anim.b)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 14 is a return from the permission screen, so access is re-checked
        // directly.
        if (requestCode == 14) {
            if (MediaPermissionHelper.hasMediaPermission(baseContext)) {
                loadAlbumsWithPermission()
            } else {
                mBinding.rlPermissionsView.visibility = View.VISIBLE
                mBinding.llEmptyPhoto.visibility = View.GONE
                clearScrollFlags()
            }
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            if (11 == requestCode) {
                cameraResultPending = true
                // In face-check mode the camera returns a content Uri and a crop path instead of a
                // capture file.
                if (!Setting.faceCheck) {
                    if (isAndroidQ) {
                        // The camera hands back the Uri of the photo it took.
                        cropUri = data?.data
                        startCameraResultThread()
                        return
                    }
                    if (cameraFile != null && cameraFile!!.isFile) {
                        startSaveCameraThread()
                        return
                    }
                    // A missing capture file on the non-API-29 path is treated as fatal.
                    throw RuntimeException("EasyPhotos拍照保存的图片不存在")
                }
                val uri = data?.data
                val cropPath = data?.getStringExtra("extra_crop_path") ?: ""
                handleCropResult(uri, cropPath)
                return
            }
            if (13 == requestCode) {
                photosAdapter!!.refresh()
                updateOriginalButton()
                onAlbumChanged()
                return
            }
            if (16 == requestCode) {
                onPhotoSelected(data!!.getParcelableExtra<Photo>("keyOfEasyPhotosResult"))
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (11 == requestCode) {
                // On cancel, the capture file is deleted only outside face-check mode.
                if (cameraFile != null && cameraFile!!.exists() && !Setting.faceCheck) {
                    cameraFile!!.delete()
                    cameraFile = null
                }
                if (Setting.onlyStartCamera) {
                    finish()
                }
                return
            }
            if (13 == requestCode) {
                updateOriginalButton()
                return
            }
        }
    }

    override fun onBackPressed() {
        if (mBinding.rootViewAlbumItems.visibility == View.VISIBLE) {
            toggleAlbumItems(false)
            return
        }
        if (mBinding.mSecondLevelMenu.visibility == View.VISIBLE) {
            toggleSecondLevelMenu()
            return
        }
        // The query is stopped so its callback does not fire after leaving.
        albumModel?.stopQuery()
        if (Setting.hasPhotosAd()) {
            photosAdapter!!.clearAd()
        }
        if (Setting.hasAlbumItemsAd()) {
            albumItemsAdapter!!.clearAd()
        }
        // Back restores the selection as it was on entry, dropping changes made in this screen.
        if (selectedPhotos.isNotEmpty()) {
            for (photo in selectedPhotos) {
                photo.selected = true
            }
            PhotoSelector.photos.clear()
            PhotoSelector.photos.addAll(selectedPhotos)
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.i0 -> toggleAlbumItems(View.GONE == mBinding.rootViewAlbumItems.visibility)
            R.id.J0 -> toggleAlbumItems(false)
            R.id.H -> onBackPressed()
            R.id.o1 -> XXPermissions.startPermissionActivity(this, readPermissions().toList(), 14)
            R.id.j1 -> onConfirmSelection()
            R.id.i1 -> {
                if (PhotoSelector.isEmptySelection()) {
                    toggleSecondLevelMenu()
                    return
                }
                PhotoSelector.removeAll()
                photosAdapter!!.refresh()
                onAlbumChanged()
                toggleSecondLevelMenu()
            }
            R.id.n1 -> {
                if (!Setting.originalMenuUsable) {
                    Toast.makeText(applicationContext, Setting.originalMenuUnusableHint, Toast.LENGTH_SHORT).show()
                    return
                }
                Setting.selectedOriginal = !Setting.selectedOriginal
                updateOriginalButton()
                toggleSecondLevelMenu()
            }
            R.id.q1 -> PreviewActivity.start(this, -1, 0)
            R.id.k -> startFaceCamera(11)
            R.id.d0 -> toggleSecondLevelMenu()
            R.id.r1 -> {
                toggleSecondLevelMenu()
                PuzzleSelectorActivity.start(this)
            }
        }
    }

    override fun onDestroy() {
        if (permissionJob?.isActive == true) {
            permissionJob?.cancel()
        }
        albumModel?.stopQuery()
        clickTimer?.cancel()
        dismissLoading()
        mBinding.appBarLayout.removeOnOffsetChangedListener(this)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onPermissionResult(
            this, permissions, grantResults,
            object : PermissionUtil.PermissionCallback {
                override fun onSuccess() {
                    loadAlbumsWithPermission()
                }

                override fun onFailed() {
                    LogUtils.d("requestCode = $requestCode")
                }

                override fun onShouldShowRationale() {
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the engine's class name is saved. restoreImageEngine rebuilds it through a
        // no-argument constructor, so any engine used here needs one.
        outState.putString("image_engine_class", Setting.imageEngine.javaClass.name)
    }

    @Subscribe
    fun onTakePhotoEvent(event: TakePhotoEvent) {
        // The handler moves to a thread because buildPhotoFromUri does file I/O and EXIF reads.
        Thread { handleTakePhotoEvent(this, event) }.start()
    }

    private fun restoreImageEngine(savedInstanceState: Bundle) {
        val className = savedInstanceState.getString("image_engine_class")
        if (!TextUtils.isEmpty(className)) {
            try {
                val clazz = Class.forName(className!!)
                val declaredConstructor = clazz.getDeclaredConstructor()
                // Private constructors are allowed. On any reflection failure Setting.imageEngine
                // keeps its current value, and onCreate may then finish.
                declaredConstructor.isAccessible = true
                Setting.imageEngine =
                    declaredConstructor.newInstance() as ImageEngine
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    /**
 * 显示Loading
     */
    private fun showLoading() {
        showProgress("")

    }
    private fun refreshAlbumSelection() {
        onAlbumChanged()

        // The bounds check guards against the album list having changed since the index was set.
        if (currentAlbumIndex < albumModel!!.albumItems.size) {
            Setting.lastAlbumName = albumModel!!.albumItems[currentAlbumIndex].name
            Setting.lastAlbumPosition = firstVisiblePosition

            Setting.lastAlbumMap.clear()
            // The map only ever holds the current album's position.
            Setting.lastAlbumMap[Setting.lastAlbumName] = Setting.lastAlbumPosition
        }

        // With single selection a tap confirms immediately.
        if (Setting.maxCount == 1) onConfirmSelection()
    }
    private fun animateRootBack() {
        mBinding.root.animate().translationY(0f).start()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun readPermissions(): Array<String> {
        return MediaPermissionHelper.getMediaPermissions()
    }

    private fun updateSelectedCount(count: Int) {

    }
    private fun smoothScrollToPosition(lastPosition: Int) {
        Log.d(
            className, "smoothScrollToMiddle() called with: RecyclerView " +
                    "lastPosition = [" + lastPosition + "] childcount = " + mBinding.rvPhotos.childCount
                    + " photosAdapter size = " + photosAdapter!!.itemCount
        )
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid.
        val mLinearLayoutManager = mBinding.rvPhotos.layoutManager as LinearLayoutManager?
        if (mLinearLayoutManager == null) {
            Log.d(className, "manager is null ")
            return
        }
        // A negative position scrolls to the top.
        if (lastPosition >= 0) {
            mBinding.rvPhotos.scrollToPosition(lastPosition)
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(
                0,
                0
            )
        }
    }

    /**
 * 设置获取相册中选中的item位置的第一个数据
     */
    private val firstVisiblePosition: Int
        get() {
            val manager = mBinding.rvPhotos.layoutManager
            return if (manager is GridLayoutManager) {
                manager.findFirstVisibleItemPosition()
            } else 0
        }

    private class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Every cell takes one span, the camera cell included.
         */
        override fun getSpanSize(position: Int): Int = 1
    }

    companion object {
        /**
         * This is static so the request code set in start() is still there when the new instance's
         * onCreate reads it. It is shared by all instances and stays 0 if the activity is launched
         * another way, for example through the router.
         */
        private var launchRequestCode = 0
        var lastClickTime = 0L

        fun isFastClick(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            // This is a 600 ms debounce, and the absolute difference also covers the clock moving
            // backwards. lastClickTime only moves on an accepted click. Taps at 0, 500 and 1000
            // ms: 500 is ignored and 1000 is accepted, because 1000 - 0 >= 600.
            if (Math.abs(currentTimeMillis - lastClickTime) < 600L) {
                return true
            }
            lastClickTime = currentTimeMillis
            return false
        }

        fun start(activity: Activity, requestCode: Int) {
            if (isFastClick()) return
            launchRequestCode = requestCode
            activity.startActivityForResult(Intent(activity, AiAvatarAlbumActivity::class.java), requestCode)
            activity.overridePendingTransition(R.anim.a, 0)
        }
    }
}
