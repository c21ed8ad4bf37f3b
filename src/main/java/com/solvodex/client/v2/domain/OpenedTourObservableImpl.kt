/*
 * Keeps the opened tour id in a BehaviorRelay, so a new subscriber gets the latest value at once.
 */
package com.solvodex.client.v2.domain

import com.jakewharton.rxrelay2.BehaviorRelay
import com.solvodex.client.base.Optional
import io.reactivex.Observable

class OpenedTourObservableImpl : OpenedTourObservable {
    private val openedTour = BehaviorRelay.create<Optional<Long>>()

    override fun onTourOpened(tourId: Long) = openedTour.accept(Optional.of(tourId))

    override fun onTourClosed() = openedTour.accept(Optional.empty())

    /**
     * Opening the same tour repeatedly emits only once.
     */
    override fun observeOpenedTour(): Observable<Optional<Long>> = openedTour.distinctUntilChanged()
}
