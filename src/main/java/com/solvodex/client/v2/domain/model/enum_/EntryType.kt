/*
 * Three entry kinds, COUNTS, PCTS and TOTALS, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class EntryType {
    COUNTS,
    PCTS,
    TOTALS
}
