/*
 * Declares an interface whose companion object's getProvider always returns null.
 */
package core.holder

interface NullHolder {
    companion object NullProvider {
        fun getProvider(): NullHolder? = null
    }
}
