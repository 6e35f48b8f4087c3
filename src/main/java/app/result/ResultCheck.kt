/*
 * Abstract integer value supplied by subclasses, with a zero test.
 */
package app.result

/*
 * 提供一个数值，并判断该数值是否为 0
 * */
abstract class ResultCheck{
    abstract val value: Int

    fun isZero(): Boolean {
        return value == 0
    }

}
