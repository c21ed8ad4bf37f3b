/*
 * Describes display text as data instead of finished strings: an Int value with args, a plural
 * value with a quantity, raw, HTML or Markdown strings, country codes, byte counts, a DateTime
 * with a format, phone strings, or a list of nested texts. Each variant carries an optional Style
 * from a separate parcelable tree. Every variant writes its fields to a Parcel in a fixed order,
 * and its Parcel constructor reads them back in that same order, so the two must always change
 * together. Nested texts and styles go through writeParcelable and readParcelable, which record
 * and use the concrete class name. withStyle swaps a variant's style, and the companion builds
 * Composite texts from parts.
 */
package com.solvodex.client.uikit

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * The class is sealed, so the when in withStyle must list every variant and needs no else branch;
 * a new variant must be added there. Each variant also needs its own companion named CREATOR,
 * because readParcelable finds the creator through that static field on the concrete class.
 */
@Suppress("kotlin:S6530")
sealed class Text : Parcelable {

    /**
     * A null style means no styling. withStyle returns a data-class copy with only the style
     * replaced, so the receiver is unchanged; calling it with no argument clears the style.
     */
    abstract val style: Style?

    fun withStyle(style: Style? = null): Text
    = when(val obj= this) {
        is Res -> obj.copy(style=style)
        is Plural -> obj.copy(style=style)
        is Raw -> obj.copy(style=style)
        is Html -> obj.copy(style=style)
        is Markdown -> obj.copy(style=style)
        is CountryName -> obj.copy(style=style)
        is CountryFlag -> obj.copy(style=style)
        is Bytes -> obj.copy(style=style)
        is Time -> obj.copy(style=style)
        is Phone -> obj.copy(style=style)
        is Composite -> obj.copy(style=style)
    }

