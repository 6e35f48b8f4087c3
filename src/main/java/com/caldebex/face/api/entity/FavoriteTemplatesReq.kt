package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of POST template/favorites: the template to mark and whether it is a favourite.
 */
data class FavoriteTemplatesReq(val templateId: String, val favorite: Boolean) : INonProguard
