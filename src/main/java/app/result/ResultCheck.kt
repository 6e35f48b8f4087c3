package app.result

/*
 * 提供一个数值，并判断该数值是否为 0
 * */
abstract class ResultCheck{
    abstract fun getValue(): Int

    /**
     * True only when the subclass's value is exactly zero. The value is read once per call.
     */
    fun isZero(): Boolean {
        val value = getValue()
        return value == 0
    }

}