    data class Res(
        val value: Int,
        val args: List<Any> = emptyList(),
        override val style: Style? = null,
    ): Text() {

        /**
         * Reads fields in the order writeToParcel wrote them: value, argument count, each
         * argument, style. For args ["a", 3], the parcel holds value, then 2, then two tagged
         * values, then the style. Each argument goes through writeValue and readValue, so it must
         * be a type those calls support.
         */
        constructor(parcel: Parcel) : this(
            value = parcel.readInt(),
            args = List(parcel.readInt()) { parcel.readValue(Res::class.java.classLoader) },
            style = parcel.readParcelable(Res::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
            // The count goes first so the reader knows how many readValue calls to make before it
            // reaches the style.
            parcel.writeInt(args.size)
            args.forEach(parcel::writeValue)
            // writeParcelable writes the style's class name before its fields, or a null marker
            // when the style is null. readParcelable then returns null or rebuilds whichever Style
            // implementation was written.
            parcel.writeParcelable(style, flags)
        }

        /**
         * No file descriptors are written, so the flag is 0. Every describeContents in this file
         * returns 0 for the same reason.
         */
        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<Res> {
            override fun createFromParcel(parcel: Parcel) = Res(parcel)
            override fun newArray(size: Int): Array<Res?> = arrayOfNulls(size)
        }

    }

    data class Plural(
        val value: Int,
        val quantity: Int,
        val args: List<Any> = emptyList(),
        override val style: Style? = null,
    ): Text() {

        /**
         * The layout matches Res, with quantity inserted between value and the argument count. Any
         * change to field order must be made here and in writeToParcel together.
         */
        constructor(parcel: Parcel) : this(
            value = parcel.readInt(),
            quantity = parcel.readInt(),
            args = List(parcel.readInt()) { parcel.readValue(Plural::class.java.classLoader) },
            style = parcel.readParcelable(Plural::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
            parcel.writeInt(quantity)
            parcel.writeInt(args.size)
            args.forEach(parcel::writeValue)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<Plural> {
            override fun createFromParcel(parcel: Parcel) = Plural(parcel)
            override fun newArray(size: Int): Array<Plural?> = arrayOfNulls(size)
        }

    }

    data class Raw(
        val value: String,
        val removeHtml: Boolean = false,
        val highlights: List<Highlight>? = null,
        override val style: Style? = null,
    ): Text() {

        /**
         * Booleans are stored as 1 or 0 ints. Highlights use a presence flag and then a count, so
         * null and an empty list stay distinct: null writes 0, and an empty list writes 1 then 0.
         * Each Highlight is read through its CREATOR directly because its class name was never
         * written.
         */
        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            removeHtml = (parcel.readInt() != 0),
            highlights = if(parcel.readInt() == 0) null else
                List(parcel.readInt()) { Highlight.CREATOR.createFromParcel(parcel) },
            style = parcel.readParcelable(Raw::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeInt(if (removeHtml) 1 else 0)
            if (highlights == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(highlights.size)
                // Highlights are written inline with writeToParcel, not writeParcelable, so no
                // class name precedes them. The reader must call Highlight.CREATOR, which matches
                // because the list holds only Highlight.
                highlights.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<Raw> {
            override fun createFromParcel(parcel: Parcel) = Raw(parcel)
            override fun newArray(size: Int): Array<Raw?> = arrayOfNulls(size)
        }

    }

    data class Html(
        val value: String,
        override val style: Style? = null,
    ): Text() {

        /**
         * The string is written non-null by writeParcelable's counterpart, so the assertion on
         * read holds for parcels written by this class. The same pattern applies to Markdown,
         * CountryName, CountryFlag and Phone.
         */
        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            style = parcel.readParcelable(Html::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Html> {
            override fun createFromParcel(parcel: Parcel) = Html(parcel)
            override fun newArray(size: Int): Array<Html?> = arrayOfNulls(size)
        }

    }

    data class Markdown(
        val value: String,
        override val style: Style? = null,
    ): Text() {

        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            style = parcel.readParcelable(Markdown::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<Markdown> {
            override fun createFromParcel(parcel: Parcel) = Markdown(parcel)
            override fun newArray(size: Int): Array<Markdown?> = arrayOfNulls(size)
        }

    }

    data class CountryName(
        val code: String,
        override val style: Style? = null,
    ): Text() {

        constructor(parcel: Parcel) : this(
            code = parcel.readString()!!,
            style = parcel.readParcelable(CountryName::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<CountryName> {
            override fun createFromParcel(parcel: Parcel) = CountryName(parcel)
            override fun newArray(size: Int): Array<CountryName?> = arrayOfNulls(size)
        }

    }

    /**
     * Highlight is not a Text. Its style field is the nested Highlight.Style, which is not
     * Text.Style, and that style is always present.
     */
    data class Highlight(
        val value: String,
        val ignoreCase: Boolean,
        val style: Style,
    ): Parcelable {

        /**
         * The style is read through Highlight.Style's CREATOR because writeToParcel writes it
         * inline, with no class name.
         */
        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            ignoreCase = (parcel.readInt() != 0),
            style = Style.CREATOR.createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeInt(if (ignoreCase) 1 else 0)
            style.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Inside Highlight, the bare name Style resolves to this class, which is why color is
         * spelled Text.Style.Color.
         */
        data class Style(
            val bold: Boolean,
            val color: Text.Style.Color?,
        ): Parcelable {

            /**
             * The color goes through readParcelable, so the stored class name decides whether a
             * Color.Res or a Color.Raw is rebuilt. Null stays null.
             */
            constructor(parcel: Parcel) : this(
                bold = (parcel.readInt() != 0),
                color = parcel.readParcelable(Style::class.java.classLoader),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (bold) 1 else 0)
                parcel.writeParcelable(color, flags)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR: Creator<Style> {
                override fun createFromParcel(parcel: Parcel) = Style(parcel)
                override fun newArray(size: Int): Array<Style?> = arrayOfNulls(size)
            }

        }

        companion object CREATOR: Creator<Highlight> {
            override fun createFromParcel(parcel: Parcel) = Highlight(parcel)
            override fun newArray(size: Int): Array<Highlight?> = arrayOfNulls(size)
        }

    }

    data class CountryFlag(
        val value: String,
        override val style: Style? = null,
    ): Text() {

        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            style = parcel.readParcelable(CountryFlag::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<CountryFlag> {
            override fun createFromParcel(parcel: Parcel) = CountryFlag(parcel)
            override fun newArray(size: Int): Array<CountryFlag?> = arrayOfNulls(size)
        }

    }

    data class Bytes(
        val bytes: Long,
        override val style: Style? = null,
    ): Text() {

        /**
         * The byte count travels as a full Long, so values above the Int range survive the round
         * trip.
         */
        constructor(parcel: Parcel) : this(
            bytes = parcel.readLong(),
            style = parcel.readParcelable(Bytes::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(bytes)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<Bytes> {
            override fun createFromParcel(parcel: Parcel) = Bytes(parcel)
            override fun newArray(size: Int): Array<Bytes?> = arrayOfNulls(size)
        }

    }

    data class Time(
        val dateTime: DateTime,
        val format: Format,
        override val style: Style? = null,
    ): Text() {

        sealed interface Format : Parcelable {

            @Parcelize object ShortTime: Format
            @Parcelize object LongDate: Format
            @Parcelize object LongDateTime: Format
            @Parcelize object ShortDate: Format
            @Parcelize object ShortDay: Format
            @Parcelize object LongDay: Format
            @Parcelize object Pretty: Format
            @Parcelize object FullDate: Format

        }

        /**
         * The DateTime travels through Java serialization and is cast back on read. The format is
         * asserted non-null because writeToParcel always writes it. The style follows last.
         */
        constructor(parcel: Parcel) : this(
            dateTime = parcel.readSerializable() as DateTime,
            format = parcel.readParcelable(Time::class.java.classLoader)!!,
            style = parcel.readParcelable(Time::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(dateTime)
            parcel.writeParcelable(format, flags)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<Time> {
            override fun createFromParcel(parcel: Parcel) = Time(parcel)
            override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
        }

    }

    data class Phone(
        val value: String,
        override val style: Style? = null,
    ): Text() {

        constructor(parcel: Parcel) : this(
            value = parcel.readString()!!,
            style = parcel.readParcelable(Phone::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<Phone> {
            override fun createFromParcel(parcel: Parcel) = Phone(parcel)
            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }

    }

    data class Composite(
        val values: List<Text>,
        override val style: Style? = null,
    ): Text() {

        /**
         * Vararg form: Composite(a, SPACE, b) gives values [a, SPACE, b]. Because style follows
         * the vararg, it can only be passed by name.
         */
        constructor(vararg chunks: Text, style: Style? = null)
        : this(values = chunks.toList(), style = style)

        /**
         * Reads the child count, then each child through readParcelable. The class name stored
         * with each child picks its variant's CREATOR, and nested Composites recurse through this
         * same constructor.
         */
        constructor(parcel: Parcel) : this(
            values = List(parcel.readInt()) {
                parcel.readParcelable<Text>(Composite::class.java.classLoader)!!
            },
            style = parcel.readParcelable(Composite::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(values.size)
            // Children are written with writeParcelable so their class names are kept; writing
            // them with writeToParcel would lose the variant on read.
            values.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(style, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Creator<Composite> {
            override fun createFromParcel(parcel: Parcel) = Composite(parcel)
            override fun newArray(size: Int): Array<Composite?> = arrayOfNulls(size)
        }

    }

    /**
     * Style is a plain interface, not sealed, so any implementation with a CREATOR can be nested
     * and restored by class name.
     */
    interface Style : Parcelable {

        data class Appearance(val value: Int): Style {

            constructor(parcel: Parcel) : this(
                parcel.readInt(),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(value)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR: Creator<Appearance> {
                override fun createFromParcel(parcel: Parcel) = Appearance(parcel)
                override fun newArray(size: Int): Array<Appearance?> = arrayOfNulls(size)
            }

        }

        /**
         * Inside Style, the name Composite refers to this class, which is separate from
         * Text.Composite.
         */
        data class Composite(val styles: List<Style>): Style {

            /**
             * Composite(Uppercase, Underline) collects both styles into one list in the order
             * given.
             */
            constructor(vararg styles: Style): this(styles.toList())

            constructor(parcel: Parcel) : this(
                styles = List(parcel.readInt()) {
                    // Each nested style is restored by its written class name, so the list can mix
                    // Appearance, Color, Typeface and object styles.
                    parcel.readParcelable<Style>(Composite::class.java.classLoader)!!
                }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(styles.size)
                styles.forEach { parcel.writeParcelable(it, flags) }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR: Parcelable.Creator<Composite> {
                override fun createFromParcel(parcel: Parcel) = Composite(parcel)
                override fun newArray(size: Int): Array<Composite?> = arrayOfNulls(size)
            }

        }

        /**
         * Res and Raw both wrap only an Int. On a parcel they differ only by the class name that
         * writeParcelable records.
         */
        sealed interface Color : Style {

            data class Res(val value: Int): Color {

                constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(value)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Creator<Res> {
                    override fun createFromParcel(parcel: Parcel) = Res(parcel)
                    override fun newArray(size: Int): Array<Res?> = arrayOfNulls(size)
                }

            }

            data class Raw(val value: Int): Color {

                constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(value)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Creator<Raw> {
                    override fun createFromParcel(parcel: Parcel) = Raw(parcel)
                    override fun newArray(size: Int): Array<Raw?> = arrayOfNulls(size)
                }

            }

        }

        sealed interface Typeface : Style {

            @Parcelize object Bold: Typeface

        }

        @Parcelize object Uppercase: Style

        @Parcelize object Underline: Style

    }

    /**
     * Text itself has no CREATOR; parcels always hold concrete variants, whose class names lead to
     * their own creators.
     */
    companion object {

        /**
         * These Raw instances hold only immutable values, so one instance can appear in many
         * composites.
         */
        val EMPTY = Raw("")
        val DASH = Raw(" – ")
        val COMMA = Raw(", ")
        val NEW_LINE = Raw("\n")
        val SEMICOLON = Raw(":")
        val SPACE = Raw(" ")
        val DASH_2 = Raw("--")

        /**
         * Range(a, b, DASH) builds Composite([a, DASH, b]): start, then separator, then end. The
         * style applies to the whole composite, not to its parts.
         */
        fun Range(
            start: Text,
            end: Text,
            separator: Text,
            style: Style? = null,
        ): Text = Composite(listOf(
            start,
            separator,
            end,
        ), style)

        // Places the separator between consecutive values
        fun Join(
            values: List<Text>,
            separator: Text,
            style: Style? = null,
        ): Text {
            return Composite(buildList<Text> {
                values.forEachIndexed { index, text ->
                    add(text)
                    // The separator is skipped after the last index. Three values give a, sep, b,
                    // sep, c, which is five items; one value gives just that value, and an empty
                    // list gives an empty Composite.
                    if(index < values.size-1)
                        add(separator)
                }
            }, style)
        }

    }

}
