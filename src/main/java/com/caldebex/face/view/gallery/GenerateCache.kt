package com.caldebex.face.view.gallery

import com.blankj.utilcode.util.Utils
import java.io.File

/** Where GenerateVideoTask keeps the videos it made, one per task, effect and watermark flag. */
object GenerateCache {
    fun name(taskId: String, effectId: String, watermark: Boolean): String =
        taskId + effectId + if (watermark) "_water" else ""

    fun dir(): File = File(Utils.getApp().cacheDir, "generate").apply { mkdirs() }

    fun path(name: String): String = File(dir(), "$name.mp4").absolutePath
}
