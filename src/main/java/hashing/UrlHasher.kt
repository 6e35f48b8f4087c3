package hashing

import java.security.MessageDigest

/** Names cache files after a URL: the hex MD5 of the URL. */
class UrlHasher {
    fun hash(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
