/*
 * Connects a permission control to Android's runtime permission APIs. Its check, checkRational and
 * request actions are bound to an activity, and each answer is pushed to result as a
 * PermissionResult built by checkResult. A permission maps to zero or more manifest names by SDK
 * level. An empty list counts as granted, except for notifications below Android 13, and a request
 * for it answers without a dialog. The permanently denied flag lives in the preferences: a refused
 * request with no rationale sets it, and a granted check clears it.
 */
package com.solvodex.client.permissions.check

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.bindTo

fun PresentationModel.permissionControl(
    permission: Permission,
    permissionPreferences: PermissionPreferences,
    checkStrategy: PermissionCheckStrategy,
): PermissionControl = PermissionControl(permission, permissionPreferences, checkStrategy).also { it.attachToParent(this) }

@JvmName("permissionControlOf")
fun permissionControl(
    pm: PresentationModel,
    permission: Permission,
    permissionPreferences: PermissionPreferences,
    checkStrategy: PermissionCheckStrategy,
): PermissionControl = pm.permissionControl(permission, permissionPreferences, checkStrategy)

/**
 * Whether notifications need the runtime permission (Android 13 and later).
 */
fun isNeedNotificationPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * Uses the fragment's host activity, and throws if the fragment is detached or the host is not an
 * AppCompatActivity.
 */
infix fun PermissionControl.bindTo(fragment: Fragment) {
    bindTo(fragment.requireActivity() as AppCompatActivity, fragment.childFragmentManager)
}

infix fun PermissionControl.bindTo(activity: AppCompatActivity) {
    bindTo(activity, activity.supportFragmentManager)
}

/**
 * Answers the control's checks and runs its requests with the system permission dialog.
 */
@Suppress("UNUSED_PARAMETER")
fun PermissionControl.bindTo(activity: AppCompatActivity, fm: FragmentManager) {
    // A plain check skips the rationale test, so a refusal is DENIED, or DENIED_PERMANENTLY when
    // the stored flag is set.
    check bindTo { result.accept(checkResult(activity, false)) }
    // Here a refusal that the system would explain with a rationale reports DENIED even if the
    // stored flag is set.
    checkRational bindTo { result.accept(checkResult(activity, true)) }
    request bindTo {
        val manifestPermissions = manifestPermissions(permission)
        if (manifestPermissions.isEmpty()) {
            result.accept(checkResult(activity, false))
            return@bindTo
        }
        // Declared before registering so the result callback can unregister the launcher after one
        // answer.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission-${permission.name}-${System.identityHashCode(this)}",
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            launcher?.unregister()
            // Grants are read again instead of from the callback's map, so the check strategy
            // applies.
            val granted = isGranted(activity)
            // Denied without a rationale to show: the system will not ask again
            val permanently = !granted && manifestPermissions.none {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            // Written on every answer: true only for a refusal with no rationale, false otherwise.
            pref.setDeniedPermanently(permission, permanently)
            result.accept(checkResult(activity, false))
        }
        launcher.launch(manifestPermissions.toTypedArray())
    }
}

private fun PermissionControl.isGranted(context: Context): Boolean {
    // Below Android 13 notifications have no runtime permission, so the app's notification setting
    // decides.
    if (permission == Permission.REMOTE_NOTIFICATION && !isNeedNotificationPermission()) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    val granted = manifestPermissions(permission).map {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    // For example, BLUETOOTH_LE on Android 12 maps to scan and connect. With only scan granted,
    // ALL answers false and any other strategy answers true.
    return when {
        granted.isEmpty() -> true
        strategy == PermissionCheckStrategy.ALL -> granted.all { it }
        else -> granted.any { it }
    }
}

/**
 * Granted comes first, then a rationale when one is asked for, then the stored flag. A refusal
 * that matches none of these is plain DENIED.
 */
private fun PermissionControl.checkResult(activity: AppCompatActivity, rational: Boolean): PermissionResult {
    val type = when {
        isGranted(activity) -> {
            pref.setDeniedPermanently(permission, false)
            PermissionResult.Type.GRANTED
        }
        rational && manifestPermissions(permission).any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
            PermissionResult.Type.DENIED
        pref.isDeniedPermanently(permission) -> PermissionResult.Type.DENIED_PERMANENTLY
        else -> PermissionResult.Type.DENIED
    }
    return PermissionResult(permission, type)
}

/**
 * An empty list means the running SDK has no runtime permission for it, as with STORAGE on Android
 * 10 and later.
 */
private fun manifestPermissions(permission: Permission): List<String> {
    val sdk = Build.VERSION.SDK_INT
    return when (permission) {
        Permission.CAMERA -> listOf(Manifest.permission.CAMERA)
        Permission.GALLERY ->
            if (sdk >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_IMAGES)
            else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        Permission.STORAGE ->
            if (sdk < Build.VERSION_CODES.Q) listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyList()
        Permission.LOCATION -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        Permission.COARSE_LOCATION -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        Permission.LOCATION_IN_BACKGROUND ->
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Before Android 10 there is no separate background permission, so fine location is asked.
        Permission.BACKGROUND_LOCATION ->
            if (sdk >= Build.VERSION_CODES.Q) listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        Permission.BLUETOOTH_LE ->
            if (sdk >= Build.VERSION_CODES.S) listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            else listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        Permission.REMOTE_NOTIFICATION ->
            if (isNeedNotificationPermission()) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
    }
}
