package event

import com.caldebex.biz_face_api.entity.Template

/**
 * Posted on EventBus when a template was favourited or unfavourited ([Template.favorite] holds the
 * new state); template lists and the favourites floor follow it.
 */
data class TemplateFavoriteEvent(val template: Template)
