/*
 * Length filter that shows a toast when an edit is blocked entirely. Example with max 5: a full
 * 5-character field rejecting "a" shows the toast, but pasting "abc" into 4 characters keeps "a"
 * without one.
 */
package app.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

// 输入超出长度被拦截时弹出提示的长度过滤器
open class ToastLengthFilter(private val context: Context, number: Int, private val message: String?) : InputFilter.LengthFilter(number) {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val superFilter = super.filter(source, start, end, dest, dstart, dend)
        // The parent returns an empty string only when no characters fit; null (accepted) or a
        // shortened result never shows the message.
        if (superFilter?.length == 0) {
            if (!message.isNullOrEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
        return superFilter
    }
}
