/*
 * Opens the device camera app to take one picture into the app's cache and returns that file to
 * the caller. takePhoto names a new file, stores it in photoFile and starts the capture.
 * onActivityResult reads the same photoFile, so a result only counts after takePhoto ran in this
 * instance. The back button ends with RESULT_CANCELED.
 */
package com.huantansheng.easyphotos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.huantansheng.easyphotos.databinding.ActivityFaceCameraBinding
import com.huantansheng.easyphotos.utils.uri.FileProviderUtils
import java.io.File

/**
 * The album's camera: the shutter takes a picture through the device camera (front camera when faces are
 * checked) and returns the picture's Uri with its path under "extra_crop_path".
 */
class FaceCameraActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFaceCameraBinding
    /**
     * Set by takePhoto and read back in onActivityResult; null until the shutter is pressed.
     */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.ivTakePhoto.setOnClickListener { takePhoto() }
    }

    private fun takePhoto() {
        // The name comes from the current time in milliseconds, so each press gets its own file in
        // cacheDir/camera.
        val file = File(File(cacheDir, "camera").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg")
        photoFile = file
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUri(this, file))
            .putExtra("android.intent.extras.CAMERA_FACING", if (intent.getBooleanExtra("extra_front_camera", false)) 1 else 0)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(capture, REQUEST_CAPTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photoFile
        // On a cancelled capture, another request code or no written file, nothing is returned and
        // this screen stays open.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || file == null || !file.isFile) return
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra("extra_crop_path", file.absolutePath))
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
    }
}
