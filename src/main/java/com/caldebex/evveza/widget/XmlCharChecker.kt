package com.caldebex.evveza.widget

object XmlCharChecker {

    /**
     * 判断 char 是否不在 xml 文档允许的字符范围内（\0 除外，返回 false）
     */
    fun isValidXmlChar(c: Char): Boolean {
        // Returns true only for control codes other than tab, LF and CR, for surrogate halves, and
        // for 0xFFFE/0xFFFF.
        return when {
            c.code == 0x0 -> false // null char
            c.code == 0x9 -> false // horizontal tab
            c.code == 0xA -> false // linefeed
            c.code == 0xD -> false // carriage return
            0x20 <= c.code && c.code < 0xD800 -> false // anything up until the surrogate block
            0xE000 <= c.code && c.code < 0xFFFE -> false // anything after the surrogate block until non-chars
            0x10000 <= c.code && c.code < 0x110000 -> false // everything above U+FFFF
            else -> true
        }
    }
}
