/*
 * Hard-coded catalog of credit pack sizes, their standard and pro product IDs, and local prices
 * keyed by product ID.
 */
package com.caldebex.evveza.paid.subscribe

object CreditsProductCatalog {

    /**
     * Holds both standard and pro IDs; each pro pack here costs less than the standard pack of the
     * same size, e.g. 100 credits is 6.99 pro versus 10.99 standard.
     */
    private val priceMap: Map<String, Float> = mapOf(
        "clipfly.ai.video.credits.pro.100" to 6.99f,
        "clipfly.ai.video.credits.pro.200" to 11.99f,
        "clipfly.ai.video.credits.pro.500" to 23.99f,
        "clipfly.ai.video.credits.pro.1000" to 35.99f,
        "clipfly.ai.video.credits.pro.2000" to 47.99f,
        "clipfly.ai.video.credits.pro.10000" to 179.99f,
        "clipfly.ai.video.credits.100" to 10.99f,
        "clipfly.ai.video.credits.200" to 19.99f,
        "clipfly.ai.video.credits.500" to 39.99f,
        "clipfly.ai.video.credits.1000" to 59.99f,
        "clipfly.ai.video.credits.2000" to 79.99f,
        "clipfly.ai.video.credits.10000" to 279.99f
    )

    /**
     * The three lists share one order, so index i of the amounts matches index i of each ID list,
     * e.g. index 2 is 500 credits in both.
     */
    fun getCreditAmounts(): List<Int> = arrayListOf(100, 200, 500, 1000, 2000, 10000)

    fun getCreditProductIds(): List<String> = arrayListOf(
        "clipfly.ai.video.credits.100",
        "clipfly.ai.video.credits.200",
        "clipfly.ai.video.credits.500",
        "clipfly.ai.video.credits.1000",
        "clipfly.ai.video.credits.2000",
        "clipfly.ai.video.credits.10000"
    )

    fun getProProductIds(): List<String> = arrayListOf(
        "clipfly.ai.video.credits.pro.100",
        "clipfly.ai.video.credits.pro.200",
        "clipfly.ai.video.credits.pro.500",
        "clipfly.ai.video.credits.pro.1000",
        "clipfly.ai.video.credits.pro.2000",
        "clipfly.ai.video.credits.pro.10000"
    )

    /**
     * Returns the same map on every call, read-only through this type.
     */
    fun getPriceMap(): Map<String, Float> = priceMap
}
