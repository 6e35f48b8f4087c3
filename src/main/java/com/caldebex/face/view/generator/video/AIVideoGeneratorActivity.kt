package com.caldebex.face.view.generator.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiVideoGeneratorMenu
import com.caldebex.face.databinding.ActivityAiVideoGeneratorBinding
import app.subscribe.SubscribeNavigator
import user.service.UserServiceLocator

/**
 * Host of the AI tools: shows the tool fragment the "launch_data" AiVideoLaunchParams name
 * (toolName), with a menu under the title to switch to another tool.
 */
@Route(path = "/aigc/ai_video_generator")
class AIVideoGeneratorActivity : BaseActivity<ActivityAiVideoGeneratorBinding, VideoGeneratorViewModel>(),
    GeneratorContainerProvider, GeneratorNavigationListener {

    private var launchParams: AiVideoLaunchParams? = null
    private val menuAdapter = AIVideoGeneratorMenuAdapter()
    private val toolNames = AIVideoGeneratorTools.tools.keys.toList()

    /** The host listens to no events; its tools do. */
    override fun isEventBusEnabled(): Boolean = false

    override fun createViewModel(): VideoGeneratorViewModel =
        ViewModelProvider(this)[VideoGeneratorViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchParams = intent.getSerializableExtra("launch_data") as? AiVideoLaunchParams
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCredits.setOnClickListener { SubscribeNavigator.openCreditsSubscribe("ai_video_generator") }
        UserServiceLocator.getInstance().getCreateCountLiveData().observe(this) {
            binding.tvCredits.text = it.toString()
        }
        menuAdapter.setNewData(toolNames.map {
            AiVideoGeneratorMenu(getString(AIVideoGeneratorTools.tools[it]!!.label), R.drawable.ic_generator_param, it)
        })
        binding.menusRv.layoutManager = GridLayoutManager(this, 2)
        binding.menusRv.adapter = menuAdapter
        menuAdapter.setOnItemClickListener { _, _, position -> if (position != menuAdapter.selectedPosition) showTool(position) }
        val toggleMenu = View.OnClickListener {
            binding.menuLayer.visibility = if (binding.menuLayer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.tvTitle.setOnClickListener(toggleMenu)
        binding.ivPopIndicator.setOnClickListener(toggleMenu)
        binding.menuLayer.setOnClickListener { binding.menuLayer.visibility = View.GONE }
        if (savedInstanceState == null) {
            val index = toolNames.indexOf(launchParams?.toolName)
            showTool(if (index >= 0) index else 0)
        }
    }

    /** Replaces the shown tool by the one at [index] of the tool list; nothing when there is none. */
    private fun showTool(index: Int) {
        val name = toolNames.getOrNull(index) ?: return
        val tool = AIVideoGeneratorTools.tools[name] ?: return
        val params = launchParams?.takeIf { it.toolName == name } ?: AiVideoLaunchParams(toolName = name)
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, tool.create(params), name)
            .commitNow()
        binding.tvTitle.text = getString(tool.label)
        menuAdapter.selectedPosition = index
        menuAdapter.notifyDataSetChanged()
        binding.menuLayer.visibility = View.GONE
    }

    /** A screen the shown tool opened for a result (the lyrics writer) answers this host: the tool gets the answer. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(binding.fragmentContainer.id)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContainer(): ViewGroup = binding.flGuideContainer

    /** The tools call this when the soft keyboard hides; the tool menu stays closed. */
    override fun onBack() {
        binding.menuLayer.visibility = View.GONE
    }

    /** The tools call this with the keyboard height when the soft keyboard shows: the menu closes. */
    override fun onMenuItemSelected(itemId: Int) {
        binding.menuLayer.visibility = View.GONE
    }
}
