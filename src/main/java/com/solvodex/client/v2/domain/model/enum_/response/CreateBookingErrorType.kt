/*
 * Lists the failure kinds a create-booking response can report.
 */
package com.solvodex.client.v2.domain.model.enum_.response

enum class CreateBookingErrorType {
    BAD_INPUT,
    NOT_FOUND,
    MULTIPLE_REFS,
    TOUR_OPERATOR_DOES_NOT_EXIST,
    ERROR_ADDING_USER_TO_GROUP_TOUR,
}
