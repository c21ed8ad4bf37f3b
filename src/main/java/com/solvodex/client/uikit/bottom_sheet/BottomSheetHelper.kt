/*
 * Keeps a bottom bar pinned to the visible bottom of a BottomSheetDialogFragment's sheet and sizes
 * the list's padding around it. onViewCreated starts a coroutine that runs again each time the
 * view lifecycle reaches STARTED. It polls every 50 ms until the dialog's sheet, its container,
 * the decor view and the bar are all found. It then moves the bar into the container, adds a slide
 * callback that shifts the bar, and adds a layout listener that recomputes padding.
 * setFullScreenRequired works on its own: it locks the sheet expanded at full height and later
 * restores the saved state and height.
 */
package com.solvodex.client.uikit.bottom_sheet

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.postDelayed
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetHelper(
    private val dialogFragment: BottomSheetDialogFragment,
    private val toolbarId: Int,
    private val itemsViewId: Int,
) {

    /**
     * Each of these getters looks the view up again on every access, so each returns null until
     * the fragment view or the dialog exists.
     */
    private val rootView: View?
        get() {
            return dialogFragment.view
        }

    private val bottomSheet: View?
        get() {
            val bottomSheetDialog = dialogFragment.dialog ?: return null
            return bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        }

    private val bottomSheetContainer: FrameLayout?
        get() {
            val bottomSheetDialog = dialogFragment.dialog ?: return null
            return bottomSheetDialog.findViewById(R.id.container)
        }

    /**
     * The dialog window's decor view; updateTranslationY uses its height as the height that is
     * available to the sheet.
     */
    private val parent: View?
        get() {
            val bottomSheetDialog = dialogFragment.dialog ?: return null
            val window = bottomSheetDialog.window
            return window?.decorView as? ViewGroup
        }

    private val toolbarView: View?
        get() {
            return rootView?.findViewById(toolbarId)
        }

    private val recyclerView: RecyclerView?
        get() {
            return rootView?.findViewById(itemsViewId)
        }

    private val lifecycleOwner: LifecycleOwner
        get() = dialogFragment.viewLifecycleOwner

    /**
     * The only view this class caches; it is set while polling and then kept.
     */
    private var bottomBarView: View? = null

    fun onViewCreated() {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                waitForBottomSheetAndInit()
            }
        }
    }

    private var stateBeforeFullScreenRequest = BottomSheetBehavior.STATE_COLLAPSED
    private var heightBeforeFullScreenRequest = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * It starts as null, so the first call to setFullScreenRequired always applies, whichever
     * value is passed.
     */
    private var lastFullScreenRequired:Boolean? = null

    /**
     * Acts only when the value changes. The value is recorded even when the sheet is absent, so a
     * later call with the same value does nothing.
     */
    fun setFullScreenRequired(required: Boolean){
        if(lastFullScreenRequired!=required) {
            val bottomSheet = this.bottomSheet
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if(required){
                    // Saved only on entering full screen, so leaving it restores what came before.
                    // Example: COLLAPSED with WRAP_CONTENT becomes EXPANDED with MATCH_PARENT,
                    // then returns to COLLAPSED with WRAP_CONTENT.
                    stateBeforeFullScreenRequest = behavior.state
                    heightBeforeFullScreenRequest = bottomSheet.layoutParams.height
                }
                behavior.isDraggable = !required
                behavior.isHideable = !required
                val targetState = if (required) BottomSheetBehavior.STATE_EXPANDED else stateBeforeFullScreenRequest
                val targetHeight = if (required) ViewGroup.LayoutParams.MATCH_PARENT else heightBeforeFullScreenRequest
                val heightIsValid = bottomSheet.layoutParams.height == targetHeight
                if(!heightIsValid){
                    // Reassigning the params object requests a new layout, and only that makes the
                    // new height take effect.
                    bottomSheet.layoutParams = bottomSheet.layoutParams.also {
                        it.height = targetHeight
                    }
                }
                val stateIsValid = behavior.state == targetState
                if(!stateIsValid) {
                    // Delayed 50 ms so the state change comes after the height change has been
                    // laid out.
                    bottomSheet.postDelayed(50) {
                        behavior.state = targetState
                    }
                }
            }
        }
        lastFullScreenRequired = required
    }

    private suspend fun waitForBottomSheetAndInit() {
        // Poll until the dialog views and the bottom bar are available
        while (true) {
            val bottomSheet: View? = bottomSheet
            val parent: View? = parent
            val bottomBarView = this.bottomBarView
            val bottomSheetContainer = this.bottomSheetContainer

            // The loop ends only when all four views are found; it suspends in delay, so it is
            // cancelled when the lifecycle drops below STARTED.
            if (bottomSheet != null && parent != null && bottomBarView != null && bottomSheetContainer!=null)
                break

            this.bottomBarView = rootView?.findViewById(R.id.bottomBarView)
            delay(50)
        }
        val bottomSheetContainer = this.bottomSheetContainer?:return

        // Move the bottom bar into the sheet container, pinned to the bottom
        val bottomBarView = this.bottomBarView?:return
        val layoutParams: ViewGroup.LayoutParams = bottomBarView.layoutParams
        // The cast assumes the bar is attached to some ViewGroup.
        val parent: ViewGroup = bottomBarView.parent as ViewGroup
        parent.removeView(bottomBarView)
        // Only width and height are carried over; margins and any other params are dropped, and
        // the bar is anchored to the container's bottom.
        val params = FrameLayout.LayoutParams(
            layoutParams.width,
            layoutParams.height
        )
        params.gravity = Gravity.BOTTOM
        bottomSheetContainer.addView(bottomBarView, params)

        // The padding is applied once here, because the layout listener fires only on later
        // layouts.
        setupBottomSheetCallback()
        observeBottomBarChanges()
        updatePadding()
    }

    private fun setupBottomSheetCallback() {
        val bottomSheet: View = this.bottomSheet ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // Only the slide is tracked; the bar's offset is recomputed on every step of a drag or
            // animation.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateTranslationY()
            }
        }
        behavior.addBottomSheetCallback(callback)
        // The callback is removed when the view lifecycle is destroyed, so a destroyed view is not
        // updated.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                behavior.removeBottomSheetCallback(callback)
            }
        })
    }

    private fun observeBottomBarChanges() {
        // Fires on every layout of the bar, so a change in its height updates both paddings.
        bottomBarView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updatePadding()
        }
    }

    private fun updatePadding() {
        val bottomSheet: View = this.bottomSheet ?: return
        val bottomBarView: View = this.bottomBarView ?: return
        val recyclerView = this.recyclerView ?: return
        val bottomSheetPaddingBottom = bottomSheet.paddingBottom
        val bottomBarViewHeight = bottomBarView.height
        // The bar takes the sheet's bottom padding, so its content stays clear of whatever that
        // padding reserves.
        if (bottomSheetPaddingBottom!= bottomBarView.paddingBottom) {
            bottomBarView.setPadding(
                bottomBarView.paddingLeft,
                bottomBarView.paddingTop,
                bottomBarView.paddingRight,
                bottomSheetPaddingBottom
            )
        }
        // The list needs room for the bar's content (its height less the bottom padding it has
        // just been given) plus the sheet's bottom padding, or its last items stay hidden behind
        // the bar. Example: bar content 120 high and sheet padding 24 gives 144. It is checked on
        // every update, so a change in the bar's height reaches it.
        val newPaddingBottom = bottomBarViewHeight - bottomBarView.paddingBottom + bottomSheetPaddingBottom
        if (newPaddingBottom != recyclerView.paddingBottom) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                newPaddingBottom
            )
        }
    }

    /**
     * Pushes the bar down by the amount the visible sheet falls short of bar plus toolbar.
     * Example: parent 2000 and sheet top 1900 give 100 visible; bar 120 plus toolbar 80 gives 200,
     * so translationY is 100. With 300 visible it is 0.
     */
    private fun updateTranslationY() {
        val bottomSheet: View = this.bottomSheet ?: return
        val parent: View = this.parent ?: return
        val bottomBarView: View = this.bottomBarView ?: return
        val toolbarView:View = this.toolbarView ?: return
        val sheetTop: Int = bottomSheet.top
        val parentHeight: Int = parent.height
        val bottomBarHeight: Int = bottomBarView.height
        val toolbarHeight: Int = toolbarView.height
        val sheetVisibleHeight = parentHeight - sheetTop
        val minimumVisibleHeight = bottomBarHeight + toolbarHeight
        val translationY = if (sheetVisibleHeight <= minimumVisibleHeight) {
            (minimumVisibleHeight - sheetVisibleHeight)
        } else {
            0
        }.toFloat()
        // Skips the assignment when the value is unchanged, since this runs on every slide step.
        if (translationY != bottomBarView.translationY)
            bottomBarView.translationY = translationY
    }
}
