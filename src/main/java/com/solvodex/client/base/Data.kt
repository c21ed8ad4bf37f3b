package com.solvodex.client.base

/**
 * Combined load state; the fields are independent, so content may coexist with an error or
 * loading.
 */
data class Data<out T>(
    val content: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false
)
