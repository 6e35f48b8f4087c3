/*
 * Turns a music deep link into launch parameters for the video generator's "aiMusic" tool and
 * opens that route for a result. The lyrics, style, title and two time values are copied into
 * music tool parameters, which are then wrapped in the video launch parameters along with the
 * location.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.params.AiMusicToolsLaunchParams
import com.caldebex.biz_face_api.params.AiVideoLaunchParams

class AiMusicSchemaHandler : LinkHandler {
    override fun handle(
        context: Activity,
        uri: Uri
    ) {
        // A missing location becomes an empty string, not null.
        val location =
            uri.getQueryParameter("location") ?: ""
        uri.getQueryParameter("position")
        val lyrics = uri.getQueryParameter("lyrics")
        val lyricsTitle = uri.getQueryParameter("lyricsTitle")
        val musicStyle = uri.getQueryParameter("style")
        val isCloseAutoTime = uri.getQueryParameter("isCloseAutoTime")
        val customTime = uri.getQueryParameter("customTime")
        // Position is always "schema" here, whatever the link carries; non-numeric time values
        // become null through toLongOrNull.
        val musicParams = AiMusicToolsLaunchParams(
            lyric = lyrics,
            style = musicStyle,
            lryicTitle = lyricsTitle,
            isCloseAutoTime = isCloseAutoTime?.toLongOrNull(),
            customTime = customTime?.toLongOrNull(),
            position = "schema"
        )
        val launchParam = AiVideoLaunchParams(
            location = location,
            toolName = "aiMusic",
            musicToolsLaunchParams = musicParams
        )
        
        // The number is passed as the ARouter request code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable("launch_data", launchParam)
            .navigation(context, 999999)
    }
}
