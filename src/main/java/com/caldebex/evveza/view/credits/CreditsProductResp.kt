/*
 * Pairs a credit amount with its standard and pro product IDs; price fields stay null until set
 * after construction.
 */
package com.caldebex.evveza.view.credits

import com.caldebex.common.utils.INonProguard

data class CreditsProductResp(
    val productId: String,
    val proProductId: String,
    val creditsNumber: Int,
    var productPriceStr: String? = null,
    var proProductPriceStr: String? = null,
    var productPrice: Float? = null,
    var proProductPrice: Float? = null
) : INonProguard
