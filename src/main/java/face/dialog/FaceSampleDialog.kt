/*
 * Dialog showing four example portraits in one row, each with the same mark and caption. The
 * face-check flag travels in the fragment's arguments and picks the caption. The OK button goes to
 * the confirm listener when one is set.
 */
package face.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.databinding.DialogFrontFaceSampleBinding
import com.huantansheng.easyphotos.ui.adapter.AvatarAdapter
import face.sample.SampleAvatar

/** Shows example photos for the album (front-facing portraits when faces are checked); OK calls the confirm listener. */
class FaceSampleDialog : DialogFragment() {
    fun interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Held only in this instance, unlike the flag kept in arguments.
     */
    private var onConfirmListener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFrontFaceSampleBinding.inflate(inflater, container, false)
        // Missing arguments count as no face check.
        val faceCheck = arguments?.getBoolean(KEY_FACE_CHECK) ?: false
        val desc = getString(if (faceCheck) R.string.i else R.string.a)
        binding.tvGoodExampleDesc.text = desc
        binding.rvGoodExpample.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvGoodExpample.adapter = AvatarAdapter().apply {
            // Every sample gets the same mark R.drawable.q and the caption chosen above.
            setNewData(listOf(R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h).map { SampleAvatar(it, R.drawable.q, desc) })
        }
        // Only good examples are shown here, so the bad-example list and its caption stay hidden.
        binding.rvBadExpample.visibility = View.GONE
        binding.tvBadExampleDesc.visibility = View.GONE
        // onConfirm returns Unit, which is not null, so the dialog closes itself only when no
        // listener is set. Otherwise the listener has to dismiss it.
        binding.tvOk.setOnClickListener { onConfirmListener?.onConfirm() ?: dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val KEY_FACE_CHECK = "face_check"

        @JvmStatic
        fun newInstance(faceCheck: Boolean) = FaceSampleDialog().apply {
            // Arguments are restored with the fragment, so the flag survives recreation.
            arguments = Bundle().apply { putBoolean(KEY_FACE_CHECK, faceCheck) }
        }
    }
}
