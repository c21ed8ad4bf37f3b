/*
 * Shows a ReactionItem in a ReactionView built in code at wrap-content size, and passes the
 * delegate's eventListener into each holder. Both binds call setReaction, the payload bind only
 * when reactionChanged is set. The holder creates its click and long-click listeners once and
 * turns them on in init. setClickable attaches or removes them, and both report lastItem.
 */
package com.solvodex.client.ui.common.delegates

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.ui.common.items.ReactionItem
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.reactions.ReactionView

class ReactionDelegate : GenericDelegate<ReactionItem, ReactionDelegate.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = ReactionView(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    }
    return ViewHolder(eventListener, view)
  }

  override fun bind(item: ReactionItem, position: Int, holder: ViewHolder) {
    super.bind(item, position, holder)
    holder.view.setReaction(item.reaction)
  }

  override fun bind(item: ReactionItem, position: Int, holder: ViewHolder, payload: Any) {
    super.bind(item, position, holder, payload)
    if (payload is ReactionItem.Payload && payload.reactionChanged) {
      holder.view.setReaction(item.reaction)
    }
  }

  class ViewHolder(eventListener: ItemEventListener, val view: ReactionView) : BaseViewHolder(view) {

    /**
     * Haptic feedback runs before the null check, so a tap still vibrates when lastItem is null
     * and no ItemClicked is sent.
     */
    private val clickListener = View.OnClickListener {
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      lastItem?.let { eventListener.onItemEvent(ItemClicked(it)) }
    }

    private val longClickListener = View.OnLongClickListener {
      lastItem?.let { eventListener.onItemEvent(ItemLongClicked(it)) }
      // Returning true consumes the long press even when there is no item, so the view does not
      // also handle it as a click.
      return@OnLongClickListener true
    }

    init {
      setClickable(true)
    }

    fun setClickable(clickable: Boolean) {
      if (clickable) {
        view.setOnClickListener(clickListener)
        view.setOnLongClickListener(longClickListener)
      } else {
        view.removeClickListener()
        view.setOnLongClickListener(null)
      }
    }
  }
}
