/*
 * Lists the failure kinds a search response can report.
 */
package com.solvodex.client.v2.domain.model.enum_.response

enum class SearchErrorType {
    BAD_INPUT,
    TOUR_OPERATOR_DOES_NOT_EXIST,
}
