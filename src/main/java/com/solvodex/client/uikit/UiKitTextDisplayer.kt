/*
 * Turns `Text` descriptions (raw strings, string and plural resources, HTML, Markdown, country
 * names and flags, byte sizes, times, phone numbers and composites) into styled `CharSequence`s
 * for display. Every public entry point goes through `getCachedStyledText`, which memoizes the
 * result of `getStyledText` per `Text` key. `getStyledText` switches on the `Text` subtype and
 * usually wraps the result in a `SpannableString`. `applyStyles` then adds full-length spans, with
 * the parent style first and the own style after it. Composite texts recurse, passing their style
 * down as the parent style of each child.
 */
package com.solvodex.client.uikit

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.text.HtmlCompat
import com.solvodex.client.base.withTimeAtEndOfDay
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.PhoneInteractor
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.linkify.LinkifyPlugin
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.log2
import kotlin.math.pow
import org.joda.time.DateTime
import org.joda.time.Interval

class UiKitTextDisplayer(
  private val context: Context,
  private val phoneInteractor: PhoneInteractor
) : TextDisplayer {
  /**
   * Entries are keyed by `Text` equality and are never evicted; 1000 is only the initial capacity.
   * A result is computed once, so a later change of locale or 24-hour setting does not affect
   * texts that are already cached.
   */
  private val textCache: HashMap<Text, CharSequence> = HashMap(1000)
  private val phoneNumberPatter =
    Pattern.compile("\\+([\\d|(][\\h|(\\d{3}).\\-]{4,}\\d{4,})", Pattern.CASE_INSENSITIVE)

  override fun displayText(text: Text, to: TextView) {
    // HTML links only respond to taps with a link movement method; an existing method is kept
    // rather than replaced.
    if (text is Text.Html && to.movementMethod == null) {
      to.movementMethod = LinkMovementMethod.getInstance()
    }
    displayText(text) { to.text = it }
  }

  override fun displayText(text: Text, to: (CharSequence) -> Unit) {
    to(text.getCachedStyledText())
  }

  override fun toCharSequence(text: Text): CharSequence {
    return text.getCachedStyledText()
  }

  override fun toString(text: Text): String {
    return toCharSequence(text).toString()
  }

  private fun Text.getCachedStyledText(): CharSequence {
    // The same `CharSequence` instance is handed to every caller that asks for an equal `Text`.
    return textCache.getOrPut(this) { getStyledText(this, context) }
  }

  /**
   * `parentStyle` is the style of an enclosing `Text.Composite`. It takes part in uppercasing, is
   * applied before the text's own style, and is passed on to formatted arguments.
   */
  private fun getStyledText(
    text: Text,
    context: Context,
    parentStyle: Text.Style? = null
  ): CharSequence {
    return when (text) {
      is Text.Raw -> {
        // Uppercasing happens before the HTML is stripped, so tag names are uppercased too.
        val valueStyledText = if (text.style.uppercase() || parentStyle.uppercase()) {
          text.value.uppercase(Locale.ROOT)
        } else {
          text.value
        }

        val value = if (text.removeHtml) {
          HtmlCompat.fromHtml(valueStyledText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        } else {
          valueStyledText
        }
        // Highlights are applied only to `Text.Raw`, after the styles.
        SpannableString(value)
          .applyStyles(text.style, parentStyle, context)
          .applyHighlights(text.highlights)
      }
      is Text.Res -> {
        if (text.args.isEmpty()) {
          val valueStyledText = if (text.style.uppercase() || parentStyle.uppercase()) {
            context.getText(text.value).toString().uppercase(Locale.ROOT)
          } else {
            context.getText(text.value)
          }

          SpannableString(valueStyledText)
            .applyStyles(text.style, parentStyle, context)
        } else {
          val valueStyledText = if (text.style.uppercase() || parentStyle.uppercase()) {
            context.getText(text.value).toString().uppercase(Locale.ROOT)
          } else {
            context.getText(text.value)
          }

          // The style spans are attached to the template before formatting, and `Text` arguments
          // are rendered recursively with the parent style rather than this text's style.
          SpannableString(valueStyledText)
            .applyStyles(text.style, parentStyle, context)
            .let { string ->
              val args = text.args.map { arg -> if (arg is Text) getStyledText(arg, context, parentStyle) else arg }
              SpanFormatter.format(context.getCurrentLocale(), string, *args.toTypedArray())
            }
        }
      }
      is Text.Plural -> {
        if (text.args.isEmpty()) {
          val valueStyledText = if (text.style.uppercase() || parentStyle.uppercase()) {
            context.resources.getQuantityText(text.value, text.quantity).toString().uppercase(Locale.ROOT)
          } else {
            context.resources.getQuantityText(text.value, text.quantity)
          }

          SpannableString(valueStyledText)
            .applyStyles(text.style, parentStyle, context)
        } else {
          val valueStyledText = if (text.style.uppercase() || parentStyle.uppercase()) {
            context.resources.getQuantityText(text.value, text.quantity).toString().uppercase(Locale.ROOT)
          } else {
            context.resources.getQuantityText(text.value, text.quantity)
          }

          SpannableString(valueStyledText)
            .applyStyles(text.style, parentStyle, context)
            .let { string ->
              val args = text.args.map { arg -> if (arg is Text) getStyledText(arg, context, parentStyle) else arg }
              SpanFormatter.format(context.getCurrentLocale(), string, *args.toTypedArray())
            }
        }
      }
      is Text.Html -> {
        val fromHtml = HtmlCompat.fromHtml(
          text.value,
          HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
        )
        val spannable = SpannableString.valueOf(fromHtml)
        // The mask-based `addLinks` removes existing `URLSpan`s from the spannable, which is why
        // the HTML anchors are reattached below.
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

        Linkify.addLinks(spannable, phoneNumberPatter, "tel://")

        // Each `URLSpan` from the parsed HTML is put back at its original range and with its
        // original flags, so the HTML links survive alongside the linkified ones.
        fromHtml.getSpans(0, fromHtml.length, URLSpan::class.java).forEach { span ->
          spannable.setSpan(
            span,
            fromHtml.getSpanStart(span),
            fromHtml.getSpanEnd(span),
            fromHtml.getSpanFlags(span)
          )
        }
        spannable
      }
      is Text.Markdown -> {
        // A new `Markwon` instance is built per call. This only happens on a cache miss.
        val markwon = Markwon.builder(context)
        .usePlugins(listOf(
          LinkifyPlugin.create(Linkify.WEB_URLS or Linkify.PHONE_NUMBERS),
          SoftBreakAddsNewLinePlugin.create(),
          object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
              builder.headingBreakHeight(0)
              // Size multipliers for heading levels one through six, so headings stay close to
              // body size.
              builder.headingTextSizeMultipliers(floatArrayOf(1.1f, 1.07f, 1.05f, 1.0f, 0.83f, 0.67f))
              builder.thematicBreakHeight(4) // Height 4 will only be applied to height of line of separator
            }
          }
        ))
        .build()

        markwon.toMarkdown(text.value)
      }
      is Text.CountryName -> {
        val countryCode = text.code.lowercase(Locale.ENGLISH)
        val resourceKey = "country_$countryCode"

        // `getIdentifier` returns 0 for an unknown code, and `getText(0)` then throws
        // `NotFoundException`. That is caught below and yields an empty name.
        val resId = context.resources.getIdentifier(resourceKey, "string", context.packageName)

        val countryNameString = try {
          context.getText(resId)
        } catch (e: Resources.NotFoundException) {
          // Handle the case where the string resource for the country code doesn't exist
          Logger.log(Logger.Priority.ERROR, TAG, "Resource for $countryCode not found.")
          ""
        }
        SpannableString(countryNameString).applyStyles(text.style, parentStyle, context)
      }
      is Text.CountryFlag -> {
        // The code needs at least two characters, since only indexes 0 and 1 are read.
        val codeArray = text.value.toCharArray()
        // Regional indicator symbols for the two letters of the country code
        val flag = charArrayOf(
          Character.highSurrogate(127397), Character.lowSurrogate(codeArray[0].code + 127397),
          Character.highSurrogate(127397), Character.lowSurrogate(codeArray[1].code + 127397)
        )

        String(flag)
      }
      is Text.Bytes -> {
        val bytes = text.bytes

        // The power-of-1024 bucket is the floor of log2 divided by 10. For example, 1536 gives
        // log2 ≈ 10.58, so index 1, one decimal, "K" and 1536/1024, which prints "1.5 KB". Zero is
        // treated as 1 to avoid log2(0) and gives "0 B".
        val magnitudeIndex = log2(if (bytes != 0L) bytes.toDouble() else 1.0).toInt() / 10

        val decimals = when (magnitudeIndex) {
          0 -> 0
          1 -> 1
          else -> 2
        }

        // A `Long` reaches at most index 6, so the suffix lookup stays within the array.
        val format = "%.${decimals}f ${arrayOf("", "K", "M", "G", "T", "P", "E", "Z", "Y")[magnitudeIndex]}B"
        val number = bytes / 2.0.pow(magnitudeIndex * 10.0)

        val string = String.format(format, number)
        SpannableString(string).applyStyles(text.style, parentStyle, context)
      }
      is Text.Time -> {
        val is24HourFormat = DateFormat.is24HourFormat(context)
        val locale = context.getCurrentLocale()
        // Skeletons passed to `getPattern` are localized; the literal patterns in the day formats
        // are used as-is.
        val pattern = when (text.format) {
          is Text.Time.Format.ShortTime -> if (is24HourFormat) locale.getPattern("H:mm") else locale.getPattern("h:mm a")
          is Text.Time.Format.ShortDate -> locale.getPattern("MMM d")
          is Text.Time.Format.LongDate -> locale.getPattern("MMMM d, yyyy")
          is Text.Time.Format.LongDateTime -> if (is24HourFormat) locale.getPattern("MMMM d, H:mm") else locale.getPattern("MMMM d, h:mm a")
          is Text.Time.Format.ShortDay -> "E M/d"
          is Text.Time.Format.LongDay -> "EEEE M/d"
          is Text.Time.Format.FullDate -> "EEE, d MMMM"
          is Text.Time.Format.Pretty -> {
            val today = DateTime.now()
            val streak = text.dateTime
            val startOfDay = today.withTimeAtStartOfDay()
            val endOfDay = today.withTimeAtEndOfDay()
            val todayRange = Interval(startOfDay, endOfDay)
            val weekRange = Interval(startOfDay.minusDays(7), endOfDay)

            // The year is checked first, so a date from the past week that falls in the previous
            // year still gets the numeric date.
            if (streak.year != today.year) {
              locale.getPattern("dd/MM/yy")
            } else when (streak) {
              in todayRange -> if (is24HourFormat) {
                locale.getPattern("H:mm")
              } else {
                locale.getPattern("h:mm a")
              }
              in weekRange -> "EEE"
              else -> locale.getPattern("MMM d")
            }
          }
        }

        val string = text.dateTime.toString(pattern, locale).let {
          if (text.style.uppercase() || parentStyle.uppercase()) {
            it.uppercase(Locale.ROOT)
          } else {
            it
          }
        }

        SpannableString(string).applyStyles(text.style, parentStyle, context)
      }
      is Text.Phone -> {
        SpannableString(phoneInteractor.format(text.value))
          .applyStyles(text.style, parentStyle, context)
      }
      is Text.Composite -> {
        // Children are appended in order, each with the composite's style as its parent style. The
        // composite style itself is never applied as a span to the builder.
        text.values
          .fold(SpannableStringBuilder()) { acc, value ->
            acc.append(getStyledText(value, context, text.style))
          }
      }
    }
  }

  private fun SpannableString.applyStyles(
    style: Text.Style?,
    parentStyle: Text.Style?,
    context: Context
  ): SpannableString = apply {
    // The parent style is applied first, so the text's own spans are added after it over the same
    // full range.
    parentStyle?.let { applyStyles(it, null, context) }

    when (style) {
      is Text.Style.Appearance -> {
        setSpan(
          TextAppearanceSpan(context, style.value),
          0,
          length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      is Text.Style.Color.Res -> {
        setSpan(
          ForegroundColorSpan(ContextCompat.getColor(context, style.value)),
          0,
          length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      is Text.Style.Color.Raw -> {
        setSpan(
          ForegroundColorSpan(style.value),
          0,
          length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      is Text.Style.Typeface.Bold -> {
        setSpan(
          StyleSpan(android.graphics.Typeface.BOLD),
          0,
          length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      is Text.Style.Underline -> {
        setSpan(
          UnderlineSpan(),
          0,
          length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      is Text.Style.Uppercase -> {
        // already applied to the string when the text is resolved
      }
      is Text.Style.Composite -> {
        // Nested styles are applied with no parent, each spanning the whole string.
        style.styles.forEach {
          applyStyles(it, null, context)
        }
      }
      null -> Unit
    }
  }

  private fun SpannableString.applyHighlights(
    highlights: List<Text.Highlight>?
  ): SpannableString = apply {
    highlights?.forEach { highlight ->
      val startSubString = indexOf(highlight.value, 0, highlight.ignoreCase)
      if (startSubString != -1) {
        val endSubString = startSubString + highlight.value.length
        if (highlight.style.bold) {
          setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            startSubString,
            endSubString,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }

        when (val color = highlight.style.color) {
          is Text.Style.Color.Res -> {
            setSpan(
              ForegroundColorSpan(ContextCompat.getColor(context, color.value)),
              startSubString,
              endSubString,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
          is Text.Style.Color.Raw -> {
            setSpan(
              ForegroundColorSpan(color.value),
              startSubString,
              endSubString,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
          else -> Unit
        }
      }
    }
  }

  /**
   * Only a direct `Uppercase` style, or one listed directly inside a `Composite`, counts.
   * `Uppercase` nested in a deeper composite is not detected, and null yields false.
   */
  private fun Text.Style?.uppercase() = this is Text.Style.Uppercase || (this as? Text.Style.Composite)?.styles?.any { it is Text.Style.Uppercase } == true

  private fun Context.getCurrentLocale(): Locale {
    // This takes the first locale of the current configuration and falls back to the JVM default
    // when the list gives no locale.
    return ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()
  }

  private fun Locale.getPattern(pattern: String): String {
    // This turns a skeleton into the locale's preferred pattern. For example, "h:mm a" may come
    // back reordered or with a different separator.
    return DateFormat.getBestDateTimePattern(this, pattern)
  }

  private companion object {
    const val TAG: String = "UiKitTextDisplayer"
  }
}
