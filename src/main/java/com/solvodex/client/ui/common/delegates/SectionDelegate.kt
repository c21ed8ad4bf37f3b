/*
 * Displays a section header row for SectionItem: text, an optional start image, an optional end
 * button or icon, text appearance, line limit, alignment and whole-row clickability. The full bind
 * applies every field, while the payload bind reapplies only the parts whose flags are set in
 * SectionItem.Payload. Clicks become events for the ItemEventListener given to the holder when it
 * is created. The clicked item is read from the owning adapter's current list when the click
 * happens, so a rebound holder reports the item that is now at its position.
 */
package com.solvodex.client.ui.common.delegates

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemSectionBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class SectionDelegate : GenericDelegate<SectionItem, SectionDelegate.ViewHolder>() {

    /**
     * The delegate's eventListener is handed to the holder so that both of its click listeners can
     * send events.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(eventListener, parent, R.layout.item_section)

    override fun bind(item: SectionItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        val binding = holder.binding

        binding.textView.setTextAndVisibility(item.text)
        binding.startImageView.setImageAndVisibility(item.startImage)
        holder.setEndModel(item.endModel)
        // An explicit style overrides the bold flag; only when style is null does bold choose
        // between Legacy_Headline2_Bold and Legacy_Headline2.
        if (item.style == null) {
            val textAppearance = if (item.bold) {
                R.style.Legacy_Headline2_Bold
            } else {
                R.style.Legacy_Headline2
            }
            binding.textView.setTextAppearance(textAppearance)
        } else {
            binding.textView.setTextAppearance(item.style!!)
        }
        binding.textView.maxLines = item.maxLines
        holder.setAlignment(item.alignment)
        holder.setClickable(item.clickable)
    }

    override fun bind(item: SectionItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Payloads of any other type stop here after the base handling, so no view in the row
        // changes.
        if (payload !is SectionItem.Payload) return
        val binding = holder.binding

        if (payload.textChanged) {
            binding.textView.setTextAndVisibility(item.text)
        }
        if (payload.startImageChanged) {
            binding.startImageView.setImageAndVisibility(item.startImage)
        }
        if (payload.endModelChanged) {
            holder.setEndModel(item.endModel)
        }
        // A bold change and a style change both recompute the appearance with the same
        // style-over-bold rule, because either can alter which appearance applies.
        if (payload.boldChanged) {
            if (item.style == null) {
                val textAppearance = if (item.bold) {
                    R.style.Legacy_Headline2_Bold
                } else {
                    R.style.Legacy_Headline2
                }
                binding.textView.setTextAppearance(textAppearance)
            } else {
                binding.textView.setTextAppearance(item.style!!)
            }
        }
        if (payload.maxLinesChanged) {
            binding.textView.maxLines = item.maxLines
        }
        if (payload.styleChanged) {
            if (item.style == null) {
                val textAppearance =  if (item.bold) {
                    R.style.Legacy_Headline2_Bold
                } else {
                    R.style.Legacy_Headline2
                }
                binding.textView.setTextAppearance(textAppearance)
            } else {
                binding.textView.setTextAppearance(item.style!!)
            }
        }
        if (payload.alignmentChanged) {
            holder.setAlignment(item.alignment)
        }
        if (payload.clickableChanged) {
            holder.setClickable(item.clickable)
        }
    }

    class ViewHolder(
        eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        /**
         * Bound once per holder and reused for every later bind.
         */
        val binding: ItemSectionBinding = ItemSectionBinding.bind(itemView)

        /**
         * Created once per holder and shared by all its binds. The NO_POSITION check skips clicks
         * on a row that currently has no adapter position. The bounds check skips a position
         * outside the adapter's list.
         */
        private val itemViewClickListener = View.OnClickListener { view ->
            val position = getAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                val instance = (itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter
                val items = instance?.run { items }
                if (items != null && position >= 0 && position < items.size) {
                    val item = items[position] as SectionItem
                    eventListener.onItemEvent(ItemClicked(item))
                }
            }
        }

        /**
         * Sends the item's parcel, not the item itself, and is attached only when the end model is
         * a Button.
         */
        private val endViewClickListener = View.OnClickListener { view ->
            val position = getAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                val instance = (itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter
                val items = instance?.run { items }
                if (items != null && position >= 0 && position < items.size) {
                    val item = items[position] as SectionItem
                    eventListener.onItemEvent(
                        SectionItem.EndButtonClicked(item.parcel)
                    )
                }
            }
        }

        /**
         * Changes only the text view's gravity; the when covers both Alignment cases.
         */
        fun setAlignment(alignment: SectionItem.Alignment) {
            when (alignment) {
                is SectionItem.Alignment.Start -> binding.textView.gravity = Gravity.START
                is SectionItem.Alignment.Center -> binding.textView.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        /**
         * Both end views start as hidden here, and only the view that matches the model is shown.
         * Switching a recycled holder from Button to Icon or to null therefore hides whatever it
         * showed before. For example, Icon sets iconVisible to true and leaves buttonVisible
         * false, so endButtonView is hidden.
         */
        fun setEndModel(model: SectionItem.EndModel?) {
            var buttonVisible = false
            var iconVisible = false

            when (model) {
                is SectionItem.EndModel.Button -> {
                    binding.endButtonView.setText(model.text)
                    binding.endButtonView.setOnClickListener(endViewClickListener)
                    buttonVisible = true
                }

                is SectionItem.EndModel.Icon -> {
                    binding.endImageView.setImageAndVisibility(model.image)
                    iconVisible = true
                }

                null -> Unit
            }

            binding.endButtonView.isVisible = buttonVisible
            binding.endImageView.isVisible = iconVisible
        }

        /**
         * Runs on every full bind and on a clickable change, so the row's click setting from an
         * earlier bind is replaced each time.
         */
        fun setClickable(clickable: Boolean) {
            if (clickable) {
                itemView.setOnClickListener(itemViewClickListener)
            } else {
                itemView.removeClickListener()
            }
        }
    }
}
