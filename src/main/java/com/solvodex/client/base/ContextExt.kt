/*
 * Permission and process-state helpers: anyGranted is true if at least one listed permission is
 * granted, so no arguments gives false.
 */
package com.solvodex.client.base

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.anyGranted(vararg permissions: String) = permissions.any { permission ->
    ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED
}

fun isForegroundProcess() = ActivityManager.RunningAppProcessInfo().let { processInfo ->
    ActivityManager.getMyMemoryState(processInfo)
    // getMyMemoryState fills processInfo in place, and only an exact FOREGROUND importance counts.
    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
