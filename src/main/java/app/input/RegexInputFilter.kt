package app.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import kotlin.text.Regex

/*
* 正则表达式过滤器
* 参数 context Context
* 参数 mode:1 移除 否则保留
* 参数 prompt  过滤toast提示内容
* 当不匹配正则表达式时，只保留符合正则表达式的内容
 */
class RegexInputFilter(
    private val context: Context,
    private val regex: Regex,
    private val prompt: String?,
    private val mode: Int = 1
) : InputFilter {

    companion object {}

    /*
    * source 输入的字符串
    * start  过滤数据源开始下标
    * end 过滤数据源结束下标
    * dest 被转换的数据Spanned
    * dstart  开始下标
    * dend 结束下标
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // Mode 1 (the default) rejects input that matches as a whole. Any other value keeps only
        // the characters that match.
        return when (mode) {
            1 -> removeMatching(source, start, end, dest, dstart, dend)
            else -> retainMatching(source, start, end, dest, dstart, dend)
        }
    }

    /*
    *
    * 输入内容整体匹配正则表达式时拒绝本次输入
    * 参数 source 源数据
    * 参数 start当前转换字符的开始位置
    * 参数 end当前转换字符的结束位置
    * 参数 dest为原内容
    * 参数 dstart输入开始下标
    * 参数 dend输入结束下标
    * 返回 输出结果 CharSequence
    *     返回"" 表示拒绝本次输入
    *     返回null 表示保留原输入
     */
    private fun removeMatching(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // matches() needs the entire source to match, and the whole source is tested, not just
        // start..end. For example, with regex "\\d+", "12" is rejected but "1a" passes.
        if (source != null && source.matches(regex)) {
            if (!prompt.isNullOrEmpty()) {
                Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show()
            }
            // An empty string cancels this edit. The null below accepts the source unchanged.
            return ""
        }
        return null
    }

    /*
    *
    * 只保留符合正则表达式的结果
    * 比如regex为"\w"，则返回匹配到的结果
    * 参数 source 源数据
    * 参数 start当前转换字符的开始位置
    * 参数 end当前转换字符的结束位置
    * 参数 dest为原内容
    * 参数 dstart输入开始下标
    * 参数 dend输入结束下标
    * 返回 输出结果 CharSequence
    *     返回"" 表示无有效数据
    *     返回调整了的字符串 返回有效数据
    *     可能返回null
     */
    private fun retainMatching(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Each character is tested on its own, so a pattern that needs several characters never
        // keeps anything. For example, with "\\d", "a1b2" becomes "12".
        var newCharSequence = source?.let {
            StringBuilder().apply {
                for (i in it.indices) {
                    val text = it[i].toString()
                    if (text.matches(regex)) {
                        append(it[i])
                    }
                }
            }
        }
        // Equal lengths mean nothing was dropped, so null keeps the input as typed and shows no
        // toast. A null source also ends here, since both lengths are null.
        if (newCharSequence?.length != source?.length) {
            // 替换内容有被修改
            if (!prompt.isNullOrEmpty()) {
                Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show()
            }
            return newCharSequence
        }
        return null
    }

}
