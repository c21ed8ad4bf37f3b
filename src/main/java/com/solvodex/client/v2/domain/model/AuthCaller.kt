/*
 * Sealed, parcelable set of caller kinds, each reporting an optional extra map that is null for
 * the three data objects and filled only by Itinerary.
 */
package com.solvodex.client.v2.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface AuthCaller : Parcelable {
    /**
     * Callers with no key-value data to pass return null here.
     */
    val extra: Map<String, Any>?

    @Parcelize
    data object Assistant : AuthCaller {
        override val extra: Map<String, Any>?
            get() = null
    }

    @Parcelize
    data class Itinerary(
        val itineraryId: Long,
        val itineraryName: String,
        val date: String,
        val time: String
    ) : AuthCaller {

        /**
         * Builds a new three-key map on each read, leaving out itineraryName; for example, ID 7
         * gives itinerary_id=7 plus date and time.
         */
        override val extra: Map<String, Any>
            get() = buildMap {
                this["itinerary_id"] = itineraryId
                this["date"] = date
                this["time"] = time
            }
    }

    @Parcelize
    data object Profile : AuthCaller {
        override val extra: Map<String, Any>?
            get() = null
    }

    @Parcelize
    data object Trips : AuthCaller {
        override val extra: Map<String, Any>?
            get() = null
    }
}
