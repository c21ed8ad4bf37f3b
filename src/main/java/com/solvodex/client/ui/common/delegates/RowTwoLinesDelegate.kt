/*
 * Renders one RowTwoLinesItem as a list row: a start image, a title made of text and icons or of
 * tags, body text, a tag list, two end texts, an end icon or button, a pair of buttons, a bottom
 * text and a divider. A full bind calls every setter, while a payload bind calls only those whose
 * change flag is set. The ViewHolder owns two nested flexbox lists, each with its own
 * ItemsAdapter. Click listeners are built once per holder and look up the bound item from the
 * parent adapter when they fire, then report it through the shared eventListener. Each setter
 * writes both content and visibility, so a reused holder shows nothing left over from an earlier
 * item.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRowTwoLinesBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.increaseClickArea
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setMaxLines
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.tab.UiKitTab
import com.solvodex.client.utils.dp
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Pairs RowTwoLinesItem with this file's ViewHolder through GenericDelegate, which passes both
 * typed to the bind overrides below.
 */
class RowTwoLinesDelegate : GenericDelegate<RowTwoLinesItem, RowTwoLinesDelegate.ViewHolder>() {

    /**
     * The holder takes the delegate's eventListener at creation, so every listener it builds
     * reports to that listener for its whole life.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(eventListener, parent, R.layout.item_row_two_lines)
    }

    /**
     * Full bind: every part of the row is written, including hidden states, because the holder may
     * still show another item's content. setTags, setTopEndText and setBottomEndText take the
     * whole item, the others only their own field.
     */
    override fun bind(item: RowTwoLinesItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            holder.setStartImage(item.startImage)
            holder.setTitle(item.title)
            holder.setText(item.text)
            holder.setTags(item)
            holder.setTopEndText(item)
            holder.setBottomEndText(item)
            holder.setEndModel(item.endModel)
            dividerView.isVisible = item.showDivider
            holder.setLongClickable(item.longClickEnabled)
            holder.setButtons(item.buttons)
            holder.setBottomText(item.bottomText)
        }
    }

    /**
     * Partial bind: after the base call, any payload that is not a RowTwoLinesItem.Payload leaves
     * the row as it is. For example, a payload with only titleChanged and showDividerChanged set
     * runs setTitle and the divider line and nothing else.
     */
    override fun bind(item: RowTwoLinesItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload !is RowTwoLinesItem.Payload) return
        with(holder.binding) {
            if (payload.startImageChanged) holder.setStartImage(item.startImage)
            if (payload.titleChanged) holder.setTitle(item.title)
            if (payload.textChanged) holder.setText(item.text)
            if (payload.tagsChanged) holder.setTags(item)
            if (payload.topEndTextChanged) holder.setTopEndText(item)
            if (payload.bottomEndTextChanged) holder.setBottomEndText(item)
            if (payload.endModelChanged) holder.setEndModel(item.endModel)
            if (payload.showDividerChanged) dividerView.isVisible = item.showDivider
            if (payload.longClickEnabledChanged) holder.setLongClickable(item.longClickEnabled)
            if (payload.buttonsChanged) holder.setButtons(item.buttons)
            if (payload.bottomTextChanged) holder.setBottomText(item.bottomText)
        }
    }

    /**
     * Holds the row's views, the two nested tag lists and the click listeners; the bind calls
     * drive it through its public setters.
     */
    class ViewHolder(
        eventListener: ItemEventListener,
        parent: ViewGroup,
        layoutId: Int,
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        val binding = ItemRowTwoLinesBinding.bind(itemView)
        /**
         * The two tag lists are looked up by id apart from binding, and each gets its own layout
         * manager and adapter in init.
         */
        private val titleTagsView = itemView.findViewById<RecyclerView>(R.id.itemRowTwoLines_titleTagsView)
        private val tagsView = itemView.findViewById<RecyclerView>(R.id.itemRowTwoLines_tagsView)

        /**
         * Shared by both nested adapters; it gives a TagDelegate for TagItem and no delegate for
         * any other item type.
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
         * Separate adapters let the title tags and the body tags hold their own lists; setTitle
         * fills the first, setTags the second.
         */
        private val titleAdapter = ItemsAdapter(factory, null, false)
        private val adapter = ItemsAdapter(factory, null, false)

        // Each listener resolves the bound item from the parent RecyclerView's adapter at click time
        private val startImageClickListener = View.OnClickListener {
            // NO_POSITION, a parent that is not a RecyclerView, an adapter that is not an
            // AbsDelegatesAdapter, or a position past the end of its items each give null here,
            // and then no event is sent. The event carries the item's parcel.
            adapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    (itemView.parent as? RecyclerView)
                        ?.let { it.adapter as? AbsDelegatesAdapter }
                        ?.items.orEmpty()
                        .getOrNull(it)
                        ?.let { it as RowTwoLinesItem }
                }
                ?.let { eventListener.onItemEvent(RowTwoLinesItem.StartImageClicked(it.parcel)) }
        }
        /**
         * Installed on the row only while setLongClickable(true) is in effect; it sends
         * ItemLongClicked with the whole item.
         */
        private val longClickListener = View.OnLongClickListener {
            adapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    (itemView.parent as? RecyclerView)
                        ?.let { it.adapter as? AbsDelegatesAdapter }
                        ?.items.orEmpty()
                        .getOrNull(it)
                        ?.let { it as RowTwoLinesItem }
                }
                ?.let { eventListener.onItemEvent(ItemLongClicked(it)) }
            // Returning true marks the long press as handled, even when no item was found and no
            // event went out.
            true
        }
        /**
         * Shared by the end image and the end button. The event uses the end model's parcel, or
         * the row's parcel when the end model or its parcel is null.
         */
        private val endModelClickListener = View.OnClickListener {
            adapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    (itemView.parent as? RecyclerView)
                        ?.let { it.adapter as? AbsDelegatesAdapter }
                        ?.items.orEmpty()
                        .getOrNull(it)
                        ?.let { it as RowTwoLinesItem }
                }
                ?.let { eventListener.onItemEvent(RowTwoLinesItem.EndModelClicked(it.endModel?.parcel ?: it.parcel)) }
        }
        /**
         * Reports the primary button's parcel, or the row's parcel when buttons or that parcel is
         * null. The secondary listener below does the same with the secondary button.
         */
        private val primaryButtonClickListener = View.OnClickListener {
            adapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    (itemView.parent as? RecyclerView)
                        ?.let { it.adapter as? AbsDelegatesAdapter }
                        ?.items.orEmpty()
                        .getOrNull(it)
                        ?.let { it as RowTwoLinesItem }
                }
                ?.let { eventListener.onItemEvent(RowTwoLinesItem.PrimaryButtonClicked(it.buttons?.primary?.parcel ?: it.parcel)) }
        }
        private val secondaryButtonClickListener = View.OnClickListener {
            adapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    (itemView.parent as? RecyclerView)
                        ?.let { it.adapter as? AbsDelegatesAdapter }
                        ?.items.orEmpty()
                        .getOrNull(it)
                        ?.let { it as RowTwoLinesItem }
                }
                ?.let { eventListener.onItemEvent(RowTwoLinesItem.SecondaryButtonClicked(it.buttons?.secondary?.parcel ?: it.parcel)) }
        }

        init {
            // The row click is set once here and never removed; it sends ItemClicked with the
            // whole bound item.
            itemView.setOnClickListener {
                adapterPosition
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?.let {
                        (itemView.parent as? RecyclerView)
                            ?.let { it.adapter as? AbsDelegatesAdapter }
                            ?.items.orEmpty()
                            .getOrNull(it)
                            ?.let { it as RowTwoLinesItem }
                    }
                    ?.let { eventListener.onItemEvent(ItemClicked(it)) }
            }

            // Tags flow left to right and wrap onto new lines, and each line aligns its tags to
            // the top.
            FlexboxLayoutManager(itemView.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
            }.also { titleTagsView.layoutManager = it }
            FlexboxItemDecoration(itemView.context).apply {
                // The separator drawable is drawn both between tags in a line and between wrapped
                // lines.
                setDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.bg_uikit_tags_separator))
                setOrientation(FlexboxItemDecoration.BOTH)
            }.also { titleTagsView.addItemDecoration(it) }
            // Nested scrolling is turned off so the inner list does not take part in the outer
            // list's scrolling. With no item animator, setItems updates the tags with no
            // animation.
            titleTagsView.isNestedScrollingEnabled = false
            titleTagsView.itemAnimator = null
            titleTagsView.adapter = titleAdapter
            // Forward touches on the tags list to the row itself
            titleTagsView.setOnTouchListener { _, event -> itemView.onTouchEvent(event) }

            FlexboxLayoutManager(itemView.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
            }.also { tagsView.layoutManager = it }
            FlexboxItemDecoration(itemView.context).apply {
                setDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.bg_uikit_tags_separator))
                setOrientation(FlexboxItemDecoration.BOTH)
            }.also { tagsView.addItemDecoration(it) }
            tagsView.isNestedScrollingEnabled = false
            tagsView.itemAnimator = null
            tagsView.adapter = adapter
            // Same touch forwarding as the title tags, so a tap on the tag area still reaches the
            // row's own click handling.
            tagsView.setOnTouchListener { _, event -> itemView.onTouchEvent(event) }
        }

        /**
         * Only the two image views are cleared here; every other view is rewritten by the next
         * bind.
         */
        override fun recycle() {
            with(binding) {
                startImageView.clear()
                itemRowTwoLinesEndImageView.clear()
            }
        }

        /**
         * The click listener is attached only when the image is clickable and removed otherwise,
         * so a reused holder never keeps an earlier item's listener.
         */
        fun setStartImage(image: RowTwoLinesItem.StartImage?) {
            val visible = when {
                image != null -> {
                    binding.startImageView.setImageAndVisibility(image.image)
                    if (image.clickable) {
                        binding.startImageView.setOnClickListener(startImageClickListener)
                    } else {
                        binding.startImageView.removeClickListener()
                    }
                    true
                }
                else -> {
                    binding.startImageView.removeClickListener()
                    false
                }
            }
            // This final write decides visibility: visible whenever an image model is given,
            // overriding what setImageAndVisibility chose.
            binding.startImageView.isVisible = visible
        }

        /**
         * TextWithIcons shows text and both icons and hides the tag list. Tags hides the text and
         * start icon, keeps the end icon and shows the tag list.
         */
        fun setTitle(title: RowTwoLinesItem.TitleModel) {
            when {
                title is RowTwoLinesItem.TitleModel.TextWithIcons -> {
                    with(binding) {
                        titleView.setTextAndVisibility(title.text)
                        titleStartIconView.setImageAndVisibility(title.startIcon)
                        titleEndIconView.setImageAndVisibility(title.endIcon)
                    }
                    titleTagsView.isVisible = false
                }
                title is RowTwoLinesItem.TitleModel.Tags -> {
                    binding.titleView.isVisible = false
                    binding.titleStartIconView.isVisible = false
                    titleAdapter.setItems(title.tags)
                    binding.titleEndIconView.setImageAndVisibility(title.endIcon)
                    titleTagsView.isVisible = true
                }
            }
        }

        /**
         * maxLines is applied only when a text model is given; visibility then follows only
         * whether that model is null.
         */
        fun setText(text: RowTwoLinesItem.TextModel?) {
            text?.let {
                binding.textView.setTextAndVisibility(it.value)
                binding.textView.setMaxLines(it.maxLines)
            }
            binding.textView.isVisible = text != null
        }

        fun setTopEndText(item: RowTwoLinesItem) {
            binding.itemRowTwoLinesEndTextview.setTextAndVisibility(item.topEndText)
        }

        /**
         * The badge's background comes from the item's backgroundRes; a null bottomEndText hides
         * the view and leaves its text and background as they were.
         */
        fun setBottomEndText(item: RowTwoLinesItem) {
            binding.itemRowTwoLinesEndBottomTextview.isVisible = when (val text = item.bottomEndText) {
                null -> false
                else -> {
                    binding.itemRowTwoLinesEndBottomTextview.setTextAndVisibility(text.text)
                    binding.itemRowTwoLinesEndBottomTextview.setBackgroundResource(text.backgroundRes)
                    true
                }
            }
        }

        /**
         * A null or empty tag list hides the view without calling setItems, so the adapter keeps
         * its old tags while hidden.
         */
        fun setTags(item: RowTwoLinesItem) {
            tagsView.isVisible = when {
                item.tags.isNullOrEmpty() -> false
                else -> {
                    adapter.setItems(item.tags)
                    true
                }
            }
        }

        /**
         * Passing null clears the long-click listener, so a long press no longer sends
         * ItemLongClicked.
         */
        fun setLongClickable(clickable: Boolean) {
            when {
                clickable -> itemView.setOnLongClickListener(longClickListener)
                else -> itemView.setOnLongClickListener(null)
            }
        }

        /**
         * When clickable, the end image's touch area is enlarged by 16 dp and it reports through
         * endModelClickListener.
         */
        fun setEndImageClickable(clickable: Boolean) {
            when {
                clickable -> {
                    binding.itemRowTwoLinesEndImageView.increaseClickArea(16.dp)
                    binding.itemRowTwoLinesEndImageView.setOnClickListener(endModelClickListener)
                }
                else -> binding.itemRowTwoLinesEndImageView.removeClickListener()
            }
        }

        /**
         * With no buttons, both listeners are cleared and the container is hidden. Otherwise each
         * button gets its text, and setStyle decides whether it gets a listener.
         */
        fun setButtons(buttons: RowTwoLinesItem.Buttons?) {
            binding.itemRowTwoLinesButtonsContainer.isVisible = when (buttons) {
                null -> {
                    binding.itemRowTwoLinesPrimaryButton.setOnClickListener(null)
                    binding.itemRowTwoLinesSecondaryButton.setOnClickListener(null)
                    false
                }
                else -> {
                    binding.itemRowTwoLinesPrimaryButton.setText(buttons.primary.text)
                    binding.itemRowTwoLinesPrimaryButton.setStyle(buttons.primary.style, primaryButtonClickListener)
                    binding.itemRowTwoLinesSecondaryButton.setText(buttons.secondary.text)
                    binding.itemRowTwoLinesSecondaryButton.setStyle(buttons.secondary.style, secondaryButtonClickListener)
                    true
                }
            }
        }

        /**
         * Exactly one of the icon or the button is shown for a non-null model. Each branch clears
         * the click handling of the part it hides, so a hidden view keeps no earlier listener.
         */
        fun setEndModel(endModel: RowTwoLinesItem.EndModel?) {
            when (endModel) {
                is RowTwoLinesItem.EndModel.Icon -> {
                    binding.itemRowTwoLinesEndContainer.isVisible = true
                    binding.itemRowTwoLinesEndImageView.isVisible = true
                    binding.itemRowTwoLinesEndButton.isVisible = false
                    binding.itemRowTwoLinesEndImageView.setImageAndVisibility(endModel.image)
                    setEndImageClickable(endModel.clickable)
                    binding.itemRowTwoLinesEndButton.setOnClickListener(null)
                }
                is RowTwoLinesItem.EndModel.Button -> {
                    binding.itemRowTwoLinesEndContainer.isVisible = true
                    binding.itemRowTwoLinesEndImageView.isVisible = false
                    binding.itemRowTwoLinesEndButton.isVisible = true
                    binding.itemRowTwoLinesEndButton.setText(endModel.button.text)
                    binding.itemRowTwoLinesEndButton.setStyle(endModel.button.style, endModelClickListener)
                    setEndImageClickable(false)
                }
                null -> {
                    binding.itemRowTwoLinesEndContainer.isVisible = false
                    binding.itemRowTwoLinesEndImageView.isVisible = false
                    binding.itemRowTwoLinesEndButton.isVisible = false
                    setEndImageClickable(false)
                    binding.itemRowTwoLinesEndButton.setOnClickListener(null)
                }
            }
        }

        fun setBottomText(text: Text?) {
            binding.itemRowTwoLinesBottomTextView.setTextAndVisibility(text)
        }

        /**
         * Only two styles change the tab. DISABLED_CLICKABLE gives it the BUTTON look and the
         * listener. ENABLED_NOT_CLICKABLE gives it the active look and removes the listener. Any
         * other style leaves the tab's look and listener as they were.
         */
        private fun UiKitTab.setStyle(style: RowTwoLinesItem.Button.Style, listener: View.OnClickListener?) {
            when (style) {
                RowTwoLinesItem.Button.Style.DISABLED_CLICKABLE -> setDisabledClickable(listener)
                RowTwoLinesItem.Button.Style.ENABLED_NOT_CLICKABLE -> setEnabledNotClickable()
                else -> {}
            }
        }

        private fun UiKitTab.setDisabledClickable(listener: View.OnClickListener?) {
            setStyle(UiKitTab.Style.BUTTON)
            setOnClickListener(listener)
        }

        private fun UiKitTab.setEnabledNotClickable() {
            setStyle(UiKitTab.Style.ACTIVE_NOT_CLICKABLE)
            setOnClickListener(null)
        }
    }
}
