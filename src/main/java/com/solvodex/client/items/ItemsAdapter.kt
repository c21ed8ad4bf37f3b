/*
 * A concrete RxDelegatesAdapter that passes on its factory and optional event listener, with async
 * and detectMoves both defaulting to true.
 */
package com.solvodex.client.items

open class ItemsAdapter(
    factory: DelegatesFactory,
    externalListener: ItemEventListener? = null,
    async: Boolean = true,
    detectMoves: Boolean = true
) : RxDelegatesAdapter(
    async = async,
    detectMoves = detectMoves,
    factory = factory,
    eventListener = externalListener
)
