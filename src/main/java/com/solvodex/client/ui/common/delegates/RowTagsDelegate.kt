/*
 * Draws a RowTagsItem as a row with an optional start image, a wrapping list of tags, an optional
 * end image or end text, and a divider. The delegate hands its eventListener to each holder. The
 * holder's click listeners look up the current item through the parent RecyclerView's adapter at
 * click time and report ItemClicked, RowItem.StartImageClicked or RowItem.EndImageClicked. Full
 * and payload binds both go through the same holder setters, so either path leaves a part in the
 * same state, and recycle clears the two image views.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRowTagsBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTagsItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.increaseClickArea
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

class RowTagsDelegate : GenericDelegate<RowTagsItem, RowTagsDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The listener is passed in at creation because the holder's click listeners are built in
        // its constructor and keep it for the holder's lifetime.
        return ViewHolder(
            eventListener,
            parent,
            R.layout.item_row_tags
        )
    }

    override fun bind(
        item: RowTagsItem,
        position: Int,
        holder: ViewHolder
    ) {
        super.bind(item, position, holder)

        with(holder.binding) {

            // Each setter sets content, visibility and click listeners together, so a reused
            // holder keeps nothing from the item it showed before.
            holder.setStartImage(item.startImage)
            holder.setTags(item.tags)
            holder.setEndModel(item.endModel)
            dividerView.isVisible = item.showDivider
        }
    }

    override fun bind(
        item: RowTagsItem,
        position: Int,
        holder: ViewHolder,
        payload: Any
    ) {
        super.bind(item, position, holder, payload)

        // Only the flagged parts are redrawn. Payloads of any other type leave the row as it was.
        if (payload is RowTagsItem.Payload) {
            with(holder.binding) {

                if (payload.startImageChanged) {
                    holder.setStartImage(item.startImage)
                }
                if (payload.tagsChanged) {
                    holder.setTags(item.tags)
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
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        val binding = ItemRowTagsBinding.bind(itemView)
        private val tagsView = binding.tagsView
        /**
         * This factory recognises TagItem only and returns null from create for every other item
         * type.
         */
        private val factory = object : DelegatesFactory {
            override fun create(item: Item): ItemDelegate? {
                return when (item) {
                    is TagItem -> TagDelegate()
                    else -> null
                }
            }
        }
        /**
         * Each row holder owns its own adapter, so the tag lists of different rows share no items.
         */
        private val adapter = ItemsAdapter(factory, null, false)
        /**
         * The item is looked up when the click happens rather than captured at bind. The listener
         * reads adapterPosition, skips NO_POSITION and checks that the position is within the
         * outer adapter's item list. For example, a row bound at position 3 that has since moved
         * to position 1 reports the item now at index 1.
         */
        private val startImageClickListener = View.OnClickListener {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // let runs even when the parent has no adapter. The safe cast then yields null,
                // and the click is dropped by the check below.
                val items = (itemView.parent as? RecyclerView)?.adapter.let { (it as? AbsDelegatesAdapter)?.getItems() }
                if (items != null && position in items.indices) {
                    val item = items[position] as RowTagsItem
                    eventListener.onItemEvent(RowItem.StartImageClicked(item.parcel))
                }
            }
        }
        /**
         * The lookup works the same way as for the start image, but this listener reports
         * RowItem.EndImageClicked.
         */
        private val endImageClickListener = View.OnClickListener {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val items = (itemView.parent as? RecyclerView)?.adapter.let { (it as? AbsDelegatesAdapter)?.getItems() }
                if (items != null && position in items.indices) {
                    val item = items[position] as RowTagsItem
                    eventListener.onItemEvent(RowItem.EndImageClicked(item.parcel))
                }
            }
        }
        init {

            // Container

            itemView.setOnClickListener {
                // A tap on the whole row uses the same position lookup and reports ItemClicked
                // with the full item.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val items = (itemView.parent as? RecyclerView)?.adapter.let { (it as? AbsDelegatesAdapter)?.getItems() }
                    if (items != null && position in items.indices) {
                        val item = items[position] as RowTagsItem
                        eventListener.onItemEvent(ItemClicked(item))
                    }
                }
            }

            // Tags

            tagsView.apply {
                // Tags flow left to right and wrap onto new lines, with each line's items aligned
                // to its start.
                layoutManager = FlexboxLayoutManager(itemView.context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    alignItems = AlignItems.FLEX_START
                }
                addItemDecoration(FlexboxItemDecoration(itemView.context).apply {
                    // The separator drawable is drawn between tags both within a line and between
                    // lines.
                    setDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.bg_uikit_tags_separator))
                    setOrientation(FlexboxItemDecoration.BOTH)
                })
                // Nested scrolling is off so the inner list does not scroll by itself inside the
                // outer list. With no item animator, tag changes show at once.
                isNestedScrollingEnabled = false
                itemAnimator = null
                // The qualifier is needed because inside apply a plain adapter would name the
                // RecyclerView's own property.
                adapter = this@ViewHolder.adapter
                // Forward touches on the tags list to the row itself
                setOnTouchListener { _, event -> this@ViewHolder.itemView.onTouchEvent(event) }
            }
        }

        fun setTags(tags: List<TagItem>) {
            adapter.setItems(tags)
        }

        /**
         * A null image hides the view and removes its listener. A non-null image shows the view
         * and attaches the listener only when clickable. For example, a non-null image with
         * clickable false is shown with no listener. The final isVisible assignment decides
         * visibility whatever setImageAndVisibility did before it.
         */
        fun setStartImage(image: RowTagsItem.StartImage?) {
            var isVisible = false
            with(binding) {
                if (image != null) {
                    isVisible = true
                    startImageView.setImageAndVisibility(image.image)
                    if (image.clickable) {
                        startImageView.setOnClickListener(startImageClickListener)
                    } else {
                        startImageView.removeClickListener()
                    }
                } else {
                    startImageView.removeClickListener()
                }
                startImageView.isVisible = isVisible
            }

        }

        fun setEndModel(model: RowTagsItem.EndModel?) {
            // Image hides the text and shows the image. Text hides the image and shows the text.
            // Any other value, including null, hides the whole end container.
            when (model) {
                is RowTagsItem.EndModel.Image -> {
                    binding.endTextView.isGone = true
                    binding.endImageView.setImageAndVisibility(model.image)
                    if (model.clickable) {
                        // The touch target is enlarged by 8 converted through getDp before the
                        // listener is attached.
                        binding.endImageView.increaseClickArea(8.getDp())
                        binding.endImageView.setOnClickListener(endImageClickListener)
                    } else {
                        binding.endImageView.removeClickListener()
                    }
                    binding.endContainer.isVisible = true
                }
                is RowTagsItem.EndModel.Text -> {
                    // Switching from Image to Text hides the earlier image and drops its listener.
                    binding.endImageView.removeClickListener()
                    binding.endImageView.isGone = true
                    binding.endTextView.setTextAndVisibility(model.text)
                    binding.endContainer.isVisible = true
                }
                else -> {
                    // The image listener is removed even though the container is hidden, so a
                    // hidden image keeps no handler from a previous item.
                    binding.endImageView.removeClickListener()
                    binding.endContainer.isGone = true
                }
            }
        }

        /**
         * Only the two image views are cleared here. Text, tags and listeners are left as they
         * are, and the next bind overwrites them through the setters.
         */
        override fun recycle() {
            binding.startImageView.clear()
            binding.endImageView.clear()
        }
    }
}
