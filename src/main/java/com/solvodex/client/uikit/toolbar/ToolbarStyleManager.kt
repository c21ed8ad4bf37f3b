/*
 * Styles a toolbar and its menu item views by a scroll-like fraction from 0 to 1. It fades the
 * toolbar from transparent to white, and blends each item's background tint, elevation, and text
 * and icon colors between their "with background" and "without background" values. A
 * WITH_BACKGROUND item moves from its with-colors toward its without-colors as the fraction grows,
 * and a WITHOUT_BACKGROUND item moves the other way. A null fraction applies the style's resting
 * colors and leaves elevation alone. Resolved colors are cached by resource id for the manager's
 * lifetime.
 */
package com.solvodex.client.uikit.toolbar

import android.animation.FloatEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.solvodex.client.R
import com.google.android.material.animation.ArgbEvaluatorCompat

class ToolbarStyleManager(private val context: Context) {

    private val argbEvaluator = ArgbEvaluatorCompat.getInstance()
    private val floatEvaluator = FloatEvaluator()

    /**
     * Maps a color resource id to its resolved ARGB int, filled lazily by getColor.
     */
    private val colorCache = mutableMapOf<Int, Int>()

    private val bgTintColorWithBackground = ContextCompat.getColor(context, R.color.black_80)

    /**
     * Its RGB matches Color.WHITE, so blending the two changes only alpha: fraction 0.5 gives
     * white at about half opacity.
     */
    private val transparentWhite = 0x00FFFFFF
    /**
     * Holds 0, a fully transparent color, so a WITHOUT_BACKGROUND tint at rest is invisible.
     */
    private var bgTintColorWithoutBackground: Int = 0

    fun setToolbarBackground(view: View, fraction: Float) {
        argbEvaluator.evaluate(fraction, transparentWhite, Color.WHITE).also {
            view.setBackgroundColor(it)
        }
    }

    /**
     * Background and elevation are always applied to the view itself. Colors go to the view, or to
     * its direct children only when it is a ViewGroup; deeper descendants are not styled.
     */
    fun setMenuItemStyle(item: MenuItem, view: View, fraction: Float? = null) {
        setBackground(item, view, fraction)
        setElevation(item, view, fraction)
        when (view) {
            is ViewGroup -> for (childView in view.children) {

                // Views tagged "not_styleable" keep their own colors
                if (childView.tag == "not_styleable") continue

                if (childView is ImageView) setImageViewStyle(item, childView, fraction)
                if (childView is TextView) setTextViewStyle(item, childView, fraction)
            }

            else -> {
                // A tagged view has already received background and elevation above; the tag only
                // skips its colors.
                if (view.tag == "not_styleable") return
                if (view is ImageView) setImageViewStyle(item, view, fraction)
                if (view is TextView) setTextViewStyle(item, view, fraction)
            }
        }
    }

    /**
     * A Drawable background replaces the view's background and ignores the fraction. A null
     * background instead tints the existing background. mutate() keeps that tint from reaching
     * other views that share the drawable's state.
     */
    private fun setBackground(item: MenuItem, view: View, fraction: Float? = null) {
        when (val background = item.background) {
            is MenuItem.Background.Drawable -> {
                view.background =
                    ContextCompat.getDrawable(context, background.drawableRes)
            }

            null -> {
                when (item.style) {
                    MenuItem.Style.WITH_BACKGROUND -> {
                        // Fraction 0 gives the black_80 tint and fraction 1 gives the transparent
                        // tint. A view with no background gets no tint.
                        val colorStateList = fraction?.let { nonNullFraction ->
                            argbEvaluator.evaluate(
                                nonNullFraction,
                                bgTintColorWithBackground,
                                bgTintColorWithoutBackground
                            ).let {
                                ColorStateList.valueOf(it)
                            }
                        } ?: ColorStateList.valueOf(bgTintColorWithBackground)
                        view.background?.mutate()?.setTintList(colorStateList)
                    }

                    MenuItem.Style.WITHOUT_BACKGROUND -> {
                        val colorStateList = fraction?.let { nonNullFraction ->
                            argbEvaluator.evaluate(
                                nonNullFraction, bgTintColorWithoutBackground,
                                bgTintColorWithBackground
                            ).let {
                                ColorStateList.valueOf(it)
                            }
                        } ?: ColorStateList.valueOf(bgTintColorWithoutBackground)
                        view.background?.mutate()?.setTintList(colorStateList)
                    }

                    null -> Unit
                }
            }
        }

    }

    /**
     * Elevation is blended linearly as start + f × (end − start); for example, start 0, end 8 and
     * fraction 0.25 give 2. Non-Dynamic elevation and a null fraction leave the view's elevation
     * untouched.
     */
    private fun setElevation(item: MenuItem, view: View, fraction: Float? = null) {
        when (val elevation = item.elevation) {
            is MenuItem.Elevation.Dynamic -> {
                if (fraction == null) return
                view.elevation = floatEvaluator.evaluate(
                    fraction, elevation.startDp, elevation.endDp
                )
            }
            else -> Unit
        }
    }

    /**
     * Returns before resolving any colors when the item has no text configuration.
     */
    private fun setTextViewStyle(item: MenuItem, view: TextView, fraction: Float? = null) {
        val text = item.text ?: return

        val withBackgroundColor = getColor(text.colors.withBackgroundRes)
        val withoutBackgroundColor = getColor(text.colors.withoutBackgroundRes)

        when (item.style) {
            MenuItem.Style.WITH_BACKGROUND -> fraction?.let {
                argbEvaluator.evaluate(it, withBackgroundColor, withoutBackgroundColor).also {
                    view.setTextColor(it)
                }
            } ?: view.setTextColor(withBackgroundColor)

            MenuItem.Style.WITHOUT_BACKGROUND -> fraction?.let {
                argbEvaluator.evaluate(it, withoutBackgroundColor, withBackgroundColor).also {
                    view.setTextColor(it)
                }
            } ?: view.setTextColor(withoutBackgroundColor)

            null -> Unit
        }
    }

    /**
     * The icon is tinted through a mutated copy of its drawable. An ImageView without a drawable
     * is skipped silently.
     */
    private fun setImageViewStyle(item: MenuItem, view: ImageView, fraction: Float? = null) {
        val icon = item.icon ?: return

        val withBackgroundColor = getColor(icon.colors.withBackgroundRes)
        val withoutBackgroundColor = getColor(icon.colors.withoutBackgroundRes)

        when (item.style) {
            MenuItem.Style.WITH_BACKGROUND -> fraction?.let {
                argbEvaluator.evaluate(it, withBackgroundColor, withoutBackgroundColor).also {
                    view.drawable?.mutate()?.setTintList(ColorStateList.valueOf(it))
                }
            } ?: view.drawable?.mutate()?.setTintList(ColorStateList.valueOf(withBackgroundColor))

            MenuItem.Style.WITHOUT_BACKGROUND -> fraction?.let {
                argbEvaluator.evaluate(it, withoutBackgroundColor, withBackgroundColor).also {
                    view.drawable?.mutate()?.setTintList(ColorStateList.valueOf(it))
                }
            } ?: view.drawable?.mutate()?.setTintList(ColorStateList.valueOf(withoutBackgroundColor))

            null -> Unit
        }
    }

    /**
     * The first request for an id resolves it against the context, and later requests read the
     * cache.
     */
    private fun getColor(@ColorRes colorRes: Int): Int = colorCache.getOrPut(colorRes) {
        ContextCompat.getColor(context, colorRes)
    }
}
