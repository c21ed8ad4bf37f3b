/*
 * Declares a class-level marker annotation that is kept at runtime, so reflection can detect it.
 */
package com.solvodex.client.v2.data.network

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AlwaysSerializeNulls
