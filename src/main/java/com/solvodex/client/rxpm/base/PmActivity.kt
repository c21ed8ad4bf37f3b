/*
 * Ties a presentation model's lifecycle to an activity's: created in onCreate, bound in onStart
 * and resumed in onResume, then taken back down in the reverse callbacks through a
 * PmViewLifecycle.
 */
package com.solvodex.client.rxpm.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.solvodex.client.rxpm.PresentationModel

/**
 * An activity with a presentation model: the model is created with the activity, bound while it
 * is started and destroyed with it.
 */
abstract class PmActivity<PM : PresentationModel> : AppCompatActivity {

    /**
     * The bind callback runs after the model is bound, so the activity binds states into the fresh
     * view bindings.
     */
    private val pmLifecycle = PmViewLifecycle<PM>(this) { onBindPresentationModel(it) }

    val presentationModel: PM get() = pmLifecycle.pm

    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    abstract fun providePresentationModel(): PM

    abstract fun onBindPresentationModel(pm: PM)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        // Teardown steps run before the super call, so the model leaves each step before the
        // activity does.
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
}
