/*
 * Fills printf-style specifiers in a styled format one at a time. Each specifier is replaced in
 * place inside a SpannableStringBuilder, so the format's own spans stay attached and a plain %s
 * CharSequence argument is inserted with its spans.
 */
package com.solvodex.client.uikit

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.Locale

/**
 * String.format for styled text: the spans of the format and of CharSequence arguments given
 * for %s are kept in the result.
 */
object SpanFormatter {

    private val formatSpecifier = Regex("%(\\d+\\$)?([-#+ 0,(<]*)?(\\d+)?(\\.\\d+)?([tT])?([a-zA-Z%])")

    fun format(locale: Locale, format: CharSequence, vararg args: Any?): Spanned {
        val out = SpannableStringBuilder(format)
        var start = 0
        var argIndex = 0
        while (start < out.length) {
            val match = formatSpecifier.find(out, start) ?: break
            val (explicitIndex, flags, width, precision, dateSuffix, conversion) = match.destructured
            val replacement: CharSequence = when (conversion) {
                "%" -> "%"
                "n" -> "\n"
                else -> {
                    // An explicit index such as 2$ reads args[1] and leaves the running index
                    // untouched. A missing argument comes back as null.
                    val index = if (explicitIndex.isNotEmpty()) explicitIndex.dropLast(1).toInt() - 1 else argIndex++
                    val arg = args.getOrNull(index)
                    // Any flag, width or precision sends the argument through String.format, which
                    // returns plain text without spans.
                    if (conversion == "s" && arg is CharSequence && flags.isEmpty() && width.isEmpty() && precision.isEmpty()) {
                        arg
                    } else {
                        String.format(locale, "%$flags$width$precision$dateSuffix$conversion", arg)
                    }
                }
            }
            out.replace(match.range.first, match.range.last + 1, replacement)
            // Scanning resumes after the inserted text, so a % inside an argument is never
            // expanded. For "%s has %d trips" with "Ann" and 3, the second search starts at 3.
            start = match.range.first + replacement.length
        }
        return out
    }
}
