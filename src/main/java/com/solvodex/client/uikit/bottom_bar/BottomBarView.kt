/*
 * Renders a BottomBarModel into an inflated layout with a title, a caption and two buttons, and
 * reports clicks on those buttons. Assigning a model pushes its fields into the child views and
 * shows the bar, and assigning null hides the whole bar. Click handlers read the model when the
 * click happens, so each event reflects the model assigned most recently.
 */
package com.solvodex.client.uikit.bottom_bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.solvodex.client.R
import com.solvodex.client.uikit.setTextAndVisibility

class BottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var centerButtonClickListener: ((BottomBarModel.ButtonEvent) -> Unit)? = null
    var endButtonClickListener: ((BottomBarModel.ButtonEvent) -> Unit)? = null

    var model: BottomBarModel? = null
        set(value) {
            field = value
            // A null model leaves the child views as they were and only sets the bar to GONE.
            if (value != null) setModelInternal(value)
            visibility = if (value != null) VISIBLE else GONE
        }

    private val titleView: TextView
    private val captionView: TextView
    private val centerButtonView: Button
    private val endButtonView: Button

    init {
        // The layout is inflated into this view itself, so the returned view is this bar and the
        // lookups search its children.
        val view = View.inflate(context, R.layout.uikit_layout_bottom_bar, this)
        titleView = view.findViewById(R.id.titleView)
        captionView = view.findViewById(R.id.captionView)
        centerButtonView = view.findViewById(R.id.centerButtonView)
        endButtonView = view.findViewById(R.id.endButtonView)

        centerButtonView.setOnClickListener {
            // If the model or its center button is null, the event still fires, with a null id and
            // a null parcel.
            centerButtonClickListener?.invoke(
                BottomBarModel.ButtonEvent(
                    id = model?.centerButton?.id,
                    parcel = model?.centerButton?.parcel,
                )
            )
        }
        endButtonView.setOnClickListener {
            endButtonClickListener?.invoke(
                BottomBarModel.ButtonEvent(
                    id = model?.endButton?.id,
                    parcel = model?.endButton?.parcel,
                )
            )
        }
    }

    private fun setModelInternal(model: BottomBarModel) {
        titleView.setTextAndVisibility(model.title)
        captionView.setTextAndVisibility(model.caption)

        centerButtonView.setTextAndVisibility(model.centerButton?.text)
        // Style and enabled state are applied only when the button is present, so a removed button
        // keeps its previous appearance and enabled flag.
        if (model.centerButton != null) {
            TextViewCompat.setTextAppearance(centerButtonView, model.centerButton.styleRes)
            centerButtonView.isEnabled = model.centerButton.enabled
        }

        endButtonView.setTextAndVisibility(model.endButton?.text)
        if (model.endButton != null) {
            TextViewCompat.setTextAppearance(endButtonView, model.endButton.styleRes)
            endButtonView.isEnabled = model.endButton.enabled
        }
    }
}
