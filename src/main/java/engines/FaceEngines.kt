package engines

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/** The album's image engine: loads photos with Glide. Keeps a no-argument constructor (restored by class name). */
class FaceEngines : ImageEngine {
    override fun loadPhoto(context: Context, uri: Uri?, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private val engine by lazy { FaceEngines() }

        @JvmStatic
        fun getInstance(): FaceEngines = engine
    }
}
