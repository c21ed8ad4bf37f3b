package com.solvodex.client.rxpm.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationMessageHandler

/**
 * A bottom sheet dialog with a presentation model: the model is created with the fragment, bound while it
 * is started and destroyed with it. Its model's exit closes the sheet; other navigation goes to the screen
 * below.
 */
abstract class PmBottomSheetDialogFragment<PM : PresentationModel> : BottomSheetDialogFragment(), NavigationMessageHandler {

    /**
     * presentationModel throws until onCreate has provided the model.
     */
    private val pmLifecycle = PmViewLifecycle<PM>(this) { onBindPresentationModel(it) }

    val presentationModel: PM get() = pmLifecycle.pm

    abstract fun providePresentationModel(): PM

    abstract fun onBindPresentationModel(pm: PM)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is created after super.onCreate and bound in onStart, so the view is ready
        // when onBindPresentationModel runs.
        pmLifecycle.create(providePresentationModel())
    }

    override fun onStart() {
        super.onStart()
        pmLifecycle.bind()
    }

    override fun onResume() {
        super.onResume()
        pmLifecycle.resume()
    }

    override fun onPause() {
        pmLifecycle.pause()
        super.onPause()
    }

    override fun onStop() {
        pmLifecycle.unbind()
        super.onStop()
    }

    override fun onDestroy() {
        pmLifecycle.destroy()
        super.onDestroy()
    }

    /**
     * Only Exit is handled here, by dismissing the sheet. Other messages return false, so the
     * dispatcher goes on to the parent fragment or activity.
     */
    override fun handleNavigationMessage(message: NavigationMessage): Boolean {
        if (message !is NavMessage.Exit) return false
        dismiss()
        return true
    }
}
