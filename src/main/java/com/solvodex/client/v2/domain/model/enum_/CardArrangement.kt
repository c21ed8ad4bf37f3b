/*
 * Two card layout directions, HORIZONTAL or VERTICAL, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class CardArrangement {
    HORIZONTAL,
    VERTICAL
}
