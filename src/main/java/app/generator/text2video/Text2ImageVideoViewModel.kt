/*
 * A view model for the text-to-image-to-video flow that keeps the parent image-to-video logic. It
 * narrows credit configs to one type and uses that same type string as the generator and base
 * style type. It reports submit success or failure with the selected model id.
 */
package app.generator.text2video

import android.app.Application
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.view.generator.video.image2video.Image2VideoViewModel

class Text2ImageVideoViewModel(application: Application) : Image2VideoViewModel(application) {
    override fun getGeneratorType(): String = "text2image2video"

    override fun filterGeneralType(value: List<CreditsCostConfigV2>): List<CreditsCostConfigV2> {
        // Only configs whose type matches exactly are kept; if none match, the list is empty.
        return value.filter { it.type == "text2image2video" }
    }

    override fun getBaseStyleType(): String {
        return "text2image2video"
    }

    /**
     * Always returns an empty string, ignoring the given template id.
     */
    override fun resolveTemplateId(templateId: String?): String = ""

    override fun reportGenerateSuccess(templateId: String?, quickInputPrompt: String) {
        val value = selectedOptions.value
        // The ratio slot is passed as null here, unlike the fragment's no-credits report, which
        // sends the selected ratio.
        AigcEventTracker.trackSubmit(
            templateId,
            true,
            "",
            quickInputPrompt.isNotEmpty(),
            null,
            value?.model?.id
        )
    }

    override fun reportGenerateFailure(templateId: String?, failReason: String, quickInputPrompt: String) {
        val value = selectedOptions.value
        AigcEventTracker.trackSubmit(
            templateId,
            false,
            failReason,
            quickInputPrompt.isNotEmpty(),
            null,
            value?.model?.id
        )
    }
}
