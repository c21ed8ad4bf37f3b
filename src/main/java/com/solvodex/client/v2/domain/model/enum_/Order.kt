/*
 * Three sort orders: by sequence, by distance, or by relevance.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class Order {
    SEQUENCE, DISTANCE, RELEVANCE
}
