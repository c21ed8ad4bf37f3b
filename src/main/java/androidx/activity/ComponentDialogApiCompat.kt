/*
 * Builds platform objects, casts untyped values to platform interfaces and writes platform fields,
 * all as static calls usable from Java. Each method stands alone, with no shared state and no
 * required call order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Thin wrappers around platform APIs that only exist on newer Android versions.
 */
object ComponentDialogApiCompat {
    @JvmStatic
    fun createNotificationChannel(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun createMediaSession(context: Context?, tag: String?, sessionInfo: Bundle?): MediaSession {
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun asControlListener(value: Any?): WindowInsetsAnimationControlListener? {
        // The nullable cast returns null for null input but throws ClassCastException for a
        // non-null value of another type.
        return value as WindowInsetsAnimationControlListener?
    }

    @JvmStatic
    fun asOnBackInvokedCallback(value: Any?): OnBackInvokedCallback? {
        // Same cast rule as asControlListener: null passes through, while a wrong type throws.
        return value as OnBackInvokedCallback?
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Mutates the caller's configuration in place and returns nothing.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // Writes straight into the given params, so the change applies only once those params are
        // used for the window.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
