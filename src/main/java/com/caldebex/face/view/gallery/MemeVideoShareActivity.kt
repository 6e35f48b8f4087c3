/*
 * Shows a generated meme's cover and shares it, as its video or as its GIF, through the media
 * share targets in a four-column grid. Which tab is selected lives only in the tabs' isSelected
 * state, and a tap reads it to pick the URL handed to ShareVideoFile. ShareVideoFile downloads,
 * watermarks and caches the file before the tapped channel shares it. Activity results and
 * destruction are passed on to every channel.
 */
package com.caldebex.face.view.gallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.share.target.ShareChannel
import app.share.target.ShareTargetRegistry
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.params.MemeShareLaunchParams
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.face.databinding.ActivityMemeVideoShareBinding
import com.caldebex.share.ShareItemAdapter
import com.caldebex.share.ShareListType
import prefs.AppPreferences

/** The meme share page: shares the meme as its video or as its GIF, watermarked for non-VIP. */
@Route(path = "/aigc/gallery_meme_share")
class MemeVideoShareActivity : AppCompatActivity() {

    lateinit var binding: ActivityMemeVideoShareBinding
    private var channels: List<ShareChannel> = emptyList()
    /**
     * Built while the activity is constructed; its cache of prepared files lives as long as this
     * activity, so sharing the same URL twice downloads it once.
     */
    private val file = ShareVideoFile(this)
    val adapter = object : ShareItemAdapter() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemeVideoShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the extra is missing or of another type; then no cover is loaded and every
        // share tap gets a null result, so nothing is shared.
        val task = (intent.getSerializableExtra("launch_data") as? MemeShareLaunchParams)?.taskDetail
        binding.ivClose.setOnClickListener { finish() }
        task?.coverPath?.let { Glide.with(this).load(it).into(binding.ivVideoCover) }
        binding.ivWatermark.visibility =
            if (AppPreferences.isWatermarkRemoved() || SubscribeManager.getInstance().isSubscribed()) View.GONE else View.VISIBLE
        binding.tvShareVideoTab.isSelected = true
        binding.tvShareVideoTab.setOnClickListener { selectTab(true) }
        binding.tvShareGifTab.setOnClickListener { selectTab(false) }
        channels = ShareTargetRegistry.create(this, ShareListType.MEDIA)
        binding.rvShare.layoutManager = GridLayoutManager(this, 4)
        binding.rvShare.adapter = adapter
        adapter.setNewData(channels.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val url = if (binding.tvShareGifTab.isSelected) task?.gifDownloadUrl else task?.videoPath
            file.prepare(url) { params -> params?.let { channels[position].share(it) } }
        }
    }

    private fun selectTab(video: Boolean) {
        binding.tvShareVideoTab.isSelected = video
        binding.tvShareGifTab.isSelected = !video
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        channels.forEach { it.onActivityResult(this, requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        channels.forEach { it.release() }
    }
}
