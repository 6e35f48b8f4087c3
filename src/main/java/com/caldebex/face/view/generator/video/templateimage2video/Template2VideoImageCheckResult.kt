/*
 * Pairs a result code with the image paths it applies to.
 */
package com.caldebex.face.view.generator.video.templateimage2video

data class Template2VideoImageCheckResult(
    val code:Int,
    val imagePathList:List<String>
){
    companion object
}
