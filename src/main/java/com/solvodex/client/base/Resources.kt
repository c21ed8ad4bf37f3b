/*
 * Deprecated lookup of strings, plurals and colors by resource id, with optional format arguments.
 */
package com.solvodex.client.base

@Deprecated("Use Text instead")
interface Resources {
    fun getString(id: Int): String
    fun getString(id: Int, vararg args: Any): String
    fun getPlural(id: Int, quantity: Int): String
    fun getPlural(id: Int, quantity: Int, vararg args: Any): String
    fun getColor(id: Int): Int
}
