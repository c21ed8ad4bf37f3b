package com.solvodex.client.base

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Forwards string, plural and colour lookups to the resources of the Context it was built with.
 */
class AndroidResources(private val context: Context) : Resources {

    override fun getString(@StringRes id: Int) = context.resources.getString(id)

    override fun getString(@StringRes id: Int, vararg args: Any) = context.resources.getString(id, *args)

    /**
     * The quantity picks the plural form by the locale's rules, and the vararg overload also fills
     * the format arguments.
     */
    override fun getPlural(@PluralsRes id: Int, quantity: Int) = context.resources.getQuantityString(id, quantity)

    override fun getPlural(@PluralsRes id: Int, quantity: Int, vararg args: Any) = context.resources.getQuantityString(id, quantity, *args)

    /**
     * ContextCompat resolves the colour the same way on every API level.
     */
    override fun getColor(@ColorRes id: Int) = ContextCompat.getColor(context, id)
}
