/*
 * Holds one app-wide SharedFactory, which must be assigned before it is first read.
 */
package com.solvodex.client.v2.di

object AppComponent {
    lateinit var factory: SharedFactory
}
