package com.solvodex.client.v2.domain

import com.solvodex.client.base.Optional
import io.reactivex.Observable

/**
 * Which tour the user has open on screen, so location sharing can switch to precise mode for it.
 */
interface OpenedTourObservable {
    fun onTourOpened(tourId: Long)
    fun onTourClosed()
    /**
     * Emits the open tour id, or an empty Optional after onTourClosed.
     */
    fun observeOpenedTour(): Observable<Optional<Long>>
}
