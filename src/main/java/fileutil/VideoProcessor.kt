/*
 * Builds FFmpeg command strings and runs them through FFmpegKit to cut, scale, extract audio,
 * extract frames and watermark media files. Most operations run asynchronously and report through
 * a completion callback. That callback turns the session's ReturnCode into a Boolean or a
 * VideoResultListener call, while the log and statistics callbacks only write to Logcat.
 * exportAudio is the exception: it blocks on FFmpegKit.execute. Watermarking a GIF chains two
 * sessions: the first builds a palette file and its completion callback starts the overlay pass,
 * so the listener hears only from the last session that runs. The suspend variants wrap the
 * callback versions in suspendCancellableCoroutine.
 */
package fileutil

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.core.util.Consumer
import app.media.MediaUtils
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.Log as FFmpegLog
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Statistics
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.utils.AppDebug
import com.caldebex.evveza.utils.ImageFileUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object VideoProcessor {

    /**
     * ss and to are microseconds. callback gets true only when ReturnCode.isSuccess accepts the session's return
     * code.
     */
    fun cutVideo(srcPath: String, destPath: String, ss: Long, to: Long, callback: Consumer<Boolean>) {
        // Converts the microsecond bounds into FFmpeg's HH:MM:SS.ffffff text; formatTimestamp
        // shows a worked value.
        val ss2 = formatTimestamp(ss)
        val to2 = formatTimestamp(to)

        // -re reads the input at its native rate, which slows the run to real time. -ss and -to
        // come after -i, so they trim the output rather than seek the input. Video is re-encoded
        // with libx264, audio is copied unchanged, and -y overwrites an existing destPath.
        val cmd = "-re -i \"$srcPath\" -ss $ss2 -to $to2 -c:v libx264 -c:a copy -y $destPath"
        if (AppDebug.isDebug()) {
            Log.d(VideoProcessor::class.java.simpleName, "cutVideo cmd: $cmd")
        }

        // executeAsync returns before FFmpeg finishes, so the caller's callback runs later, from
        // onCutComplete.
        FFmpegKit.executeAsync(
            cmd,
            { session -> onCutComplete(callback, session) },
            { log -> logAudioExtractLog(log) },
            { statistics -> logAudioExtractProgress(statistics) }
        )
    }

    private fun onCutComplete(callback: Consumer<Boolean>, session: FFmpegSession) {
        // Any non-success code, including a cancelled session, reports false; the fail stack trace
        // is only logged, not passed on.
        if (ReturnCode.isSuccess(session.returnCode)) {
            Log.d(VideoProcessor::class.java.simpleName, "cutVideo success")
            callback.accept(true)
        } else {
            Log.e(VideoProcessor::class.java.simpleName, "cutVideo failed: ${session.failStackTrace}")
            callback.accept(false)
        }
    }

    private fun logAudioExtractLog(log: FFmpegLog){
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo log: ${log.message}")

    }

    private fun logAudioExtractProgress(statistics: Statistics){
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo progress: $time")
    }

    /**
     * Suspends until scaleVideo's callback fires; an early false from scaleVideo resumes it
     * immediately, before any FFmpeg session starts.
     */
    suspend fun scaleVideoSuspend(srcPath: String, destPath: String, width: Int, height: Int): Boolean =
        suspendCancellableCoroutine { continuation ->
            scaleVideo(srcPath, destPath, width, height, ScaleVideoCallback(continuation))
        }

    /**
     * Adapts the Consumer callback to the continuation, which may be resumed only once; that holds
     * because each path through scaleVideo calls the callback exactly once.
     */
    private class ScaleVideoCallback(private val continuation: CancellableContinuation<Boolean>):
        Consumer<Boolean> {

        override fun accept(result: Boolean) {
            continuation.resumeWith(Result.success(result))
        }
    }

    fun scaleVideo(srcPath: String, destPath: String, width: Int, height: Int, callback: Consumer<Boolean>) {
        // 确保宽度和高度是偶数
        val w = if (width % 2 == 1) width - 1 else width
        // Odd sizes drop by one, e.g. 721x405 becomes 720x404, so libx264 gets even dimensions; a
        // width of 1 becomes 0. A negative odd value is left unchanged because % keeps the sign.
        // Both cases are rejected below without running FFmpeg.
        val h = if (height % 2 == 1) height - 1 else height

        if (w <= 0 || h <= 0) {
            callback.accept(false)
            return
        }

        // Scales to exactly w by h, so the picture is stretched if that ratio differs from the
        // source's.
        val cmd = "-i \"$srcPath\" -vf scale=${w}:${h} -c:v libx264 -y $destPath"
        if (AppDebug.isDebug()) {
            Log.d(VideoProcessor::class.java.simpleName, "scaleVideo cmd: $cmd")
        }

        FFmpegKit.executeAsync(
            cmd,
            { session -> onScaleComplete(callback, session) },
            { log -> logScaleLog(log) },
            { statistics -> logScaleProgress(statistics) }
        )
    }

    private fun onScaleComplete(callback: Consumer<Boolean>, session: FFmpegSession) {
        if (ReturnCode.isSuccess(session.returnCode)) {
            Log.d(VideoProcessor::class.java.simpleName, "scaleVideo success")
            callback.accept(true)
        } else {
            Log.e(VideoProcessor::class.java.simpleName, "scaleVideo failed: ${session.failStackTrace}")
            callback.accept(false)
        }
    }

    private fun logScaleLog(log: FFmpegLog) {
        Log.d(VideoProcessor::class.java.simpleName, "scaleVideo log: ${log.message}")
    }

    private fun logScaleProgress(statistics: Statistics) {
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "scaleVideo progress: $time")
    }

    @SuppressLint("DefaultLocale")
    private fun formatTimestamp(microseconds: Long): String {
        // totalMs holds whole seconds, which are split into hours, minutes and seconds; the
        // leftover microseconds become the six-digit fraction. Example: 3,723,500,000 gives 3723
        // s, so 01:02:03.500000.
        val totalMs = microseconds / 1000000
        val hours = totalMs / 3600
        val minutes = (totalMs % 3600) / 60
        val secs = totalMs % 60
        val millis = (microseconds % 1000000)

        // Locale.US keeps ASCII digits and a dot separator whatever the device locale, since
        // FFmpeg parses this text.
        return String.format(
            Locale.US,
            "%02d:%02d:%02d.%06d",
            hours,
            minutes,
            secs,
            millis
        )
    }

    /**
     * -map a keeps only the audio streams. -q:a sets the encoder quality, and the encoder follows
     * from the output extension. The result is ReturnCode.isSuccess applied to the session's return code.
     */
    fun exportAudio(inputPath: String, outputPath: String): Boolean  {
        val cmd = "-i \"$inputPath\" -q:a 2 -map a \"$outputPath\""
        LogUtils.d("cmd = $cmd"
        )
        // execute is synchronous, so the calling thread waits here until FFmpeg exits.
        val session = FFmpegKit.execute(cmd)
        val returnCode = session.returnCode

        return ReturnCode.isSuccess(returnCode)
    }

    fun extractAudio(contentUri: String, duration: Int, outputMp3: String, onComplete: (Boolean) -> Unit) {
        // -t limits the output to duration seconds from the start. Audio is re-encoded with
        // libmp3lame at VBR quality 2 whatever the output file's extension.
        val command = "-i \"$contentUri\" -t $duration -c:a libmp3lame -q:a 2 \"$outputMp3\""
        LogUtils.d("cmd = $command")
        // Only a completion callback is registered, so no FFmpeg log or progress lines are written
        // for this command.
        FFmpegKit.executeAsync(command) { session ->
            notifyBooleanComplete(onComplete, session)
        }
    }

    /**
     * Cancelled and failed sessions both give false.
     */
    private fun notifyBooleanComplete(onComplete: (Boolean) -> Unit, session: FFmpegSession) {
        if (ReturnCode.isSuccess(session.returnCode)) {
            onComplete(true)
        } else {
            onComplete(false)
        }
    }

    fun addWatermark(context: Context?, gifPath: String, listener: VideoResultListener) {
        val waterImageName = "ic_clipfly_watermark.png"
        val outPath: String
        // The output name comes from replacing every occurrence of the extension, e.g. /x/clip.mp4
        // becomes /x/clip_water.mp4. A video path without .mp4 leaves outPath equal to the input
        // path.
        if(gifPath.endsWith(".gif")){
            outPath = gifPath.replace(".gif", "_water.gif")
        }else {
            outPath = gifPath.replace(".mp4", "_water.mp4")
        }

        // The watermark PNG is copied from assets into a fixed file in the watermark subdirectory
        // on each call. That file path is then passed to FFmpeg as the second input.
        val videoWaterPath = ImageFileUtils.ensureFilesSubDir(context, "watermark").toString() + File.separator + "video_water.png"

        AssetFileUtils.copyAssetToFile(context, waterImageName, videoWaterPath)
        val waterFile = File(videoWaterPath)
        waterFile.exists()
        LogUtils.d("waterFile.exists() = ${waterFile.exists()}")
        val width = AssetFileUtils.readImageSize(gifPath)[0]
        // The logo size is scaled from this width. GIFs are measured with readImageSize and videos
        // with MediaUtils.getRotatedVideoWidth.
        var mediaWidth = if(gifPath.endsWith(".gif")){
            AssetFileUtils.readImageSize(gifPath)[0]
        }else{
            MediaUtils.getRotatedVideoWidth(gifPath)
        }
        // GIFs take two passes: a palette pass, then an overlay pass that maps colours onto that
        // palette. Videos are watermarked in a single pass.
        if(gifPath.endsWith("gif")){


            // The palette file name embeds the current time in milliseconds, so calls started in
            // different milliseconds get separate palette files.
            val rgbGifPath: String = ImageFileUtils.getMintImagePath(context, System.currentTimeMillis().toString()+"_palette", true)

            val cmd = buildPaletteGenCommand(gifPath, rgbGifPath, mediaWidth)
            FFmpegKit.executeAsync(cmd,
                { session->
                    onPaletteGifComplete(rgbGifPath, gifPath, videoWaterPath, outPath, mediaWidth, listener, session)
                },
                { log -> logVideoCutLog(log) },
                { statistics -> logGifCutProgress(statistics) }

            )
        }else{
            val cmd = buildWatermarkCommand(gifPath, videoWaterPath, outPath, mediaWidth)

            FFmpegKit.executeAsync(cmd,
                { session ->
                    onWatermarkGifComplete(outPath, listener, session)
                },
                { log -> logGifWatermarkLog(log) },
                { statistics -> logVideoCutProgress(statistics) }

            )
        }


    }

    /**
     * Reports success only when FFmpeg succeeded and the output file exists. A missing file is
     * reported as "cancel" and a failed session as "failed".
     */
    private fun onWatermarkGifComplete(outPath: String, listener: VideoResultListener, session: FFmpegSession) {
        if(ReturnCode.isSuccess(session.returnCode)) {
            Log.d(VideoProcessor::class.java.simpleName, "cutVideo success")
            val f = File(outPath)
            if(f.exists()){
                listener.success(outPath)
            }else{
                listener.onFailure("cancel")
            }
        }else{
            Log.e(VideoProcessor::class.java.simpleName, "cutVideo failed: ${session.failStackTrace}")
            listener.onFailure("failed")
        }
    }

    private fun logGifWatermarkLog(log: FFmpegLog){
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo log: ${log.message}")

    }

    private fun logVideoCutProgress(statistics: Statistics){
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo progress: $time")
    }

    /**
     * Completion of the palette pass. With a successful session and the palette present, it starts
     * the overlay pass and leaves the listener to that pass. Otherwise it reports the failure
     * itself, so the listener is called once per addWatermark.
     */
    private fun onPaletteGifComplete(
        rgbGifPath: String,
        gifPath: String,
        videoWaterPath: String,
        outPath: String,
        mediaWidth: Int,
        listener: VideoResultListener,
        session: FFmpegSession
    ) {
        if(ReturnCode.isSuccess(session.returnCode)) {
            Log.d(VideoProcessor::class.java.simpleName, "cutVideo success")
            val f = File(rgbGifPath)
            if(f.exists()){
                executeWatermarkCommand(gifPath, videoWaterPath, outPath, rgbGifPath, mediaWidth, listener)
            }else{
                listener.onFailure("cancel")
            }

        }else{
            Log.e(VideoProcessor::class.java.simpleName, "cutVideo failed: ${session.failStackTrace}")
            listener.onFailure("failed")
        }
    }

    private fun logVideoCutLog(log: FFmpegLog){
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo log: ${log.message}")

    }

    private fun logGifCutProgress(statistics: Statistics){
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo progress: $time")
    }

    private fun executeWatermarkCommand(
        videoPath: String,
        waterImagePath: String,
        outPath: String,
        rgbGifPath: String,
        mediaWidth: Int,
        callback: VideoResultListener
    ) {

        // Inputs are the GIF, the watermark and the palette, in that order, matching stream
        // indexes 0, 1 and 2 in the filter graph.
        val cmd = buildPaletteOverlayCommand(videoPath, waterImagePath, outPath, rgbGifPath, mediaWidth)
        FFmpegKit.executeAsync(cmd,
            { session->
                onWatermarkVideoComplete(outPath, callback, session)
            },
            { log -> logWatermarkLog(log) },
            { statistics -> logWatermarkProgress(statistics) }
        )
    }

    /**
     * Applies the same success rule as onWatermarkGifComplete: a success code plus an existing
     * output file.
     */
    private fun onWatermarkVideoComplete(outPath: String, callback: VideoResultListener, session: FFmpegSession) {
        if(ReturnCode.isSuccess(session.returnCode)) {
            Log.d(VideoProcessor::class.java.simpleName, "cutVideo success")
            val f = File(outPath)
            if(f.exists()) {
                callback.success(outPath)
            }else{
                callback.onFailure("cancel")
            }
        }else{
            Log.e(VideoProcessor::class.java.simpleName, "cutVideo failed: ${session.failStackTrace}")
            callback.onFailure("failed")
        }
    }

    private fun logWatermarkLog(log: FFmpegLog){
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo log: ${log.message}")

    }

    private fun logWatermarkProgress(statistics: Statistics){
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "cutVideo progress: $time")
    }

    fun extractFrames(path: String, outDir: String, fps: Int, width: Int, height: Int, callback: Consumer<Boolean>) {
        val outDirFile = File(outDir)
        // FFmpeg's image output writes into this directory, so it is created up front when absent.
        if (!outDirFile.exists()) {
            outDirFile.mkdirs()
        }

        val cmd = StringBuilder().apply {
            append("-i")
            append(" ")
            append("\"${path}\"")
            append(" ")
            // frame rate
            append("-r")
            append(" ")
            append("$fps")
            append(" ")
            // threads
            append("-threads")
            append(" ")
            append("2")
            append(" ")
            // optional scale
            if (width > 0 || height > 0) {
                append("-vf scale=$width:$height")
                append(" ")
            }
            // use frame pts for output numbering
            append("-frame_pts 1")
            append(" ")
            // output filename pattern
            append("$outDir/frame_%d.jpg")
        }.toString()

        if (AppDebug.isDebug()) {
            Log.d(VideoProcessor::class.java.simpleName, "extractFrames cmd: $cmd")
        }

        FFmpegKit.executeAsync(
            cmd,
            { session ->
                onExtractFramesComplete(callback, session)
            },
            { log -> logExtractFramesLog(log) },
            { statistics -> logExtractFramesProgress(statistics) }
        )
    }

    private fun onExtractFramesComplete(callback: Consumer<Boolean>, session: FFmpegSession) {
        if (ReturnCode.isSuccess(session.returnCode)) {
            // Success here means the session succeeded; the number of frames written is not
            // checked.
            Log.d(VideoProcessor::class.java.simpleName, "extractFrames success")
            callback.accept(true)
        } else {
            Log.e(VideoProcessor::class.java.simpleName, "extractFrames failed: ${session.failStackTrace}")
            callback.accept(false)
        }
    }

    private fun logExtractFramesLog(log: FFmpegLog){
        Log.d(VideoProcessor::class.java.simpleName, "extractFrames log: ${log.message}")
    }

    private fun logExtractFramesProgress(statistics: Statistics){
        val time = statistics.time
        Log.d(VideoProcessor::class.java.simpleName, "extractFrames progress: $time")
    }

    /**
     * With the defaults, one frame per second is extracted at source size; the result is the
     * Boolean passed from onExtractFramesComplete.
     */
    suspend fun extractFramesSuspend(
        path: String,
        outDir: String,
        fps: Int = 1,
        width: Int = -1,
        height: Int = -1
    ): Boolean =
        suspendCancellableCoroutine { continuation ->
            extractFrames(path, outDir, fps, width, height, ExtractFramesCallback(continuation))
        }

    private class ExtractFramesCallback(private val continuation: CancellableContinuation<Boolean>) :
        Consumer<Boolean> {

        override fun accept(result: Boolean) {
            continuation.resumeWith(Result.success(result))
        }
    }

    private fun buildWatermarkCommand(
        videoPath: String,
        waterImagePath: String,
        outPath: String,
        width: Int
    ): String {
        val sb = StringBuilder()
        sb.append("-i").append(" ")
        sb.append("\"$videoPath\"").append(" ")
        sb.append("-i")
        sb.append(" ")
        sb.append(waterImagePath)
        sb.append(" ")
        sb.append("-filter_complex")
        sb.append(" ")
        val margin = SizeUtils.dp2px(8f)
        // Sizes the logo against a 375-wide reference. Width 750 gives ratio 2.0, a 232-wide logo,
        // and offsets of 24 from the right and 10 from the bottom.
        val ratio = 1.0f * width / 375
        val logoW = (ratio * 116).toInt()
        val offsetRight = (ratio * 12).toInt()
        val offsetBottom = (ratio * 5).toInt()

        // [wm] is the watermark scaled to logoW, with height -1 to keep its aspect. overlay places
        // it bottom-right at W-w-offsetRight, H-h-offsetBottom. Video is re-encoded at CRF 20 with
        // the veryfast preset and audio is copied.
        sb.append("[1:v]scale=$logoW:-1[wm];[0:v][wm]overlay=W-w-${offsetRight}:H-h-${offsetBottom} ")
            .append("-c:v libx264 -crf 20 -preset veryfast").append(" ")
            .append("-c:a copy").append(" ")
            .append(outPath)


        LogUtils.d("cmdlist = $sb")
        return sb.toString()
    }

    private fun buildPaletteGenCommand(
        inputPath: String,
        palettePath: String,
        width: Int
    ): String {
        val sb = StringBuilder()
        sb.append("-i").append(" ")
        sb.append("\"$inputPath\"").append(" ")
        sb.append(" -vf ").append(" ")
        // fps=10 and lanczos scaling to the target width shape the frames the palette is built
        // from. palettegen writes a single palette image to palettePath.
        sb.append(" fps=10,scale=$width:-1:flags=lanczos")
        sb.append(",palettegen").append(" ")
        sb.append(palettePath)

        LogUtils.d("cmdlist = $sb")
        return sb.toString()
    }

    private fun buildPaletteOverlayCommand(
        videoPath: String,
        waterImagePath: String,
        outPath: String,
        palettePath: String,
        width: Int
    ): String {
        val sb = StringBuilder()
        sb.append("-i").append(" ")
        sb.append("\"$videoPath\"").append(" ")
        sb.append("-i")
        sb.append(" ")
        sb.append(waterImagePath)
        sb.append(" ")
        sb.append("-i")
        sb.append(" ")
        sb.append(palettePath)
        sb.append(" ")
        sb.append("-filter_complex")
        sb.append(" ")
        val margin = SizeUtils.dp2px(8f)
        val ratio = 1.0f * width / 375
        val logoW = (ratio * 116).toInt()
        val offsetRight = (ratio * 12).toInt()
        val offsetBottom = (ratio * 5).toInt()


        // Overlays the watermark as buildWatermarkCommand does. It then applies the same fps=10
        // and lanczos scale as the palette pass, and paletteuse maps each frame onto input 2, the
        // palette.
        sb.append("[1:v]scale=$logoW:-1[wm];[0:v][wm]overlay=W-w-${offsetRight}:H-h-${offsetBottom},fps=10,scale=$width:-1:flags=lanczos[x];[x][2:v]paletteuse ")
            .append(outPath)

        LogUtils.d("cmdlist = $sb")
        return sb.toString()
    }
}
