/*
 * Measures per-screen performance with Firebase. When a FragmentActivity is created, a fragment
 * callback is registered on its fragment manager, including child fragment managers. For
 * BaseScreen fragments, attach records a screen trace and starts a load-time trace. View creation
 * arms a first-draw listener that stops that load trace, and detach sends the screen trace. Both
 * trace maps are keyed by the fragment's simple class name, so instances of the same screen class
 * share entries. Each activity gets its own callback and maps.
 */
package com.solvodex.client.performance

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.performance.core.ActivityLifecycleCallbacksAdapter
import com.google.firebase.perf.metrics.Trace

class FirebasePerformanceCallback : ActivityLifecycleCallbacksAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(
                FirebasePerformanceFragmentCallback(),
                true
            )
    }

    private class FirebasePerformanceFragmentCallback : FragmentManager.FragmentLifecycleCallbacks() {
        private val screenTraces = mutableMapOf<String, ScreenTrace>()
        private val loadTraces = mutableMapOf<String, Trace>()

        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // Fragments that are not BaseScreen instances are skipped here and in the other
            // callbacks.
            val screen = (f as? BaseScreen<*, *>)?.javaClass?.simpleName ?: return

            // The ScreenTrace is built once per class name and reused on later attaches, bound to
            // the activity seen on the first attach.
            val trace = screenTraces.getOrPut(screen) {
                ScreenTrace(
                    activity = f.requireActivity(),
                    screen = screen
                )
            }
            if (trace.isScreenTraceSupported()) {
                trace.recordScreenTrace()
            }

            // A new trace object is created on each attach and replaces the previous one, since a
            // Trace cannot be started again once it has been started.
            loadTraces[screen] = Trace.create("$screen-LoadTime").also { it.start() }
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            val screen = (f as? BaseScreen<*, *>)?.javaClass?.simpleName ?: return

            FirstDrawListener.registerFirstDrawListener(
                rootView = v,
                callback = object :
                    FirstDrawListener.OnFirstDrawCallback {
                    override fun onDrawingStart() {
                    }

                    override fun onDrawingFinish() {
                        // Only the load trace currently stored for this class name is stopped.
                        loadTraces[screen]?.stop()
                    }
                }
            )
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            val screen = (f as? BaseScreen<*, *>)?.javaClass?.simpleName ?: return
            val trace = screenTraces[screen] ?: return

            if (trace.isScreenTraceSupported()) {
                trace.sendScreenTrace()
            }
        }
    }
}
