/*
 * Reads video files through the Android media APIs: MediaExtractor with MediaCodec to decode and
 * count frames, and MediaMetadataRetriever for size, duration, rotation, audio presence and single
 * frames. Sources are routed by string prefix. Some methods use isContentUri to send content: and
 * file: strings through a ContentResolver descriptor or a Context, and other strings to the path
 * form of setDataSource. Each call creates its own extractor, decoder or retriever, and no state
 * is shared between calls. Most failures are logged and turned into null, false or zero results.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.media3.common.util.UnstableApi
import com.blankj.utilcode.util.Utils
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.VideoInfo
import java.io.IOException
import kotlin.math.max

object MediaUtils {

    /**
     * Returns an extractor with its source already set, or null after logging and releasing it
     * when the source can't be opened. The caller owns a non-null result and must release it. The
     * content/file branch catches any Exception, but the plain path branch catches only
     * IOException.
     */
    private fun createVideoExtractor(context: Context, path: String): MediaExtractor? {
        val extractor = MediaExtractor()
        return if (isContentUri(path)) {
            // content:// 或 file:// 用 FileDescriptor 方式
            var pfd: ParcelFileDescriptor? = null
            try {
                // 打开URI
                val uri = Uri.parse(path)
                pfd = context.contentResolver.openFileDescriptor(uri, "r")
                // A null descriptor from openFileDescriptor makes the !! throw, and the catch
                // turns that into a null result. The finally closes the descriptor on both
                // outcomes.
                extractor.setDataSource(pfd!!.fileDescriptor)
                return extractor
            } catch (e: Exception) {
                Log.e(MediaUtils::class.java.simpleName, "createVideoExtractor: ", e)
                extractor.release()
                return null
            } finally {
                try {
                    pfd?.close()
                } catch (ignored: Exception) {
                }
            }
        } else {
            // 普通文件路径
            try {
                extractor.setDataSource(path)
                extractor
            } catch (e: IOException) {
                Log.e(MediaUtils::class.java.simpleName, "createVideoExtractor: ", e)
                extractor.release()
                null
            }
        }
    }

    /**
     * 解码并统计视频帧索引
     * 返回 intArray[0] 视频第一帧在当前时间戳的下的index
     * 返回 intArray[1] 视频最后一帧在当前时间戳的下的index
     * @param context Context
     * @param uri String
     * @param frameTime Long
     * @return IntArray
     */
    @WorkerThread
    fun getFrameIndexRange(context: Context, uri: String, frameTime: Long): IntArray {
        val extractor = createVideoExtractor(context, uri)
        if (extractor == null) {
            return intArrayOf(0, 0)
        }

        // 查找视频轨道
        val videoTrackIndex: Int = selectVideoTrack(extractor)
        if (videoTrackIndex < 0) {
            extractor.release()
            return intArrayOf(0, 0)
        }

        // nowIndex starts at -1 and goes up after each decoded frame, so at end of stream it holds
        // the zero-based index of the last frame. endIndex is set to nowIndex, before that
        // increment, at the first frame whose time reaches frameTime. Example: frames at 0, 33333
        // and 66666 µs with frameTime 40000 give endIndex 1 and nowIndex 2, returned as {1, 2}.
        var decoder: MediaCodec? = null
        var nowIndex = -1
        var endIndex = -1
        var inputDone = false
        try {
            val format: MediaFormat = extractor.getTrackFormat(videoTrackIndex)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            decoder = MediaCodec.createDecoderByType(mime)
            val outputFormat: MediaFormat = format
            decoder.configure(outputFormat, null, null, 0)
            decoder.start()

            val info = MediaCodec.BufferInfo()

            while (true) {
                // 1. 将编码数据送入解码器
                val inputIndex = if (inputDone) -1 else decoder.dequeueInputBuffer(1000)
                if (inputIndex > -1) {
                    val inputBuffer = decoder.getInputBuffer(inputIndex)!!
                    inputBuffer.clear()
                    val sampleSize: Int = extractor.readSampleData(inputBuffer, 0)
                    // A negative sample size means the track has no more samples. Queuing an empty
                    // END_OF_STREAM buffer makes the decoder later emit the flagged output that
                    // ends the loop.
                    if (sampleSize < 0) {
                        // End of stream
                        decoder.queueInputBuffer(
                            inputIndex, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        inputDone = true
                    } else {
                        val presentationTimeUs = extractor.sampleTime
                        decoder.queueInputBuffer(
                            inputIndex, 0, sampleSize,
                            presentationTimeUs, 0
                        )
                        extractor.advance()
                    }
                }

                // 2. 获取解码后的帧，直到暂无输出
                while (true) {
                    // Drains all ready output before feeding more input. Negative codes other than
                    // TRY_AGAIN_LATER, such as a format change, fail both checks, and the loop
                    // simply dequeues again.
                    val outputIndex = decoder.dequeueOutputBuffer(info, 1000)
                    if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // 没有新数据，稍后再试
                        break
                    }
                    if (outputIndex > -1) {
                        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // Clamps -1 to 0. endIndex is still -1 here when no frame reached
                            // frameTime, and nowIndex is -1 when no frame was decoded. Returning
                            // here still runs the finally that releases both objects.
                            return intArrayOf(max(endIndex.toDouble(), 0.0).toInt(), max(nowIndex.toDouble(),0.0).toInt())
                        }

                        // 解码一帧
                        val presentationTimeUs = info.presentationTimeUs
                        // The frame is released without rendering, because the decoder has no
                        // output surface and only the buffer's timestamp is needed.
                        decoder.releaseOutputBuffer(outputIndex, false)
                        if(endIndex < 0 && presentationTimeUs >= frameTime){
                            endIndex = nowIndex
                        }
                        nowIndex++
                    }
                }
            }

        } catch (e: Exception) {
            // Any decoder or extractor error ends up here, and the method falls back to {0, 0}
            // after the finally releases both objects.
            Log.e(MediaUtils::class.java.simpleName, "getFrameRate: ", e)
        } finally {
            extractor.release()
            decoder?.release()
        }

        return intArrayOf(0, 0)
    }


    /**
     * Hands the callback a frame at time 0 only when the whole video is in the media cache. A
     * partly cached video, a missing cache path or a retriever error gives null instead. The
     * callback runs synchronously on the calling thread.
     */
    @UnstableApi fun getCachedFrame(
        context: Context,
        videoUri: Uri,
        callback: (Bitmap?) -> Unit
    ) {
        val cache = MediaCacheManager.getInstance().getCache(context)
        val isFullyCached = MediaCacheManager.getInstance().isFullyCached(cache, videoUri)

        if (isFullyCached) {
            val cachedFilePath =
                MediaCacheManager.getInstance().getCachedFilePath(cache, videoUri)
            if (cachedFilePath == null || cachedFilePath.isEmpty()) {
                callback(null)
            } else {
                try {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(cachedFilePath)
                    val bitmap =
                        retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                    retriever.release()
                    callback(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * index goes straight to getFrameAtTime as microseconds, so index 5 asks for the frame near 5
     * µs, not the sixth frame. A null uri, a missing frame or any error yields null. Otherwise the
     * method returns a mutable ARGB_8888 copy rather than the retriever's own bitmap.
     */
    fun getFrameAt(context: Context, uri: Uri?, index: Int): Bitmap? {
        if (uri == null) return null

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            // 获取第 index 微秒处的帧
            val frame = retriever.getFrameAtTime(index.toLong())
            if (frame == null) return null
            return frame.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: Exception) {
            return null
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }

    @Throws(IOException::class)
    fun getVideoSize(path: String?): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        var videoSize: Pair<Int, Int>? = null
        try {
            if (path != null && path.startsWith("http")) {
                retriever.setDataSource(path,HashMap<String, String?>())
            } else if (path != null && path.startsWith("content://")) {
                val context = Utils.getApp()
                retriever.setDataSource(context,Uri.parse(path))
            } else {
                retriever.setDataSource(path)
            }
            var width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            var height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            // 获取视频旋转角度
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // 这里 90、270 度时，视频的宽度和高度是交换的
            if ("90" == rotation || "270" == rotation) {
                // Example: a 1920x1080 stream tagged 90 comes back as (1080, 1920), while a 180
                // tag keeps the stored order.
                val temp: Int?
                temp = width
                width = height
                height = temp
            }
            if (width != null && height != null) {
                videoSize = Pair<Int, Int>(width, height)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return videoSize
    }

    /**
     * 获取视频元数据
     *
     * @param context 上下文
     * @param uri     URI
     * @return VideoInfo，失败时为 null
     */
    @WorkerThread
    fun getVideoInfo(context: Context?, uri: String): VideoInfo? {
        // Duration, width and height are required: if any is missing, its !! throws, the outer
        // catch logs the error and the method returns null. Rotation is optional and falls back to
        // 0 with a log entry. A missing audio flag counts as no audio.
        val retriever = MediaMetadataRetriever()
        try {
            if (isContentUri(uri)) {
                retriever.setDataSource(context, Uri.parse(uri))
            } else {
                retriever.setDataSource(uri)
            }
            // 时长
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            // 宽
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                    .toInt()
            // 高
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                    .toInt()
            // 旋转角度
            var degrees = 0
            try {
                degrees =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!
                        .toInt()
            } catch (e: Exception) {
                Log.e(MediaUtils::class.java.simpleName, "getVideoInfo: ", e)
            }
            val hasAudio =
                "yes".equals(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO),
                    ignoreCase = true
                )
            return VideoInfo(width, height, duration, degrees, hasAudio)
        } catch (e: Exception) {
            Log.e(MediaUtils::class.java.simpleName, "updateTimeline2: ", e)
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    /**
     * videoPath always goes to the path form of setDataSource, without the content: or file:
     * routing used in getVideoInfo. OPTION_CLOSEST_SYNC at time 0 picks the sync frame nearest the
     * start.
     */
    fun getFirstFrame(videoPath: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            // 提取方法: getFrameAtTime(timeUs) 单位为微秒
            return retriever.getFrameAtTime(
                0,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            ) // 首帧
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            retriever.release()
        }
    }

    /**
     * 返回按旋转角度修正后的视频宽度，取不到时为 -1
     */
    fun getRotatedVideoWidth(path: String?): Int {
        // Width and height stay strings defaulting to "-1" and are parsed only at the end. With a
        // 90 or 270 rotation the stored height is returned, so 1920x1080 tagged 90 gives 1080. An
        // IOException is rethrown as a RuntimeException.
        val mmr = MediaMetadataRetriever()
        var width: String = "-1"
        try {
            mmr.setDataSource(path)

            // 原始宽
            width =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "-1"

            // 原始高
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "-1"

            // 视频旋转角度（0, 90, 180, 270）
            val rotationStr =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

            // 90 或 270 需要宽高交换
            if ("90" == rotationStr || "270" == rotationStr) {
                width = height
            }

            mmr.release()
        } catch (e: IOException) {
            throw RuntimeException(e)
        } finally {
            mmr.release()
        }
        return width.toInt()
    }

    /**
     * Any exception while reading leaves the result false, so false means either that no audio was
     * reported or that the source could not be read.
     */
    @Throws(IOException::class)
    fun hasAudio(path: String?): Boolean {
        val retriever = MediaMetadataRetriever()
        var hasAudio = false
        try {
            retriever.setDataSource(path)
            val audioFlag =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            hasAudio = "yes".equals(audioFlag, ignoreCase = true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return hasAudio
    }

    fun isContentUri(string: String): Boolean {
        if (TextUtils.isEmpty(string)) {
            return false
        }
        return string.startsWith("content:") || string.startsWith("file:")
    }

    /**
     * Selects and returns the first track whose MIME type starts with video/, and returns -1 when
     * there is none. That selection is a side effect: it makes readSampleData in
     * getFrameIndexRange read only this track.
     */
    fun selectVideoTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.trackCount
        for (i in 0..<numTracks) {
            val format: MediaFormat = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("video/")) {
                extractor.selectTrack(i)
                return i
            }
        }
        return -1
    }
}
