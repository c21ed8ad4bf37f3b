/*
 * Three booking states, declared in the order not requested, requested, confirmed.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class BookingState {
    NOT_REQUESTED,
    REQUESTED,
    CONFIRMED,
}
