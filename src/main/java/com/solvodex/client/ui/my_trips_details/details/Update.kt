package com.solvodex.client.ui.my_trips_details.details

/**
 * Short name for the tour details screen's domain state.
 */
internal typealias DomainState = TourDetailsScreenContract.DomainState

/**
 * One step that turns the screen's domain state into the next one.
 */
internal interface Update<T> : (T) -> T
