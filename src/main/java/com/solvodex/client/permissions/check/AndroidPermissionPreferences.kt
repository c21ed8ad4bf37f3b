/*
 * Stores per-permission flags in a private SharedPreferences file and answers live grant checks
 * through ContextCompat. Each key is a prefix plus the enum constant's name, so the two flags for
 * one permission never collide, and any flag that was never written reads as false.
 */
package com.solvodex.client.permissions.check

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit

internal class AndroidPermissionPreferences(private val context: Context) : PermissionPreferences {

    private companion object {
        const val PREF_NAME = "permissions_preferences"
        const val DENIED_PREFIX = "denied-"
        const val REQUEST_PREFIX = "request-"
    }

    /**
     * The file is opened on first access and then reused, and the synchronized lazy gives
     * concurrent first callers the same instance.
     */
    private val pref: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    override fun isDeniedPermanently(permission: Permission): Boolean {
        return pref.getBoolean(DENIED_PREFIX + permission.name, false)
    }

    override fun setDeniedPermanently(
        permission: Permission,
        value: Boolean,
    ) {
        // The KTX edit applies asynchronously by default, so the disk write may finish after this
        // returns, though later reads in this process already see the new value.
        pref.edit { putBoolean(DENIED_PREFIX + permission.name, value) }
    }

    override fun isRequestingViaSettings(permission: Permission): Boolean {
        return pref.getBoolean(REQUEST_PREFIX + permission.name, false)
    }

    override fun setRequestingViaSettings(
        permission: Permission,
        value: Boolean,
    ) {
        pref.edit { putBoolean(REQUEST_PREFIX + permission.name, value) }
    }

    /**
     * Below API 29 (Q) there is no separate background location permission, so the fine location
     * grant is checked instead.
     */
    override val backgroundLocationPermissionGranted: Boolean
        get() = isGranted(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION
            else Manifest.permission.ACCESS_FINE_LOCATION
        )

    override val fineLocationPermissionGranted: Boolean
        get() = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
