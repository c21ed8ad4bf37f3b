/*
 * Factory functions that build color state lists and drawables from color resource ids, resolving
 * each color through the given context.
 */
package com.solvodex.client.uikit.drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

fun ColorStateList(
    context: Context,
    @ColorRes enabled: Int,
    @ColorRes disabled: Int? = null,
    @ColorRes selected: Int? = null
): ColorStateList {
    // The list returns the color of the first matching state set, so selected-and-enabled must
    // come before plain enabled; disabled is matched by the negated enabled state.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled)
    )
    // Missing selected or disabled colors fall back to the enabled color, so with only enabled
    // given every state shows that one color.
    val colors = intArrayOf(
        ContextCompat.getColor(context, selected ?: enabled),
        ContextCompat.getColor(context, enabled),
        ContextCompat.getColor(context, disabled ?: enabled)
    )
    return ColorStateList(states, colors)
}

fun DrawableStateList(
    drawable: Drawable? = null,
    disabled: Drawable? = null,
    pressed: Drawable? = null,
    selected: Drawable? = null
): Drawable {
    // States are matched in the order added, so disabled beats pressed and pressed beats selected;
    // the empty state set matches anything and goes last as the fallback, and without it unmatched
    // states draw nothing.
    val stateList = StateListDrawable()
    if (disabled != null) {
        stateList.addState(intArrayOf(-android.R.attr.state_enabled), disabled)
    }
    if (pressed != null) {
        stateList.addState(intArrayOf(android.R.attr.state_pressed), pressed)
    }
    if (selected != null) {
        stateList.addState(intArrayOf(android.R.attr.state_selected), selected)
    }
    if (drawable != null) {
        stateList.addState(intArrayOf(), drawable)
    }
    return stateList
}

fun RippleDrawable(
    context: Context,
    @ColorRes rippleColor: Int,
    content: Drawable
): Drawable {
    // Ripple color is the resource color with alpha forced to 64 of 255; with a null mask the
    // ripple is bounded by the content.
    return RippleDrawable(
        ColorStateList.valueOf(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, rippleColor), 64
            )
        ),
        content,
        null
    )
}

/**
 * Radius is applied to all four corners as an absolute size in pixels.
 */
fun RoundRectDrawable(
    context: Context,
    @ColorRes fillColor: Int,
    radius: Float
): Drawable {
    val drawable = MaterialShapeDrawable()
    drawable.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius).build()
    drawable.fillColor = ColorStateList.valueOf(ContextCompat.getColor(context, fillColor))
    return drawable
}

fun StrokeRoundRectDrawable(
    context: Context,
    @ColorRes fillColor: Int,
    @ColorRes strokeColor: Int,
    strokeWidth: Float,
    radius: Float
): Drawable {
    val drawable = MaterialShapeDrawable()
    drawable.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius).build()
    drawable.fillColor = ColorStateList.valueOf(ContextCompat.getColor(context, fillColor))
    drawable.strokeWidth = strokeWidth
    drawable.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, strokeColor))
    return drawable
}
