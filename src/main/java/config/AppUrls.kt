package config

import http.ApiConfig

/**
 * Base of the app's web pages (help center and the like), served beside the API.
 */
object AppUrls {
    fun getWebBaseUrl(): String {
        val base = ApiConfig.getBaseUrl()
        return if (base.endsWith("/")) base else "$base/"
    }
}
