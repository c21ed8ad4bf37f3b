/*
 * Binds a RowItem to the item_row layout: an optional start image, text, an optional end image or
 * end text, and a divider. Clicks on the row, the start image and the end image each look up the
 * holder's current item in the adapter at click time. They send ItemClicked, StartImageClicked or
 * EndImageClicked, and the last two carry item.parcel. Full binds set all four parts through
 * setStartImage and setEndModel, payload binds redo only the flagged parts, and recycle clears
 * both image views.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRowBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.increaseClickArea
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class RowDelegate : GenericDelegate<RowItem, RowDelegate.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return ViewHolder(eventListener, parent, R.layout.item_row)
  }

  override fun bind(item: RowItem, position: Int, holder: ViewHolder) {
    super.bind(item, position, holder)
    holder.binding.run {
      holder.setStartImage(item.startImage)
      textView.setTextAndVisibility(item.text)
      holder.setEndModel(item.endModel)
      dividerView.isVisible = item.showDivider
    }
  }

  override fun bind(item: RowItem, position: Int, holder: ViewHolder, payload: Any) {
    super.bind(item, position, holder, payload)
    if (payload is RowItem.Payload) {
      holder.binding.run {
        if (payload.startImageChanged) {
          holder.setStartImage(item.startImage)
        }
        if (payload.textChanged) {
          textView.setTextAndVisibility(item.text)
        }
        if (payload.endModelChanged) {
          holder.setEndModel(item.endModel)
        }
        if (payload.showDividerChanged) {
          dividerView.isVisible = item.showDivider
        }
      }
    }
  }

  class ViewHolder(
    eventListener: ItemEventListener,
    parent: ViewGroup,
    layoutId: Int
  ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {
    val binding: ItemRowBinding = ItemRowBinding.bind(itemView)

    // Each listener resolves the item currently bound at this position from the adapter
    private val startImageClickListener = View.OnClickListener {
      val position = adapterPosition
      if (position != RecyclerView.NO_POSITION) {
        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
        // A click that races a list update is dropped here: position 4 against a 4-item list fails
        // the check.
        if (items != null && position >= 0 && position < items.size) {
          val item = items[position] as RowItem
          eventListener.onItemEvent(RowItem.StartImageClicked(item.parcel))
        }
      }
    }

    private val endImageClickListener = View.OnClickListener {
      val position = adapterPosition
      if (position != RecyclerView.NO_POSITION) {
        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
        if (items != null && position >= 0 && position < items.size) {
          val item = items[position] as RowItem
          eventListener.onItemEvent(RowItem.EndImageClicked(item.parcel))
        }
      }
    }

    init {
      // The row listener is set once in init and is never removed here, so every row sends
      // ItemClicked whatever its item.
      itemView.setOnClickListener {
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
          val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
          if (items != null && position >= 0 && position < items.size) {
            val item = items[position] as RowItem
            eventListener.onItemEvent(ItemClicked(item))
          }
        }
      }
    }

    fun setStartImage(image: RowItem.StartImage?) {
      // visible starts false and is written last, overriding whatever setImageAndVisibility chose,
      // so the view shows exactly when a StartImage is given.
      var visible = false
      if (image != null) {
        binding.startImageView.setImageAndVisibility(image.image)
        if (image.clickable) {
          binding.startImageView.setOnClickListener(startImageClickListener)
        } else {
          // Holders are reused, so without this removal a row once bound with a clickable image
          // would keep sending StartImageClicked.
          binding.startImageView.removeClickListener()
        }
        visible = true
      } else {
        binding.startImageView.removeClickListener()
      }
      binding.startImageView.isVisible = visible
    }

    fun setEndModel(model: RowItem.EndModel?) {
      when (model) {
        is RowItem.EndModel.Image -> {
          // Image and text share endContainer, so the text view is hidden explicitly before the
          // image is shown.
          binding.endTextView.isVisible = false
          binding.endImageView.setImageAndVisibility(model.image)
          if (model.clickable) {
            // The click area is enlarged by 8 dp again on every bind that has a clickable end
            // image.
            binding.endImageView.increaseClickArea(8.getDp())
            binding.endImageView.setOnClickListener(endImageClickListener)
          } else {
            binding.endImageView.removeClickListener()
          }
          binding.endContainer.isVisible = true
        }
        is RowItem.EndModel.Text -> {
          // The image's listener is dropped along with hiding it, so a reused holder cannot send
          // EndImageClicked for a text end.
          binding.endImageView.removeClickListener()
          binding.endImageView.isVisible = false
          binding.endTextView.setTextAndVisibility(model.text)
          binding.endContainer.isVisible = true
        }
        else -> {
          // With no end model only the container is hidden, and its children keep their last state
          // until the next Image or Text bind.
          binding.endImageView.removeClickListener()
          binding.endContainer.isVisible = false
        }
      }
    }

    override fun recycle() {
      binding.startImageView.clear()
      binding.endImageView.clear()
    }
  }
}
