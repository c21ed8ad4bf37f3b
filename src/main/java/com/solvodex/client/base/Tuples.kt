/*
 * Immutable holders for four or five values; as data classes they give equality, copy and
 * destructuring.
 */
package com.solvodex.client.base

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)

data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
)
