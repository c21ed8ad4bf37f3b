/*
 * Defines the three inputs that can open the My Trips flow. Each one is parcelable, so it can
 * travel in a Bundle.
 */
package com.solvodex.client.ui.my_trips.flow

import com.solvodex.client.base.IOData

import kotlinx.parcelize.Parcelize

interface MyTripsFlowContract {

    sealed class InputData : IOData.Input {

        /**
         * The presentation model checks this first. When it is true, an auth screen is shown and
         * the other fields are ignored.
         */
        abstract val isRestricted: Boolean

        @Parcelize
        data class Simple(override val isRestricted: Boolean) : InputData()

        @Parcelize
        data class Tour constructor(override val isRestricted: Boolean, val tourId: Long?) : InputData()

        @Parcelize
        data class TourDetails constructor(
            override val isRestricted: Boolean,
            val tourId: Long,
            val preTripItems: Boolean?,
            val preTripItemTypeId: Long?,
            val dayId: Long?,
            val timeSlotId: Long?,
            val activityId: Long?
        ) : InputData()
    }
}
