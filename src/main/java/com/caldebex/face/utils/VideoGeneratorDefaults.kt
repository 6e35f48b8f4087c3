package com.caldebex.face.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/**
 * The generator parameters last chosen (count, ratio, duration, resolution, model), offered again
 * the next time a generator opens.
 */
object VideoGeneratorDefaults {

    private const val KEY = "video_generator_defaults"

    fun getParams(): GeneratorParams {
        val json = SPUtils.getInstance().getString(KEY, "")
        if (json.isEmpty()) return GeneratorParams()
        return GsonUtils.fromJson(json, GeneratorParams::class.java) ?: GeneratorParams()
    }

    fun saveParams(params: GeneratorParams) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(params))
    }
}
