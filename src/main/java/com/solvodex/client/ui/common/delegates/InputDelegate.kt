/*
 * Renders InputItem rows in a RecyclerView as a text input layout, configures its inner edit text
 * from the item, and reports typed text back as InputChanged events. Listeners are attached once
 * when the holder is created. The full bind writes every property, while the payload bind rewrites
 * only the properties the payload flags as changed. Holders are reused across rows, so the text
 * listener looks up the current item through the parent RecyclerView's AbsDelegatesAdapter at the
 * holder's adapter position instead of capturing an item.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doBeforeTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemInputBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.uikit.getTextDisplayer

class InputDelegate : GenericDelegate<InputItem, InputDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val vh = ViewHolder(parent, R.layout.item_input)
        // Text watchers also fire on the setText calls in bind, so binding a row sends an
        // InputChanged event carrying the item's own text.
        vh.binding.root.editText?.doAfterTextChanged {
            val itemPosition = vh.adapterPosition
            // NO_POSITION means the holder is detached or its position is pending layout; in that
            // case no event is sent.
            if (itemPosition != RecyclerView.NO_POSITION) {
                val recyclerView = vh.itemView.parent as? RecyclerView
                val items = (recyclerView?.adapter as? AbsDelegatesAdapter)?.items
                // The index check covers an adapter list that shrank before positions updated, and
                // the cast requires the row at this position to be an InputItem.
                if (items != null && itemPosition in items.indices) {
                    val item = items[itemPosition] as InputItem

                    sendEvent(
                        InputItem.InputChanged(
                            id = item.uniqueProperty,
                            text = it.toString()
                        )
                    )
                }
            }
        }

        // This runs with the text as it was before the edit, so typing the first character into an
        // empty field disables the hint animation.
        vh.binding.root.editText?.doBeforeTextChanged { text, _, _, _ ->
            vh.binding.root.isHintAnimationEnabled = !text.isNullOrEmpty()
        }

        return vh
    }

    override fun bind(item: InputItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        with(holder.binding) {
            root.editText?.setText(item.text)
            // This puts the caret after the last character; for example, text "abc" gives
            // selection 3.
            root.editText?.setSelection(item.text.length)
            root.isHintAnimationEnabled = item.text.isEmpty()
            root.hint = root.getTextDisplayer().toCharSequence(item.hint)
            root.placeholderText = item.placeholderText?.let {
                root.getTextDisplayer().toCharSequence(it)
            }
            root.editText?.isEnabled = item.enabled
            root.editText?.inputType = item.inputType.toAndroidType()
            root.editText?.imeOptions = item.imeAction.toAndroidValue()
            holder.setHeight(item.height)
            holder.setMinHeight(item.minHeight)
        }
    }

    override fun bind(item: InputItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        if (payload is InputItem.Payload) {
            with(holder.binding) {
                with(payload) {
                    if (textChanged) {
                        val text = root.editText?.text
                        // The comparison skips rewriting when the new text matches what is already
                        // shown, such as text the user just typed, so the caret is not reset
                        // mid-edit.
                        if (text.toString() != item.text) {
                            root.editText?.setText(item.text)
                            root.editText?.setSelection(item.text.length)
                            root.isHintAnimationEnabled = item.text.isEmpty()
                        }
                    }

                    if (hintChanged) {
                        root.hint = root.getTextDisplayer().toCharSequence(item.hint)
                    }

                    if (placeholderTextChanged) {
                        root.placeholderText = item.placeholderText?.let {
                            root.getTextDisplayer().toCharSequence(it)
                        }
                    }

                    if (enabledChanged) {
                        root.editText?.isEnabled = item.enabled
                    }

                    if (inputTypeChanged) {
                        root.editText?.inputType = item.inputType.toAndroidType()
                    }

                    if (imeActionChanged) {
                        root.editText?.imeOptions = item.imeAction.toAndroidValue()
                    }

                    if (heightChanged) {
                        holder.setHeight(item.height)
                    }

                    if (minHeightChanged) {
                        holder.setMinHeight(item.minHeight)
                    }
                }
            }
        }
    }

    /**
     * The root of ItemInputBinding exposes a nullable editText, so every access below uses safe
     * calls.
     */
    class ViewHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseViewHolder(parent, resId) {
        val binding = ItemInputBinding.bind(itemView)

        fun setHeight(height: InputItem.Height) {
            binding.root.editText?.let {
                // The layout params are assigned back after mutation so the changed height takes
                // effect; DimenRes values are converted to pixels.
                it.layoutParams = it.layoutParams.also {
                    it.height = when (height) {
                        is InputItem.Height.WrapContent -> ViewGroup.LayoutParams.WRAP_CONTENT
                        is InputItem.Height.DimenRes -> itemView.context.resources.getDimensionPixelSize(height.value)
                    }
                }
            }
        }

        fun setMinHeight(height: InputItem.Height) {
            // WrapContent reuses the edit text's current laid-out height, which is 0 before the
            // first layout pass.
            binding.root.editText?.minHeight = when (height) {
                is InputItem.Height.WrapContent -> binding.root.editText?.height ?: 0
                is InputItem.Height.DimenRes -> itemView.context.resources.getDimensionPixelSize(height.value)
            }
        }
    }
}
