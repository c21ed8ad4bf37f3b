/*
 * Four price presentation modes, ranging from NOT_DISPLAY to PRICE_RANGE.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class PriceType {
    NOT_DISPLAY,
    PRICE_LEVEL,
    EXACT_PRICE,
    PRICE_RANGE
}
