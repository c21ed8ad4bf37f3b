/*
 * Lets list entries be compared: the same class with an equal uniqueProperty marks the same item,
 * while equals decides whether contents match.
 */
package com.solvodex.client.items

interface Item {
    val uniqueProperty: Any?

    val reusableId: String
        get() = this::class.qualifiedName.orEmpty()

    fun areItemsTheSame(other: Item): Boolean {
        return this::class == other::class && uniqueProperty == other.uniqueProperty
    }

    fun areContentsTheSame(other: Item): Boolean {
        return this == other
    }

    fun getChangePayload(other: Item): Any? {
        return Unit
    }
}
