/*
 * Creates PermissionsFlowControl instances as children of a PresentationModel and connects their
 * sub-controls to Android screens. Both creation functions attach the new control to the receiver
 * model. The fragment and activity binders derive a FragmentManager, a lifecycle owner and a
 * keyboard-hiding callback, then delegate to the general bindTo. That bindTo hands these to each
 * dialog-style sub-control and gives the activity to the two permission requesters.
 */
package com.solvodex.client.permissions.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.permissions.rational.bindTo
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.uikit.hideKeyboard

fun PresentationModel.permissionsFlowControl(
    repo: UserPermissionsRepository,
    pref: PermissionPreferences
): PermissionsFlowControl {
    return PermissionsFlowControl(
        repo, pref
    ).also { it.attachToParent(this) }
}

fun PresentationModel.permissionsFlowControl(factory: PermissionsFlowControlFactory): PermissionsFlowControl {
    return factory.create().also { it.attachToParent(this) }
}

infix fun PermissionsFlowControl.bindTo(fragment: Fragment) {
    // requireActivity throws if the fragment is detached; if the host is not an AppCompatActivity
    // the cast yields null and nothing is bound.
    val context = fragment.requireActivity() as? AppCompatActivity?
    if (context != null) {
        bindTo(
            context,
            fragment,
            context.supportFragmentManager,
            { fragment.view?.hideKeyboard() }
        )
    }
}

infix fun PermissionsFlowControl.bindTo(activity: AppCompatActivity) {
    // The decor view covers the whole window, so focus anywhere in the activity is cleared.
    return bindTo(activity, activity, activity.supportFragmentManager, { activity.window.decorView.hideKeyboard() })
}

fun PermissionsFlowControl.bindTo(
    context: AppCompatActivity,
    owner: LifecycleOwner,
    fm: FragmentManager,
    hideKeyboard: () -> Unit
) {

    getNotified.bindTo(
        fm,
        owner,
        hideKeyboard
    )
    navigateWithEasy.bindTo(
        fm,
        owner,
        hideKeyboard
    )

    enableViaSettings.bindTo(
        fm,
        owner,
        hideKeyboard
    )

    rationalControl.bindTo(
        fm,
        owner,
        hideKeyboard
    )

    notificationEnableViaSettings.bindTo(
        fm,
        owner,
        hideKeyboard
    )

    // Only the two permission requesters receive the activity; they get no lifecycle owner or
    // keyboard callback.
    notificationPermission.bindTo(context, fm)
    locationPermission.bindTo(context, fm)
}
