/*
 * Base RecyclerView adapter that forwards view-type, create, bind and lifecycle callbacks to an
 * AndroidDelegatesManager, while subclasses supply item storage through getItems, setItems and
 * getItem. Item events from delegates pass through a fixed wrapper to whichever external listener
 * is set at that moment.
 */
package com.solvodex.client.items

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class AbsDelegatesAdapter(
    factory: DelegatesFactory,
    externalListener: ItemEventListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var externalListener: ItemEventListener? = externalListener

    /**
     * The manager is built once with this wrapper, so swapping externalListener later still takes
     * effect; with a null listener, events are dropped.
     */
    private val eventListenerWrapper = object : ItemEventListener {
        override fun onItemEvent(event: ItemEvent) {
            this@AbsDelegatesAdapter.externalListener?.onItemEvent(event)
        }
    }

    protected val manager = AndroidDelegatesManager<Item>(
        eventListener = eventListenerWrapper,
        factory = factory
    )

    abstract fun getItems(): List<Item>

    /**
     * Renames the JVM getter so it does not clash with the abstract getItems() method.
     */
    @get:JvmName("itemsList")
    val items: List<Item> get() = getItems()

    abstract fun setItems(items: List<Item>, completed: (() -> Unit)? = null)

    abstract fun getItem(position: Int): Item?

    override fun getItemViewType(position: Int): Int {
        // Reads the current list on every call, so view types follow whatever getItems returns
        // right now.
        return manager.getItemViewTypeAndCreateDelegate(getItems(), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = manager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        manager.onBindViewHolder(getItems(), position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, as RecyclerView expects for non-partial
        // updates.
        if (payloads.isEmpty()) {
            manager.onBindViewHolder(getItems(), position, holder)
        } else {
            manager.onBindViewHolder(getItems(), position, holder, payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        manager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        manager.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        manager.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return manager.onFailedToRecycleView(holder)
    }

    fun setItemEventListener(listener: ItemEventListener?) {
        externalListener = listener
    }
}
