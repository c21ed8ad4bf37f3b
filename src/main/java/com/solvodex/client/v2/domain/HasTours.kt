/*
 * Reports whether the list of tour dates holds at least one entry.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.v2.domain.model.Dates

internal val hasTours: (List<Dates>) -> Boolean = { tours -> tours.isNotEmpty() }
