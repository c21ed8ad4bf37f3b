/*
 * Describes one tour ticket and moves it through an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in that same order, carrying both enums
 * as their names.
 */
package com.solvodex.client.v2.domain.model.tour

import android.os.Parcel
import android.os.Parcelable

data class TourTicket(
    val id: Long,
    val ticketId: String,
    val format: Format,
    val value: String,
    val label: String,
    val unit: Unit,
    val createdTs: String,
    val redeemedAt: String?,
    val sequence: Int,
): Parcelable {
    enum class Format {
        QR_CODE, PK_PASS_URL, URL, FILE
    }

    enum class Unit {
        INDIVIDUAL, GROUP, UNKNOWN
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, so adding or
     * reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(ticketId)
        dest.writeString(format.name)
        dest.writeString(value)
        dest.writeString(label)
        dest.writeString(unit.name)
        dest.writeString(createdTs)
        dest.writeString(redeemedAt)
        dest.writeInt(sequence)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TourTicket> {
            override fun createFromParcel(parcel: Parcel): TourTicket {
                return TourTicket(
                    id = parcel.readLong(),
                    ticketId = parcel.readString()!!,
                    format = Format.valueOf(parcel.readString()!!),
                    value = parcel.readString()!!,
                    label = parcel.readString()!!,
                    unit = Unit.valueOf(parcel.readString()!!),
                    createdTs = parcel.readString()!!,
                    redeemedAt = parcel.readString(),
                    sequence = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<TourTicket?> {
                return arrayOfNulls(size)
            }
        }
    }
}
