/*
 * A toolbar built on FrameLayout that inflates its layout once and then only pushes property
 * values into child views: a header with back button, image, title, subtitle, status and logo, a
 * horizontal menu list, a tags list and a search bar. Clicks, item events and typed text are
 * forwarded to nullable lambda listeners, and an event is dropped while its listener is null. The
 * searchQuery setter and the TextWatcher share the searchEditing flag, so text set from code is
 * not echoed back to searchInputListener. searchVisible swaps the header for the search bar, and
 * setViewsAlpha fades the title, back item, menu and background through ToolbarStyleManager.
 */
package com.solvodex.client.uikit.toolbar

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.error.DebugException
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.logger.Logger
import com.solvodex.client.ui.common.delegates.TagDelegate
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.getColorIdFromAttr
import com.solvodex.client.uikit.getImageDisplayer
import com.solvodex.client.uikit.getTextDisplayer
import com.solvodex.client.uikit.hideKeyboard
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.showKeyboard
import com.solvodex.client.utils.getDp

import kotlin.math.roundToInt

import org.joda.time.LocalDateTime

class ToolbarView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Each listener is read at the moment its event fires, so it can be replaced at any time after
    // construction.
    var backClickListener: (() -> Unit)? = null
    var headerClickListener: (() -> Unit)? = null
    var menuEventsListener: ((ItemEvent) -> Unit)? = null
    var tagsEventListener: ((ItemEvent) -> Unit)? = null
    var searchInputListener: ((String) -> Unit)? = null
    var searchBackClickListener: (() -> Unit)? = null
    var searchClearClickListener: (() -> Unit)? = null

    // Routes into titleText, so a null here clears a title that was set through titleRes as well.
    @Deprecated("Use Text version")
    var title: String? = null
        set(value) {
            field = value
            titleText = value?.let { Text.Raw(it) }
        }

    var titleRes: Int? = null
        set(value) {
            field = value
            titleText = value?.let { Text.Res(it) }
        }

    // Whichever of title, titleRes or titleText is set last decides the shown title, but setting
    // titleText directly leaves the title and titleRes fields unchanged.
    var titleText: Text? = null
        set(value) {
            field = value
            titleView.setTextAndVisibility(value)
        }

    var subTitleText: Text? = null
        set(value) {
            field = value
            subTitleView.setTextAndVisibility(value)
        }

    var statusText: Text? = null
        set(value) {
            field = value
            statusView.setTextAndVisibility(value)
        }

    var image: Image? = null
        set(value) {
            field = value
            // The view is hidden on null, but displayImage is still called with the null value.
            imageView.isVisible = value != null
            getImageDisplayer().displayImage(value, imageView)
        }

    var logoImage: Image? = null
        set(value) {
            field = value
            logoView.isVisible = value != null
            getImageDisplayer().displayImage(value, logoView)
        }

    private val headerWrapperView: ViewGroup
    private val headerView: View
    private val backButtonView: ImageView
    private val imageView: ImageView
    private val titleView: TextView
    private val subTitleView: TextView
    private val statusView: TextView
    private val logoView: ImageView
    private val menuView: RecyclerView
    private val tagsView: RecyclerView
    val searchInputView: EditText
    val searchHintView: TextView
    private val searchView: View
    private val searchBackButtonView: View
    private val searchClearButtonView: View

    private val styleManager: ToolbarStyleManager

    private val menuAdapter: ItemsAdapter
    private val tagsAdapter: ItemsAdapter

    // The adapter keeps this fixed wrapper, so menuEventsListener can be swapped later without
    // touching the adapter.
    private val menuListener = ItemEventListener { event ->
        menuEventsListener?.invoke(event)
    }

    private val tagsListener = ItemEventListener { event ->
        tagsEventListener?.invoke(event)
    }

    // The initializer writes only the backing field, so the background is applied by the explicit
    // assignment in init.
    var transparent: Boolean = false
        set(value) {
            field = value
            if (value) {
                background = null
                titleView.alpha = 0f
                subTitleView.alpha = 0f
            } else {
                setBackgroundResource(context.getColorIdFromAttr(R.attr.windows_bg))
                titleView.alpha = 1f
                subTitleView.alpha = 1f
            }

        }

    // The initializer does not run this setter, so the layout's own left padding stays until a
    // value is assigned. LARGE sets a left padding of 106 dp and SMALL sets 16 dp, while the other
    // sides are kept.
    var tagsPadding: TagsPadding = TagsPadding.LARGE
        set(value) {
            val padding = when (value) {
                TagsPadding.LARGE -> 106.getDp()
                TagsPadding.SMALL -> 16.getDp()
            }
            // Calling setPadding only when the value differs avoids a relayout when the same
            // padding is set again.
            if (tagsView.paddingLeft != padding) {
                tagsView.setPadding(
                    padding, tagsView.paddingTop, tagsView.paddingRight, tagsView.paddingBottom
                )
            }
            field = value
        }

    var searchQuery: String = ""
        set(value) {
            // Equal text is skipped, so the cursor does not move and the TextWatcher does not
            // fire.
            if (!value.contentEquals(searchInputView.text)) {
                // The flag is raised while the text is replaced, so afterTextChanged updates the
                // hint but does not call searchInputListener.
                searchEditing = true
                val text = searchInputView.text
                // The spans of the old text are copied onto the new value before replacing it. The
                // selection start is saved and then restored after the text is reassigned.
                if (text is Spanned) { // keep the existing spans and the cursor position
                    val spans = SpannableString(value)
                    TextUtils.copySpansFrom(text, 0, spans.length, null, spans, 0)
                    text.replace(0, text.length, spans)
                    val selection = searchInputView.selectionStart
                    searchInputView.text = text
                    searchInputView.setSelection(selection)
                } else {
                    text.replace(0, text.length, value)
                }
                searchEditing = false
            }


            // The hint is refreshed here too, because afterTextChanged does not run when the text
            // was equal and left unchanged.
            searchHintView.isVisible = searchInputView.text.isNullOrEmpty()
            field = value
        }

    private var searchEditing = false

    var searchVisible = false
        set(value) {
            if (value != field) {
                // A LayoutTransition with APPEARING and DISAPPEARING enabled is installed just for
                // this swap and removed again below, so later visibility changes in
                // headerWrapperView are not animated.
                headerWrapperView.layoutTransition = LayoutTransition().also {
                    it.enableTransitionType(LayoutTransition.APPEARING)
                    it.enableTransitionType(LayoutTransition.DISAPPEARING)
                }
                searchView.isVisible = value
                headerWrapperView.isVisible = !value
                // Tags come back only when the search bar is hidden and at least one tag is set.
                tagsView.isVisible = !value && getTags().isNotEmpty()
                if (value) {
                    searchInputView.showKeyboard()
                } else {
                    searchInputView.hideKeyboard()
                }
                headerWrapperView.layoutTransition = null
                field = value
            }
        }

    init {
        inflate(context, R.layout.uikit_layout_toolbar, this)
        headerWrapperView = findViewById(R.id.headerWrapperView)
        headerView = findViewById(R.id.headerView)
        backButtonView = findViewById(R.id.backButtonView)
        imageView = findViewById(R.id.toolbarView_startImageView)
        titleView = findViewById(R.id.toolbarView_titleView)
        subTitleView = findViewById(R.id.toolbarView_subTitleView)
        logoView = findViewById(R.id.logoView)
        statusView = findViewById(R.id.toolbarView_statusView)
        searchView = findViewById(R.id.searchView)
        searchInputView = findViewById(R.id.searchInputView)
        searchHintView = findViewById(R.id.searchHintView)
        searchBackButtonView = findViewById(R.id.searchBackButtonView)
        searchClearButtonView = findViewById(R.id.searchClearButtonView)
        menuView = findViewById(R.id.menuView)
        menuView.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // Each MenuItem subtype gets its own delegate, and any other item type gets null.
        menuAdapter = ItemsAdapter(
            { item ->
                when (item) {
                    is MenuItem.IconWithText -> MenuDelegate.IconWithText(getImageDisplayer())
                    is MenuItem.IconWithoutText -> MenuDelegate.IconWithoutText(getImageDisplayer())
                    is MenuItem.Button -> MenuDelegate.Button(getImageDisplayer())
                    is MenuItem.SimpleText -> MenuDelegate.SimpleText(getImageDisplayer())
                    else -> null
                }
            }, menuListener, false
        )
        // PREVENT stops the menu adapter from taking part in state restoration, while the tags
        // adapter below uses PREVENT_WHEN_EMPTY, which only defers restoration until it has items.
        menuAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // Reverse layout together with the reversal in setMenu keeps the caller's order. For
        // example, [A, B, C] is stored as [C, B, A], and C is placed at the end, so the items read
        // A B C, aligned to the end.
        val menuLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, true
        )

        menuView.apply {
            layoutManager = menuLayoutManager
            itemAnimator = null
            adapter = menuAdapter
        }

        tagsView = findViewById(R.id.toolbarView_tagsView)
        tagsView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        tagsAdapter = ItemsAdapter({ item ->
            when (item) {
                is TagItem -> TagDelegate()
                else -> null
            }
        }, tagsListener, false).apply {
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        tagsView.apply {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            itemAnimator = null
            adapter = tagsAdapter
        }

        headerView.setOnClickListener {
            headerClickListener?.invoke()
        }

        backButtonView.setOnClickListener {
            backClickListener?.invoke()
        }

        // The search action only hides the keyboard and consumes the event, because typed text is
        // already reported by the TextWatcher. Any other action returns false so the default
        // handling runs.
        searchInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInputView.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

        searchBackButtonView.setOnClickListener {
            searchBackClickListener?.invoke()
        }

        searchClearButtonView.setOnClickListener {
            searchClearClickListener?.invoke()
        }

        searchInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) = Unit

            // The hint shows only for empty text, and only edits made while searchEditing is false
            // reach searchInputListener.
            override fun afterTextChanged(s: Editable?) {
                searchHintView.isVisible = s.isNullOrEmpty()
                s?.let {
                    if (!searchEditing) {
                        searchInputListener?.invoke(it.toString())
                    }
                }
            }
        })

        styleManager = ToolbarStyleManager(context)
        // Runs the transparent setter once, so the window background attribute and full title
        // alpha are applied at construction.
        transparent = false
        isSaveEnabled = true
        // Removing the state list animator drops any default elevation animation on the toolbar.
        stateListAnimator = null
        clipToPadding = false
    }

    // Stores the items reversed to match the reverse layout manager, so getMenu returns them in
    // reversed order.
    fun setMenu(value: List<MenuItem>) {
        menuAdapter.setItems(value.reversed())
    }

    @Suppress("UNCHECKED_CAST")
    fun getMenu(): List<MenuItem> {
        return menuAdapter.getItems() as List<MenuItem>
    }

    // A null list hides the tags and clears the adapter. A non-null list is shown only when it is
    // not empty and the search view is not visible.
    fun setTags(value: List<TagItem>?) {
        if (value != null) {
            tagsAdapter.setItems(value)
            tagsView.isVisible = !searchView.isVisible && value.isNotEmpty()
        } else {
            tagsView.isGone = true
            tagsAdapter.setItems(emptyList())
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getTags(): List<TagItem> {
        return tagsAdapter.getItems() as List<TagItem>
    }

    var searchHint: Text? = null
        set(value) {
            // A null hint displays Text.EMPTY, so the previous hint text is cleared from the view.
            if (value != null) {
                searchHintView.getTextDisplayer().displayText(value, searchHintView)
            } else {
                searchHintView.getTextDisplayer().displayText(Text.EMPTY, searchHintView)
            }
            field = value
        }

    fun setViewsAlpha(alpha: Float, includeBackground: Boolean = true, animateCollapse: Boolean = true) {
        // Rounds alpha to two decimals, for example 0.456 becomes 45.6, then 46, then 0.46. This
        // rounded value is used for the title, subtitle, back item and menu.
        val roundedAlpha = (alpha * 100).roundToInt() / 100F
        titleView.alpha = roundedAlpha
        subTitleView.alpha = roundedAlpha
        backItem?.let {
            styleManager.setMenuItemStyle(it, backButtonView, roundedAlpha)
        }
        if (includeBackground) {
            // The background receives the unrounded alpha.
            styleManager.setToolbarBackground(this, alpha)
        }
        setMenuAlpha(roundedAlpha, animateCollapse)
    }

    private fun setMenuAlpha(alpha: Float, animateCollapse: Boolean) {
        // Each child view is matched to the adapter item at the same index, and items that are not
        // MenuItem are skipped.
        menuView.children.forEachIndexed { index, view ->
            (menuAdapter.getItem(index) as? MenuItem)?.let {
                // For MotionLayout children, the alpha is used as the motion progress. While the
                // RecyclerView is computing layout, the update is posted to run afterwards.
                if (animateCollapse && view is MotionLayout) {
                    if (menuView.isComputingLayout) {
                        menuView.post {
                            view.setInterpolatedProgress(alpha)
                        }
                    } else {
                        view.setInterpolatedProgress(alpha)
                    }
                }
                styleManager.setMenuItemStyle(it, view, alpha)
            }
        }
    }

    // Logs a DebugException stamped with the current time and shows a toast
    private fun onDebugLongClick(view: View): Boolean {
        val time = LocalDateTime.now()
        Logger.log(Logger.Priority.ERROR, null, throwable = DebugException(time.toString()))
        Toast.makeText(context, "DebugException", Toast.LENGTH_SHORT).show()
        // Returning true consumes the long click.
        return true
    }

    var backItem: MenuItem.IconWithoutText? = null
        set(value) {
            field = value
            // The back button is hidden on null, and the icon and style are applied only for a
            // non-null item. setViewsAlpha later restyles it with the current alpha.
            backButtonView.isVisible = value != null
            if (value != null) {
                getImageDisplayer().displayImage(value.icon.image, backButtonView)
                styleManager.setMenuItemStyle(value, backButtonView)
            }
        }
}
