/*
 * Draws a DropdownModel into an inflated layout with hint, value and icon views. Assigning model
 * compares it with the previous one and refreshes only what changed: hint placement, value text or
 * field background. The view starts with the regular background before any model is set, and
 * touches dim the text and icon views.
 */
package com.solvodex.client.uikit.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.solvodex.client.R
import com.solvodex.client.uikit.ViewOnTouchAlphaAnimationListener
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.drawables.StrokeRoundRectDrawable
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.dp

class DropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * setModelInternal runs before the field is stored, so it compares against the old model.
     * Assigning null leaves the views as they are but clears the stored model, so the next
     * non-null model redraws hint, value and state in full.
     */
    var model: DropdownModel? = null
        set(value) {
            setModelInternal(value)
            field = value
        }

    private val commonRadius12: Float =
        12.dp.toFloat()

    private val strokeWidth: Float =
        1.dp.toFloat()

    private val outerHintView: TextView
    private val innerHintView: TextView
    private val valueView: TextView
    private val iconView: View
    private val valueContainerView: View

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below find them.
        View.inflate(context, R.layout.uikit_layout_dropdown, this).also { view ->
            outerHintView = view.findViewById(R.id.outerHintView)
            innerHintView = view.findViewById(R.id.innerHintView)
            valueView = view.findViewById(R.id.valueView)
            iconView = view.findViewById(R.id.iconView)
            valueContainerView = view.findViewById(R.id.valueContainerView)
        }
        // This gives the field a background before any model arrives.
        setStateInternal(DropdownModel.State.REGULAR)
        setOnTouchListener(
            ViewOnTouchAlphaAnimationListener(
                viewsToAnimate = arrayOf(
                    outerHintView,
                    innerHintView,
                    valueView,
                    iconView
                )
            )
        )
    }

    private fun setModelInternal(model: DropdownModel?) {
        if (model == null) return
        if (this.model == model) return
        // The explicit null check makes the first model apply its hint even when that hint is
        // null. Without it, a null hint would equal the null hint of a missing model and be
        // skipped, leaving the layout's hint views unchanged.
        if (this.model == null || this.model?.hint != model.hint) setHintInternal(model.hint)
        if (this.model?.value != model.value) valueView.setTextAndVisibility(model.value)
        if (this.model?.state != model.state) setStateInternal(model.state)
    }

    private fun setHintInternal(hint: DropdownModel.Hint?) {
        // Each branch hides the other hint view, so at most one hint is visible, and a null hint
        // hides both.
        when (hint) {
            is DropdownModel.Hint.Inner -> {
                outerHintView.isGone = true
                innerHintView.setTextAndVisibility(hint.text)
            }
            is DropdownModel.Hint.Outer -> {
                innerHintView.isGone = true
                outerHintView.setTextAndVisibility(hint.text)
            }
            else -> {
                outerHintView.isGone = true
                innerHintView.isGone = true
            }
        }
    }

    private fun setStateInternal(state: DropdownModel.State) {
        // Both states use a 12dp corner radius and the same fill. ERROR adds a 1dp stroke in the
        // error color.
        valueContainerView.background = when (state) {
            DropdownModel.State.REGULAR -> {
                RoundRectDrawable(
                    context = context,
                    fillColor = R.color.color_white_2,
                    radius = commonRadius12
                )
            }
            DropdownModel.State.ERROR -> {
                StrokeRoundRectDrawable(
                    context = context,
                    fillColor = R.color.color_white_2,
                    strokeColor = R.color.error,
                    strokeWidth = strokeWidth,
                    radius = commonRadius12
                )
            }
        }
    }
}
