package com.caldebex.evveza.utils

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Picks one image or video with the system picker. Must be made before the host is started; [onResult]
 * gets the confirmed pick, or null when the user backed out.
 */
class PhotoPicker private constructor(private val onResult: (PickResult?) -> Unit) {

    /** The picked item: [uri] as returned by the picker and [path] its string form. */
    data class PickResult(val uri: Uri, val path: String, val isSelected: Boolean, val isConfirmed: Boolean)

    private lateinit var launcher: ActivityResultLauncher<String>

    constructor(activity: ComponentActivity, onResult: (PickResult?) -> Unit) : this(onResult) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { deliver(it) }
    }

    constructor(fragment: Fragment, onResult: (PickResult?) -> Unit) : this(onResult) {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { deliver(it) }
    }

    private fun deliver(uri: Uri?) {
        onResult(uri?.let { PickResult(it, it.toString(), isSelected = false, isConfirmed = true) })
    }

    fun pick(mimeType: String = "image/*") {
        launcher.launch(mimeType)
    }
}
