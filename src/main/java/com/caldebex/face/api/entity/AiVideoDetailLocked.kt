package com.caldebex.face.api.entity

import com.caldebex.biz_face_api.entity.AiVideoDetailThumb

/**
 * The locked slot at the end of the text-to-image result strip (item type 4): tapping it spends
 * credits on one more image.
 */
class AiVideoDetailLocked : AiVideoDetailThumb {
    override fun getItemType(): Int = 4

    override fun getShowCover(): String? = null

    override fun isLoading(): Boolean = false
}
