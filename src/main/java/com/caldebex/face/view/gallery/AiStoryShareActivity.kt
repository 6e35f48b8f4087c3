/*
 * Hosts the story share fragment under the tag "share", which getFragment uses to find it; the
 * close button finishes the page.
 */
package com.caldebex.face.view.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.biz_face_api.params.MemeShareLaunchParams
import com.caldebex.face.databinding.ActivityAiStoryShareBinding

/** The story share page: hosts AiStoryShareFragment for the story of its launch data. */
@Route(path = "/aigc/gallery_ai_story_share")
class AiStoryShareActivity : AppCompatActivity() {

    lateinit var binding: ActivityAiStoryShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiStoryShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // A missing or wrongly typed extra falls back to default params rather than failing.
            val params = intent.getSerializableExtra("launch_data") as? MemeShareLaunchParams ?: MemeShareLaunchParams()
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, AiStoryShareFragment.newInstance(params), "share")
                .commitNow()
        }
    }

    /**
     * The tag must match the one given in the transaction above.
     */
    fun getFragment(): AiStoryShareFragment? = supportFragmentManager.findFragmentByTag("share") as? AiStoryShareFragment
}
