/*
 * Lists share targets of the type the ShareDialogParam in its arguments names (media when absent)
 * and shares one local file through the tapped target. newInstance stores the param in the
 * arguments, and onCreateView reads it back, builds the channels and fills the grid. A tap turns
 * sharePath into share params via buildShareParams. Activity results and destruction are forwarded
 * to every channel.
 */
package com.caldebex.face.view.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.share.target.ShareChannel
import app.share.target.ShareTargetRegistry
import com.caldebex.face.databinding.DialogGalleryShareBinding
import com.caldebex.face.dialog.ShareDialogParam
import com.caldebex.share.ShareItemAdapter
import com.caldebex.share.ShareListType
import com.caldebex.share.executor.ShareParams
import java.io.File

/**
 * The share sheet: lists the share targets and hands the chosen one the file of [ShareDialogParam.sharePath]
 * as a FileProvider content URI (type 2 for an image, 4 for a video).
 */
class ShareDialogFragment : DialogFragment() {

    private var channels: List<ShareChannel> = emptyList()
    val adapter = object : ShareItemAdapter() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogGalleryShareBinding.inflate(inflater, container, false)
        val param = arguments?.getSerializable(KEY_PARAM) as? ShareDialogParam
        channels = ShareTargetRegistry.create(requireActivity(), param?.shareListType ?: ShareListType.MEDIA)
        binding.rvShare.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvShare.adapter = adapter
        adapter.setNewData(channels.toMutableList())
        // Without a param or a sharePath the tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            param?.sharePath?.let { channels[position].share(buildShareParams(it)) }
        }
        return binding.root
    }

    private fun buildShareParams(path: String): ShareParams {
        val context = requireContext()
        // The authority must match a FileProvider the app declares; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        // The check ignores case: "clip.MOV" gives type 4, while "photo.png" or a GIF gives 2.
        val isVideo = path.endsWith(".mp4", true) || path.endsWith(".mov", true) || path.endsWith(".webm", true)
        val params = ShareParams(if (isVideo) 4 else 2)
        params.fileUri = uri
        params.contentUri = uri
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        channels.forEach { it.onActivityResult(requireActivity(), requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        channels.forEach { it.release() }
    }

    companion object {
        /**
         * Key under which newInstance stores the Serializable param and onCreateView reads it
         * back.
         */
        private const val KEY_PARAM = "share_dialog_param"

        fun newInstance(param: ShareDialogParam) = ShareDialogFragment().apply {
            arguments = bundleOf(KEY_PARAM to param)
        }
    }
}
