/*
 * Sets a Joda DateTime to 23:59:59.999 on the same day.
 */
package com.solvodex.client.base

import org.joda.time.DateTime

fun DateTime.withTimeAtEndOfDay(): DateTime = withTime(23, 59, 59, 999)
