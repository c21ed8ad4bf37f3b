/*
 * Five price levels, each with a multiplier equal to its ordinal, so FREE is 0.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class PriceLevel(val multiplier: Int) {
    FREE(0),
    INEXPENSIVE(1),
    MODERATE(2),
    EXPENSIVE(3),
    VERY_EXPENSIVE(4)
}
