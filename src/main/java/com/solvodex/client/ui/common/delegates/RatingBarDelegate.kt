/*
 * Binds a RatingBarItem to the item_rating layout in a RecyclerView, showing its rating, rating
 * step and text. One click listener is put on the text when the holder is created. On click it
 * finds the holder's current item in the adapter's list and sends it as ItemClicked. A full bind
 * sets every field, while a bind with a RatingBarItem.Payload redraws only the fields whose flags
 * are set.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRatingBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.ui.common.items.RatingBarItem
import com.solvodex.client.uikit.setTextAndVisibility

class RatingBarDelegate : GenericDelegate<RatingBarItem, RatingBarDelegate.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    // The listener is attached once per holder, not per bind, so it has to find the item at click
    // time rather than keep one that may since have been replaced.
    return ViewHolder(parent, R.layout.item_rating).also { holder ->
      holder.binding.textView.setOnClickListener {
        // Resolve the item currently bound at this position from the adapter
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
          // items is null when the view has no RecyclerView parent or the adapter is not an
          // AbsDelegatesAdapter, and the click is then dropped.
          val items = ((holder.itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
          // With 3 items, a stale position of 5 fails this check and nothing is sent.
          if (items != null && position >= 0 && position < items.size) {
            val item = items[position] as RatingBarItem
            sendEvent(ItemClicked(item))
          }
        }
      }
    }
  }

  override fun bind(item: RatingBarItem, position: Int, holder: ViewHolder) {
    super.bind(item, position, holder)
    holder.binding.run {
      ratingView.setRating(item.rating)
      ratingView.setStepSize(item.ratingStep)
      textView.setTextAndVisibility(item.text)
    }
  }

  override fun bind(item: RatingBarItem, position: Int, holder: ViewHolder, payload: Any) {
    super.bind(item, position, holder, payload)
    if (payload is RatingBarItem.Payload) {
      holder.binding.run {
        if (payload.textChanged) {
          textView.setTextAndVisibility(item.text)
        }
        if (payload.ratingChanged) {
          ratingView.setRating(item.rating)
        }
        if (payload.ratingStepChanged) {
          ratingView.setStepSize(item.ratingStep)
        }
      }
    }
  }

  class ViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId) {
    val binding: ItemRatingBinding = ItemRatingBinding.bind(itemView)
  }
}
