/*
 * Extension helpers for Android views: paging a ViewPager2 over an ItemsAdapter, showing or hiding
 * text and images by nullness, padding views by window insets, attach and scroll callbacks,
 * keyboard control, fade and slide animations, and property delegates that read Fragment arguments
 * or Activity intent extras. The inset helpers share one pattern: install a listener, request
 * insets on every attach, and request them at once if the view is already attached. The ViewPager2
 * helpers cast the adapter to ItemsAdapter, and the recyclerView property treats the pager's first
 * child as its RecyclerView.
 */
package com.solvodex.client.uikit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.uikit.toolbar.ToolbarView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.functions.Consumer

import kotlin.properties.ReadWriteProperty

/**
 * The [RecyclerView] that hosts the pages of the [ViewPager2].
 */
val ViewPager2.recyclerView: RecyclerView get() = getChildAt(0) as RecyclerView

/**
 * Find the current displayed view in the [ViewPager2].
 */
val ViewPager2.currentView: View? get() = recyclerView.layoutManager?.findViewByPosition(currentItem)

/**
 * The [Item] at the current position.
 */
val ViewPager2.currentListItem: Item? get() = (adapter as ItemsAdapter).getItem(currentItem)

/**
 * Find the index in the [ItemsAdapter] for the item with the provided [uniqueProperty].
 */
fun ViewPager2.itemIndexWith(uniqueProperty: Any): Int = (adapter as ItemsAdapter).items.indexOfFirst {
    // indexOfFirst gives -1 when no item has a matching uniqueProperty.
    it.uniqueProperty == uniqueProperty
}

/**
 * Sets the current displayed item.
 */
fun ViewPager2.setCurrentListItem(uniqueProperty: Any, smoothScroll: Boolean) {
    // If the pager already shows the matching item, nothing is scrolled.
    if (currentListItem?.uniqueProperty != uniqueProperty) {
        setCurrentItem(itemIndexWith(uniqueProperty), smoothScroll)
    }
}

/**
 * Only null hides the view, and the old text stays set while the view is GONE.
 */
fun TextView.setTextAndVisibility(text: String?) {
    when {
        text != null -> {
            this.text = text
            visibility = View.VISIBLE
        }
        else -> visibility = View.GONE
    }
}

/**
 * The image is handed to the displayer before the view is made visible, while a null image only
 * hides it.
 */
fun ImageView.setImageAndVisibility(imageDisplayer: ImageDisplayer, image: Image?) {
    when {
        image != null -> {
            imageDisplayer.displayImage(image, this)
            visibility = View.VISIBLE
        }
        else -> visibility = View.GONE
    }
}

/**
 * Returns the resolved resourceId, not a colour value; the default TypedValue keeps a resourceId
 * of 0 if the attribute does not resolve, and callers may pass an instance to reuse.
 */
fun Context.getColorIdFromAttr(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(),
                               resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.resourceId
}

fun View.applyInsetsToContentView(fitsSystemWindows: Boolean) {
    this.fitsSystemWindows = fitsSystemWindows
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        // Insets are dispatched only to attached views, so they are requested again on each
        // attach.
        override fun onViewAttachedToWindow(v: View) = ViewCompat.requestApplyInsets(this@applyInsetsToContentView)
        override fun onViewDetachedFromWindow(v: View) {}
    })

    // The attach listener only reacts to future attaches, so a view that is already attached is
    // handled here.
    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.requestApplyInsets(this@applyInsetsToContentView)
    }
}

fun View.applyInsetsPadding(top: Boolean, bottom: Boolean) {
    // This replaces any inset listener the view had, and the insets are returned unconsumed so
    // children still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
        val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The right-hand paddingTop is the view's current padding, because a local val is not in
        // scope inside its own initializer, so a side turned off keeps its padding.
        val paddingTop = if (top) paddingInsets.top else paddingTop
        val paddingBottom = if (bottom) paddingInsets.bottom else paddingBottom
        v.updatePadding(top = paddingTop, bottom = paddingBottom)
        insets
    }

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = ViewCompat.requestApplyInsets(this@applyInsetsPadding)
        override fun onViewDetachedFromWindow(v: View) {}
    })

    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.requestApplyInsets(this@applyInsetsPadding)
    }
}

fun View.applyInsetsPaddingExtras(top: Int? = null, bottom: Int? = null) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
        val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The extra is added to the inset, e.g. top = 16 and a 24 px status bar give 40. Repeated
        // dispatches do not stack, because the base is always the fixed extra.
        val paddingTop = top?.let { it + paddingInsets.top } ?: paddingTop
        val paddingBottom = bottom?.let { it + paddingInsets.bottom } ?: paddingBottom
        v.updatePadding(top = paddingTop, bottom = paddingBottom)
        insets
    }

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = ViewCompat.requestApplyInsets(this@applyInsetsPaddingExtras)
        override fun onViewDetachedFromWindow(v: View) {}
    })

    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.requestApplyInsets(this@applyInsetsPaddingExtras)
    }
}

/**
 * The listener is never removed, so the action runs on every later attach and also at once if the
 * view is already attached.
 */
fun View.doOnEveryAttach(action: (v: View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = action(v)
        override fun onViewDetachedFromWindow(v: View) {}
    })

    if (ViewCompat.isAttachedToWindow(this)) {
        action(this)
    }
}

fun View.doOnScroll(action: () -> Unit) {
    // The listener goes on the whole view tree, so it fires for scrolls anywhere in that tree and
    // stays registered.
    viewTreeObserver.addOnScrollChangedListener { action() }
}

