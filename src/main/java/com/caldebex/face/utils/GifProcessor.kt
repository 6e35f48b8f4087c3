package com.caldebex.face.utils

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Fetches a transition effect's GIF to a local path; one processor per output path until deleted. */
class GifProcessor private constructor(private val output: String) {

    fun write(url: String) {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: return
            if (response.isSuccessful) File(output).writeBytes(body.bytes())
        }
    }

    companion object {
        private val processors = HashMap<String, GifProcessor>()

        @Synchronized
        fun create(context: Context, path: String): GifProcessor =
            processors.getOrPut(path) { GifProcessor(path) }

        /** Forgets the processor of [path]; the file it wrote stays. */
        @Synchronized
        fun delete(path: String) {
            processors.remove(path)
        }
    }
}
