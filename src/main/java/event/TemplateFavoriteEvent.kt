package event

import com.caldebex.biz_face_api.entity.Template

/** Posted when a template's favourite state changed; the template carries the new state. */
data class TemplateFavoriteEvent(val template: Template)
