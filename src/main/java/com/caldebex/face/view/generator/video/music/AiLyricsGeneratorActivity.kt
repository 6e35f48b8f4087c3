/*
 * Screen for generating lyrics: the button sends the trimmed prompt, and only a non-empty result
 * closes the screen with RESULT_OK.
 */
package com.caldebex.face.view.generator.video.music

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.face.R
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiLyricsReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkClient

/**
 * Writes lyrics from a prompt through FaceApiService.generateLyrics and hands them back to the music tool as the
 * "prompt" extra, with the prompt as "lyricsTitle".
 */
@Route(path = "/aigc/ai_lyrics_generator")
class AiLyricsGeneratorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_lyrics_generator)
        val promptInput = findViewById<EditText>(R.id.et_lyrics_prompt)!!
        findViewById<android.view.View>(R.id.tv_lyrics_generate)!!.setOnClickListener {
            val prompt = promptInput.text.toString().trim()
            // A blank prompt sends nothing.
            if (prompt.isNotEmpty()) generate(prompt)
        }
    }

    private fun generate(prompt: String) {
        lifecycleScope.launch {
            val lyrics = try {
                // The request runs on IO; a response that is not a success or any exception gives
                // null lyrics.
                withContext(Dispatchers.IO) {
                    NetworkClient.getInstance().createService(FaceApiService::class.java)
                        .generateLyrics(AiLyricsReq(prompt))
                }.takeIf { it.isSuccess }?.data
            } catch (e: Exception) {
                null
            }
            // Without lyrics the screen stays open and shows nothing, so the user can try again.
            if (lyrics.isNullOrEmpty()) return@launch
            // The caller reads the lyrics under "prompt" and the typed prompt under "lyricsTitle".
            setResult(RESULT_OK, Intent().putExtra("prompt", lyrics).putExtra("lyricsTitle", prompt))
            finish()
        }
    }
}
