/*
 * Connects a rationale control to a screen by adding and removing a PermissionRationalFragment in
 * R.id.containerView as the control's state changes. A Displayed value hides the keyboard and
 * registers a fragment result listener. It then adds the fragment under the shared tag. The
 * fragment's answer returns through that listener to sendResult, which dismisses the control. The
 * resulting Absent, or the end of the subscription, removes the fragment again.
 */
package com.solvodex.client.permissions.rational

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.solvodex.client.R
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.w
import com.solvodex.client.permissions.rational.PermissionRationalControl.Display
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.uikit.hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers

fun PresentationModel.rationalControl() =
    PermissionRationalControl()
        .also { it.attachToParent(this) }

/**
 * Lets Java callers reach the extension as a static function named rationalControlOf.
 */
@JvmName("rationalControlOf")
fun rationalControl(pm: PresentationModel) = pm.rationalControl()


infix fun PermissionRationalControl.bindTo(fragment: Fragment) {
    val context = fragment.requireActivity() as? AppCompatActivity?
    if (context != null) {
        bindTo(
            context.supportFragmentManager,
            fragment,
            { fragment.view?.hideKeyboard() }
        )
    }
}

fun PermissionRationalControl.bindTo(
    fm: FragmentManager,
    owner: LifecycleOwner,
    hideKeyboard: () -> Unit
) {
    val containerId = R.id.containerView
    val tag = "rational"


    // Every control's fragment has the same tag, so a control removes one only after it has shown
    // its own: another control's initial Absent (a screen bound later) must not close it.
    var shown = false
    // Called on Absent and when the subscription ends; it resets shown either way, so a later
    // Absent will not remove another control's fragment.
    val closeScreen = {
        try {
            val fragment: Fragment? = fm.findFragmentByTag(tag)
            // commitNow removes the fragment synchronously, so a Displayed that arrives next can
            // add its fragment under the same tag without a clash.
            if (shown && fragment != null) fm.beginTransaction().remove(fragment)
                .commitNow()
        } catch (e: Exception) {
            // Failures, such as committing after state is saved, are logged rather than rethrown,
            // which would otherwise end the subscription.
            Logger.w(e)
        }
        shown = false
    }
    displayed
        .observable
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(closeScreen)
        .subscribe {
            when (it) {
                Display.Absent -> closeScreen()
                is Display.Displayed -> {
                    hideKeyboard()
                    fun onResult(requestKey: String, bundle: Bundle) {
                        if (requestKey == tag) {
                            // Ok and Cancel are checked separately; each match calls sendResult,
                            // which also dismisses the control.
                            if (PermissionRationalFragment.isOk(
                                    bundle
                                )
                            ) sendResult(
                                RationalResult.Ok
                            )
                            if (PermissionRationalFragment.isCancel(
                                    bundle
                                )
                            )
                                sendResult(
                                    RationalResult.Cancel
                                )
                        }
                    }
                    // Registering per show replaces any earlier listener for this tag, and the
                    // owner's lifecycle scopes when results are delivered.
                    fm.setFragmentResultListener(tag, owner, ::onResult)
                    shown = true
                    val newFragment = PermissionRationalFragment.newInstance(tag, it.data)
                    fm.beginTransaction()
                        .setCustomAnimations(R.animator.fade_in_animator, 0, 0, 0)
                        .add(containerId, newFragment, tag)
                        .commitNowAllowingStateLoss()
                }
            }
        }
        .untilUnbind()
}
