/*
 * Defines the input, state and result types for a screen that shows a PDF. InputData and Source
 * are Parcelable so they can travel in an Android Parcel, and each one's Parcel constructor reads
 * fields in the same order its writeToParcel writes them. DomainState holds the title, save-menu
 * flag and a Data-wrapped Result. UiState holds what is drawn: title, Result, items and menu
 * entries.
 */
package com.solvodex.client.ui.pdf

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.toolbar.MenuItem
import java.io.File

interface PdfScreenContract {
    data class InputData(
        val title: String?,
        val source: Source,
        val showSaveMenu: Boolean = false
    ) : IOData.Input, Parcelable {
        /**
         * Reads title, then source, then the flag. The `!!` fails if the parcel holds no Source.
         */
        constructor(parcel: Parcel) : this(
            title = parcel.readString(),
            source = parcel.readParcelable<Source>(InputData::class.java.classLoader)!!,
            showSaveMenu = parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeParcelable(source, flags)
            // The Boolean is written as an Int: true becomes 1, false 0. On read, any nonzero
            // value gives true.
            parcel.writeInt(if (showSaveMenu) 1 else 0)
        }

        override fun describeContents() = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<InputData> {
            override fun createFromParcel(parcel: Parcel) = InputData(parcel)
            override fun newArray(size: Int): Array<InputData?> = arrayOfNulls(size)
        }
    }

    data class DomainState(
        val title: String?,
        val data: Data<Result>,
        val showSaveMenu: Boolean
    ) : State.Domain

    data class UiState(
        val title: String,
        val result: Result?,
        val items: List<Item>,
        val menu: List<MenuItem>
    ) : State.Ui

    /**
     * Result is the PDF in readable form: an Android Uri or a local File. Source is only where it
     * comes from.
     */
    sealed interface Result {
        data class PdfUri(val value: android.net.Uri) : Result
        data class PdfFile(val value: File) : Result
    }

    sealed interface Source : Parcelable {
        data class Url(val value: String, val fileName: String? = null) : Source {
            /**
             * fileName is nullable and reads back as null when written null, but value must be
             * non-null.
             */
            constructor(parcel: Parcel) : this(
                value = parcel.readString()!!,
                fileName = parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(value)
                parcel.writeString(fileName)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Url> {
                    override fun createFromParcel(parcel: Parcel) = Url(parcel)
                    override fun newArray(size: Int): Array<Url?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Keeps the URI as a String so the parcel stores only one string.
         */
        data class Uri(val value: String) : Source {
            constructor(parcel: Parcel) : this(
                value = parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(value)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Uri> {
                    override fun createFromParcel(parcel: Parcel) = Uri(parcel)
                    override fun newArray(size: Int): Array<Uri?> = arrayOfNulls(size)
                }
            }
        }
    }

    sealed interface Menu {
        /**
         * A singleton marker, so every save action compares equal.
         */
        object Save : Menu
    }
}
