package com.caldebex.face.dialog.generator.params

import com.caldebex.face.api.entity.AigcModel

/** Told of the model picked in GeneratorModelDialog. */
interface ModelSelectListener {
    fun onModelSelected(model: AigcModel?)
}
