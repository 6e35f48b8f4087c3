/*
 * Runs one blocking FFmpegKit command that scales both inputs to width by height and overlays the
 * GIF. It writes a timestamp-named MP4 into the generate cache and returns its path, or throws on
 * failure.
 */
package video

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.caldebex.face.view.gallery.GenerateCache
import java.io.File

/** Lays a transition GIF over a source video at the given size, through ffmpeg. */
object VideoGenerator {
    fun generate(width: Int, height: Int, gifPath: String, sourcePath: String?): String {
        val out = File(GenerateCache.dir(), "gen_${System.currentTimeMillis()}.mp4").absolutePath
        // shortest=1 ends the output with the shorter input, and -ignore_loop 0 makes the GIF
        // follow its own loop setting.
        val cmd = "-i \"$sourcePath\" -ignore_loop 0 -i \"$gifPath\" -filter_complex " +
            "\"[0:v]scale=$width:$height[b];[1:v]scale=$width:$height[g];[b][g]overlay=shortest=1\" -c:v libx264 \"$out\""
        val session = FFmpegKit.execute(cmd)
        if (!ReturnCode.isSuccess(session.returnCode)) {
            throw RuntimeException("generate video failed: ${session.failStackTrace}")
        }
        return out
    }
}
