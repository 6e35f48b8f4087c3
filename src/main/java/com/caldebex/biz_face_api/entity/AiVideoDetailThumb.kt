package com.caldebex.biz_face_api.entity

/**
 * An item of the result/detail thumbnail strips: what it shows and whether it is still being made.
 */
interface AiVideoDetailThumb : com.chad.library.adapter.base.entity.MultiItemEntity {
    override fun getItemType(): Int

    fun getShowCover(): String?

    fun isLoading(): Boolean
}