/** Fades in the [ToolbarView] views and raises its elevation as [itemsView] scrolls past the slider image. */
fun ToolbarView.animateAlphaOnScroll(itemsView: RecyclerView) {
    val imageHeight = resources.getDimensionPixelSize(R.dimen.uikit_slider_image_height)
    val elevationSize = resources.getDimensionPixelSize(R.dimen.uikit_toolbar_elevation)
    itemsView.doOnScroll {
        val computeVerticalOffset = itemsView.computeVerticalScrollOffset()
        // The fade spans the image height minus the toolbar height, read at each scroll: an image
        // of 300 px and a toolbar of 56 px give 244, so an offset of 122 gives alpha 0.5 and half
        // the elevation.
        val alphaHeight = imageHeight - height
        val alpha = if (computeVerticalOffset >= alphaHeight) 1F
        else computeVerticalOffset.toFloat() / alphaHeight
        setViewsAlpha(alpha)
        setElevation(alpha * elevationSize)
    }
}

/**
 * Falls back to 0 when the layout manager is not a LinearLayoutManager; the layout manager itself
 * may return RecyclerView.NO_POSITION.
 */
fun RecyclerView.firstCompletelyVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

fun RecyclerView.lastCompletelyVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0

fun RecyclerView.firstVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

/**
 * Other states, such as half-expanded, count as not expanded.
 */
val BottomSheetBehavior<*>.isExpanded: Boolean get() = state == BottomSheetBehavior.STATE_EXPANDED

fun Window.setStatusBarColor(color: Int, lightIcons: Boolean) {
    WindowCompat.getInsetsController(this, decorView)?.apply {
        // Light icons (e.g. on BLACK) are the inverse of a light status bar, whose icons are dark.
        isAppearanceLightStatusBars = !lightIcons
    }
    // color is a colour resource id, such as one returned by getColorIdFromAttr, and it is
    // resolved through ContextCompat.
    statusBarColor = ContextCompat.getColor(context, color)
}

fun View.animatedVisibility(): Consumer<Boolean> = Consumer<Boolean> { visible ->
    animateVisibility(visible)
}

fun View.animateVisibility(visible: Boolean) {
    // A ViewPropertyAnimator keeps its listener across runs, so cancelling first lets the old run
    // finish through its own listener before the new one is set.
    animate().cancel()
    // Alpha animates from its current value, so a fade restarted midway continues from that
    // partial alpha. The view is made VISIBLE at the start so a fade-in can be seen, and GONE is
    // applied only when a hide ends or is cancelled.
    animate().alpha(if (visible) 1f else 0f).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            this@animateVisibility.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
            this@animateVisibility.visibility = if (visible) View.VISIBLE else View.GONE
        }

        override fun onAnimationEnd(animation: Animator) {
            this@animateVisibility.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }).start()
}

fun View.animateTranslation(visible: Boolean, translation: Float, doOnStart: (() -> Unit)? = null, doAfterEnd: (() -> Unit)? = null) {
    // Animate only when the visibility actually has to change.
    if (visibility == View.VISIBLE != visible) {
        // With translation = 200, showing jumps to 200 and slides to 0, while hiding slides from 0
        // to 200.
        val startTranslationY = if (visible) translation else 0f
        val endTranslationY = if (visible) 0f else translation

        animate().cancel()
        animate().translationY(endTranslationY).setDuration(300L).setListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                this@animateTranslation.visibility = View.VISIBLE
                // The start offset is applied when the animation starts, not when this function is
                // called.
                translationY = startTranslationY
                doOnStart?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                this@animateTranslation.visibility = if (visible) View.VISIBLE else View.GONE
                doAfterEnd?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                this@animateTranslation.visibility = if (visible) View.VISIBLE else View.GONE
                doAfterEnd?.invoke()
            }
        }).start()
    } else {
        // When the view is already in the requested state, doAfterEnd runs at once.
        doAfterEnd?.invoke()
    }
}

fun View.showKeyboard() {
    val showKeyboardRunnable = {
        if (requestFocus()) {
            val imm = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.showSoftInput(this, 0)
        }
    }

    // The attempt runs now and again from the view's message queue, for cases where focus or the
    // input method is not ready on the first try.
    showKeyboardRunnable()
    post { showKeyboardRunnable() }
}

fun View.hideKeyboard() {
    val hideKeyboardRunnable = {
        clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    // Focus is cleared before hiding, and the same steps are repeated from the view's message
    // queue.
    hideKeyboardRunnable()
    post { hideKeyboardRunnable() }
}

/**
 * Builds a delegate that reads the key from the Fragment's arguments; reified T is needed for the
 * type check in extractFromBundle.
 */
inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate(extractor = { thisRef: Fragment -> extractFromBundle<T>(thisRef.arguments, key, defaultValue) })

/**
 * A null intent or missing extras lead to defaultValue.
 */
inline fun <reified T> bundle(key: String, defaultValue: T? = null): ReadWriteProperty<Activity, T> =
    BundleExtractorDelegate(extractor = { thisRef: Activity -> extractFromBundle<T>(thisRef.intent?.extras, key, defaultValue) })

inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T {
    // A missing bundle, a missing key or a stored null all fall back to defaultValue.
    val value = bundle?.get(key) ?: defaultValue
    // A value of another type fails here with the key in the message.
    if (value != null && value !is T) {
        throw ClassCastException("Property $key has different class type")
    }
    // When both the stored value and defaultValue are null, this cast succeeds only if T is
    // nullable.
    return value as T
}
