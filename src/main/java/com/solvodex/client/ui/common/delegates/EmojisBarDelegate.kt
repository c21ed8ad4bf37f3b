/*
 * Hosts an EmojisBarView as a full-width list row and forwards the bar's events to the delegate's
 * event listener. Binding hands the item's images to the bar, either on every full bind or when a
 * Payload marks them as changed. Events from the bar pass through unchanged, while the plus button
 * produces a PlusClickedEvent built from the last bound item.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.EmojisBarItem
import com.solvodex.client.uikit.emoji.EmojisBarView

class EmojisBarDelegate : GenericDelegate<EmojisBarItem, EmojisBarDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = EmojisBarView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return ViewHolder(eventListener, view)
    }

    override fun bind(item: EmojisBarItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.view.setItems(item.images)
    }

    override fun bind(item: EmojisBarItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is EmojisBarItem.Payload) {
            if (payload.imagesChanged) holder.view.setItems(item.images)
        }
    }

    class ViewHolder(eventListener: ItemEventListener, val view: EmojisBarView) : BaseViewHolder(view) {

        init {
            view.setItemEventListener {
                eventListener.onItemEvent(it)
            }
            view.setOnPlusClickListener {
                // lastItem is cast with as?, so if nothing has been bound yet or the last item is
                // of another type, the event still fires, but with a null parcel.
                eventListener.onItemEvent(EmojisBarItem.PlusClickedEvent((lastItem as? EmojisBarItem)?.plusActionParcel))
            }
        }
    }
}
