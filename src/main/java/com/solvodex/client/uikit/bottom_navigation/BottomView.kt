/*
 * Horizontal bar of equally weighted item views, one per Item, each inflated from a layout and
 * tagged with its item's id. setItems rebuilds the children only when the list differs and then
 * marks the selection by id. A click calls the selected callback, or the reselected one when its
 * id matches selectedItem. Clicks never change the selection themselves; the selection changes
 * only through selectItem.
 */
package com.solvodex.client.uikit.bottom_navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.solvodex.client.R
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class BottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    data class Item(
        val id: Any,
        val image: Image,
        val title: Text,
        val showDot: Boolean
    )

    var onItemSelectedCallback: ((Item) -> Unit)? = null

    var onItemReselectedCallback: ((Item) -> Unit)? = null

    var selectedItem: Item? = null
        private set

    /**
     * Kept in the same order as the child views, so a child's index also indexes this list in
     * selectItem.
     */
    private val items = mutableListOf<Item>()

    init {
        orientation = HORIZONTAL
    }

    fun setItems(items: List<Item>, selectedItemId: Any) {
        // List equality compares items element by element using data class equals, so an equal
        // list skips the rebuild and keeps the existing views.
        if (this.items != items) {
            this.items.run {
                clear()
                addAll(items)
            }
            setItemsInternal(items)
        }
        selectItem(selectedItemId)
    }

    fun selectItem(id: Any) {
        children.forEachIndexed { index, child ->
            if (child.tag == id) {
                child.isSelected = true
                // If no child's tag equals id, every child is deselected, yet selectedItem keeps
                // its previous value.
                selectedItem = items[index]
            } else {
                child.isSelected = false
            }
        }
    }

    private fun setItemsInternal(items: List<Item>) {
        removeAllViews()
        items.forEach { item ->
            val view = View.inflate(context, R.layout.item_bottom, null)
            view.tag = item.id
            // Weight 1 with wrap width shares the bar's spare width evenly among the items.
            view.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                1f
            )
            view.findViewById<ImageView>(R.id.itemIconView).setImageAndVisibility(item.image)
            view.findViewById<TextView>(R.id.itemTextView).setTextAndVisibility(item.title)
            // INVISIBLE, unlike GONE, keeps the dot's layout space when it is hidden.
            view.findViewById<View>(R.id.itemDotView).visibility =
                if (!item.showDot) View.INVISIBLE else View.VISIBLE
            view.setOnClickListener {
                if (item.id != selectedItem?.id) {
                    onItemSelectedCallback?.invoke(item)
                } else {
                    onItemReselectedCallback?.invoke(item)
                }
            }
            addView(view)
        }
    }
}
