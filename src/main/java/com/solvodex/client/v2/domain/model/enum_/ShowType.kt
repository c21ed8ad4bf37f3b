/*
 * Whether to show text, activities, or BOTH of them together.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class ShowType {
    BOTH,
    TEXT,
    ACTIVITIES
}
