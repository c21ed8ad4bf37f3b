/*
 * Holds a tour's start and end times, its position-tracking window and a departures flag, and
 * writes them to and reads them from an Android Parcel.
 */
package com.solvodex.client.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class TourDates(
    override val tourId: Long,
    override val startDatetime: DateTime,
    override val endDatetime: DateTime,
    override val positionTrackStartDatetime: DateTime,
    override val positionTrackEndDatetime: DateTime,
    override val hasDepartures: Boolean
) : Dates {

    override fun describeContents() = 0

    /**
     * The write order must match the constructor order in createFromParcel. The four DateTimes are
     * Java-serialized, and the Boolean is stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(tourId)
        writeSerializable(startDatetime)
        writeSerializable(endDatetime)
        writeSerializable(positionTrackStartDatetime)
        writeSerializable(positionTrackEndDatetime)
        writeInt(if (hasDepartures) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TourDates> {
                // Reads fields in the order writeToParcel wrote them. Any nonzero int becomes
                // true, and a cast fails if another type was written.
                override fun createFromParcel(parcel: Parcel) = TourDates(
                    parcel.readLong(),
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime,
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<TourDates?> = arrayOfNulls(size)
            }
    }
}
