/*
 * Horizontal image carousel that snaps one item per page and shows a "position of count" label
 * over the images, plus a control bar with previous and next arrows, a caption and its own
 * counter. initItemsView must run before setItems, because the adapter is lateinit and the arrow
 * handlers read itemsView.adapter with !!. Scroll callbacks and the completion of each adapter
 * update both lead to updateLabel. updateLabel recomputes the texts, caption and arrow tints from
 * the first visible position and the stored items list.
 */
package com.solvodex.client.uikit.image_slider

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.animateVisibility
import com.solvodex.client.uikit.firstVisiblePosition
import com.solvodex.client.uikit.setImageAndVisibility

/**
 * Image slider with optional overlay image and label
 */
class ImageSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val itemsView: RecyclerView
    private val overlayImageView: ImageView
    private val labelView: TextView
    val controlView: View
    private val controlCaptionView: TextView
    private val controlLeftView: ImageView
    private val controlLabelView: TextView
    private val controlRightView: ImageView

    /**
     * Kept as a field so init can remove and re-add the same instance; every scroll delta calls
     * updateLabel, so the counter tracks dragging and snapping.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateLabel()
            }
        }

    /**
     * Mirrors the list last passed to setItems; updateLabel reads its size and captions, so it
     * must match what the adapter shows.
     */
    private var items: List<Item> = listOf()
    /**
     * The image view and its visibility are updated before the value is stored.
     */
    var overlayImage: Image? = null
        set(value) {
            overlayImageView.setImageAndVisibility(value)
            field = value
        }

    enum class LabelGravity {
        START,
        CENTER,
        END
    }

    /**
     * Each case replaces labelView's layout params with a horizontal gravity combined with BOTTOM;
     * the cast requires labelView to have FrameLayout params in the inflated layout.
     */
    var labelGravity: LabelGravity = LabelGravity.END
        set(value) {
            field = value
            when (value) {
                LabelGravity.START -> labelView.layoutParams =
                    (labelView.layoutParams as LayoutParams).apply {
                        gravity = Gravity.START or Gravity.BOTTOM
                    }

                LabelGravity.CENTER -> labelView.layoutParams =
                    (labelView.layoutParams as LayoutParams).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER
                    }

                LabelGravity.END -> labelView.layoutParams =
                    (labelView.layoutParams as LayoutParams).apply {
                        gravity = Gravity.END or Gravity.BOTTOM
                    }
            }
        }

    // When set, the page label over the images is hidden
    var controlMode = false

    /**
     * Visibility is written only when it differs from the current state; while false,
     * animateControlView leaves controlView untouched.
     */
    var controlViewEnabled = true
        set(value) {
            if (value != (controlView.visibility == View.VISIBLE)) {
                controlView.visibility = if (value) View.VISIBLE else View.GONE
            }
            field = value
        }

    var overlayImageClickListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.uikit_layout_image_slider, this)
        itemsView = findViewById(R.id.itemsView)
        overlayImageView = findViewById(R.id.overlayImageView)
        labelView = findViewById(R.id.labelView)
        controlView = findViewById(R.id.controlView)
        controlCaptionView = findViewById(R.id.controlCaptionView)
        controlLeftView = findViewById(R.id.controlLeftView)
        controlLabelView = findViewById(R.id.controlLabelView)
        controlRightView = findViewById(R.id.controlRightView)

        // The horizontal linear layout together with the PagerSnapHelper below makes each fling
        // settle on a single item.
        itemsView.layoutManager = LinearLayoutManager(context,
            RecyclerView.HORIZONTAL,
            false)
        itemsView.isNestedScrollingEnabled = false
        itemsView.itemAnimator = null
        // Removing first keeps the listener registered only once.
        itemsView.removeOnScrollListener(scrollListener)
        itemsView.addOnScrollListener(scrollListener)
        PagerSnapHelper().attachToRecyclerView(itemsView)

        overlayImageView.setOnClickListener {
            overlayImageClickListener?.invoke()
        }

        // Moves one page back from the first visible position; at position 0 the target is -1, so
        // the range check skips the scroll.
        controlLeftView.setOnClickListener {
            val currentPosition = itemsView.firstVisiblePosition()
            val targetPosition = currentPosition - 1
            if (targetPosition >= 0 && targetPosition < itemsView.adapter!!.itemCount) {
                itemsView.smoothScrollToPosition(targetPosition)
            }
        }

        // Moves one page forward; with 3 items at position 2 the target is 3, which is not below
        // itemCount, so nothing happens.
        controlRightView.setOnClickListener {
            val currentPosition = itemsView.firstVisiblePosition()
            val targetPosition = currentPosition + 1
            if (targetPosition >= 0 && targetPosition < itemsView.adapter!!.itemCount) {
                itemsView.smoothScrollToPosition(targetPosition)
            }
        }

        // Assigning here runs the setter, so the END gravity is applied to labelView even though
        // the field already starts as END.
        labelGravity = LabelGravity.END
    }

    /**
     * Each call builds a new adapter and attaches it, replacing any previous one.
     */
    fun initItemsView(factory: DelegatesFactory, listener: ItemEventListener? = null) {
        adapter = ItemsAdapter(factory, listener, false)
        itemsView.adapter = adapter
    }

    fun scrollToPosition(position: Int) {
        itemsView.scrollToPosition(position)
    }

    /**
     * The caller's callback runs first, then updateLabel is posted so that it reads positions
     * after the RecyclerView has laid out the new items.
     */
    fun setItems(items: List<Item>, completed: (() -> Unit)? = null) {
        this.items = items
        adapter.setItems(items) {
            completed?.invoke()
            itemsView.post {
                updateLabel()
            }
        }
    }

    /**
     * Has no effect while controlViewEnabled is false.
     */
    fun animateControlView(visible: Boolean) {
        if (controlViewEnabled) {
            controlView.animateVisibility(visible)
        }
    }

    private fun updateLabel() {
        // The overlay label is hidden in controlMode and whenever there are 0 or 1 items.
        labelView.visibility = if (controlMode || items.size <= 1) GONE else VISIBLE
        // Converted to a 1-based page number, so first visible position 2 with 5 items formats
        // both labels with 3 and 5.
        val firstVisibleItem = itemsView.firstVisiblePosition() + 1
        val itemsCount = items.size
        labelView.text = resources.getString(R.string.image_slider_label_placeholder,
            firstVisibleItem,
            itemsCount)
        controlLabelView.text = resources.getString(R.string.image_slider_label_placeholder,
            firstVisibleItem,
            itemsCount)
        // A caption is shown only when the page number lies in 1..itemsCount and that item is an
        // ImageItem; otherwise the text is null, and the next step hides the view.
        controlCaptionView.text =
            if (firstVisibleItem in 1..itemsCount && items.isNotEmpty()) (items[firstVisibleItem - 1] as? ImageItem)?.caption else null
        controlCaptionView.visibility =
            if (controlCaptionView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // dark_medium marks an arrow that cannot move further and white one that can; with 3
        // items, page 1 gives left dark and right white, page 3 gives the reverse, and page 2
        // gives both white.
        if (itemsCount == 1) {
            controlLeftView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_medium))
            controlRightView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_medium))
        } else {
            if (firstVisibleItem == 1) {
                controlLeftView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_medium))
                controlRightView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            } else {
                if (firstVisibleItem == itemsCount) {
                    controlLeftView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                    controlRightView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_medium))
                } else {
                    controlLeftView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                    controlRightView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

    /**
     * Set only by initItemsView; setItems called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ItemsAdapter
}
