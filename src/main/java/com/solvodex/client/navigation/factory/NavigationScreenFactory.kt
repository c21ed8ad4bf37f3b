package com.solvodex.client.navigation.factory

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.solvodex.client.navigation.screen.NavigationScreen

/**
 * Builds what shows a screen: a fragment, or else an intent that starts an activity.
 */
interface NavigationScreenFactory {

    /**
     * Null means the screen has no fragment; the navigator then asks for an activity intent.
     */
    fun getFragment(screen: NavigationScreen): Fragment?

    fun getActivityIntent(context: Context, screen: NavigationScreen): Intent?
}
