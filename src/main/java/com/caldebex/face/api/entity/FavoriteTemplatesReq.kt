package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of POST template/favorites: the templates to mark and the action, "add" or "cancel".
 */
data class FavoriteTemplatesReq(val templateIds: List<String>, val action: String) : INonProguard
