/*
 * A two-option toggle draws two text buttons inside a rounded container and shows the chosen side
 * in blue. Assigning switcherModel binds both labels and the initial selection. A click on the
 * unselected side then marks it selected and passes its SwitcherItem to onSwitchListener. The
 * setter and both click handlers share selectedId, which decides whether a click counts as a
 * change.
 */
package com.solvodex.client.uikit.switcher

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.solvodex.client.R
import com.solvodex.client.uikit.ViewOnTouchAlphaAnimationListener
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class SwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val leftView: TextView
    private val rightView: TextView
    private val containerView: View

    init {
        // The layout is attached to this view, so the returned root can look up its children.
        val layout = inflate(context, R.layout.uikit_layout_switcher, this)
        leftView = layout.findViewById(R.id.switcherLayout_leftButtonView)
        rightView = layout.findViewById(R.id.switcherLayout_rightButtonView)
        containerView = layout.findViewById(R.id.switcherLayout_ContainerView)

        containerView.background =
            RoundRectDrawable(context, R.color.color_white_2, getDp(12).toFloat())

        // Each side gets its own state-list background: grey normally, blue while selected.
        leftView.background = createItemBackground()
        rightView.background = createItemBackground()
        leftView.setOnClickListener {
            // Clicking the side already selected does nothing. Before any model is set both ids
            // are null, so clicks are ignored.
            if (switcherModel?.left?.id != selectedId) {
                leftView.isSelected = true
                rightView.isSelected = false
                selectedId = switcherModel?.left?.id
                switcherModel?.left?.let {
                    // The listener receives the full item, parcel included.
                    onSwitchListener?.invoke(it)
                }
            }
        }
        rightView.setOnClickListener {
            if (switcherModel?.right?.id != selectedId) {
                leftView.isSelected = false
                rightView.isSelected = true
                selectedId = switcherModel?.right?.id
                switcherModel?.right?.let {
                    onSwitchListener?.invoke(it)
                }
            }
        }
    }

    var switcherModel: SwitcherModel? = null
        set(value) {
            // A null model hides the switcher; an unchanged model is not rebound
            visibility = if (value != null) {
                // Models compare by value, so reassigning an equal model keeps a selection the
                // user changed by clicking rather than restoring value.selectedId.
                if (field != value) {
                    leftView.setTextAndVisibility(value.left.text)
                    rightView.setTextAndVisibility(value.right.text)
                    // Touch alpha feedback goes only on the unselected side. If selectedId matches
                    // neither id, both views keep their previous selection.
                    if (value.left.id == value.selectedId) {
                        leftView.isSelected = true
                        rightView.isSelected = false
                        leftView.setOnTouchListener(null)
                        rightView.setOnTouchListener(ViewOnTouchAlphaAnimationListener(arrayOf(rightView)))
                    }
                    if (value.right.id == value.selectedId) {
                        leftView.isSelected = false
                        rightView.isSelected = true
                        leftView.setOnTouchListener(ViewOnTouchAlphaAnimationListener(arrayOf(leftView)))
                        rightView.setOnTouchListener(null)
                    }
                    // Keeps the click handlers' idea of the current side in step with the model.
                    selectedId = value.selectedId
                }
                View.VISIBLE
            } else {
                View.GONE
            }

            // Stored after the comparison above, which must see the previous model.
            field = value
        }

    var onSwitchListener: ((SwitcherItem) -> Unit)? = null

    private var selectedId: String? = null

    private fun createItemBackground(): Drawable = DrawableStateList(
        RoundRectDrawable(context, R.color.color_white_2, getDp(8).toFloat()),
        selected = RoundRectDrawable(context, R.color.blue, getDp(8).toFloat())
    )
}
