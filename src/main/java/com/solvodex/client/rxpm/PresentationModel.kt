/*
 * Drives a screen model through a lifecycle held in a behavior relay, and ties Rx disposables and
 * coroutine jobs to three spans: until destroy, until unbind and until pause. moveTo is the only
 * place the step changes. It builds fresh containers and scopes before it publishes BINDED or
 * RESUMED, and tears them down after it publishes PAUSED, UNBINDED or DESTROYED, so subscribers
 * and hooks see live scopes. Child models attached with attachToParent follow the parent's steps
 * and pass navigation messages upward. When a narrower scope does not exist yet, the untilX
 * coroutine helpers fall back to the destroy scope.
 */
package com.solvodex.client.rxpm

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Holds the screen logic. Its lifecycle (created, bound, resumed, paused, unbound, destroyed) is
 * driven by the view, or by the parent model for an attached child.
 */
abstract class PresentationModel {

    /**
     * moveTo does not check that a step is allowed, only that it differs from the current one.
     */
    enum class Lifecycle {
        CREATED, BINDED, RESUMED, PAUSED, UNBINDED, DESTROYED;

        val isResumeEvent: Boolean get() = this == RESUMED
    }

    /**
     * A behavior relay, so late subscribers such as attached children get the current step at
     * once; it holds no value before CREATED.
     */
    private val lifecycle = BehaviorRelay.create<Lifecycle>()

    val lifecycleObservable: Observable<Lifecycle> = lifecycle.hide()

    internal val currentLifecycle: Lifecycle? get() = lifecycle.value

    /**
     * PAUSED still counts as bound, because the view stays attached until UNBINDED; before CREATED
     * the value is null and the result is false.
     */
    internal val isBound: Boolean
        get() = lifecycle.value.let { it == Lifecycle.BINDED || it == Lifecycle.RESUMED || it == Lifecycle.PAUSED }

    // Values: whether the model is bound (between BINDED and UNBINDED)
    internal val boundObservable: Observable<Boolean> = lifecycle.map {
        it == Lifecycle.BINDED || it == Lifecycle.RESUMED || it == Lifecycle.PAUSED
    }.distinctUntilChanged()

    private val controlsList = mutableListOf<PresentationModel>()

    /** The child models attached to this one. */
    val controls: List<PresentationModel> get() = controlsList

    private val destroyDisposables = CompositeDisposable()
    /**
     * Replaced on each BINDED, because a disposed CompositeDisposable disposes anything added to
     * it later at once.
     */
    private var unbindDisposables = CompositeDisposable()
    private var pauseDisposables = CompositeDisposable()

    /**
     * Main.immediate runs a launched block at once when already on the main thread; cancelling
     * this scope on DESTROYED also cancels the unbind and pause scopes made from it.
     */
    private val destroyScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Null until the first bind or resume; after a cancel they stay set, so work launched into
     * them before the next bind or resume starts already cancelled.
     */
    private var unbindScope: CoroutineScope? = null
    private var pauseScope: CoroutineScope? = null
    /**
     * Shared by untilDestroySingle and untilPauseSingle, so one key covers both kinds of job.
     */
    private val singleJobs = mutableMapOf<String, Job>()

    // Bindings made by the view; disposed when the view unbinds
    internal var viewBindings = CompositeDisposable()

    internal fun moveTo(next: Lifecycle) {
        // Repeating the current step does nothing, so no hook runs twice in a row.
        if (lifecycle.value == next) return
        when (next) {
            Lifecycle.CREATED -> {
                lifecycle.accept(next)
                onCreate()
            }
            Lifecycle.BINDED -> {
                // The new container and scope exist before BINDED is published, so subscribers
                // reacting to it (such as children) can register work in them.
                unbindDisposables = CompositeDisposable()
                unbindScope = newScope()
                lifecycle.accept(next)
                onBind()
            }
            Lifecycle.RESUMED -> {
                pauseDisposables = CompositeDisposable()
                pauseScope = newScope()
                lifecycle.accept(next)
                onResume()
            }
            Lifecycle.PAUSED -> {
                // onPause runs before the pause work is disposed, so it can still use it.
                lifecycle.accept(next)
                onPause()
                pauseDisposables.dispose()
                pauseScope?.cancel()
            }
            Lifecycle.UNBINDED -> {
                lifecycle.accept(next)
                unbindDisposables.dispose()
                unbindScope?.cancel()
                // View bindings are replaced so that the next bind's bindTo calls land in a live
                // container.
                viewBindings.dispose()
                viewBindings = CompositeDisposable()
            }
            Lifecycle.DESTROYED -> {
                lifecycle.accept(next)
                onDestroy()
                destroyDisposables.dispose()
                destroyScope.cancel()
            }
        }
    }

    /**
     * The new SupervisorJob has the destroy scope's job as parent: cancelling destroyScope cancels
     * it, while a failing coroutine inside it does not cancel its siblings.
     */
    private fun newScope() = CoroutineScope(destroyScope.coroutineContext + SupervisorJob(destroyScope.coroutineContext[Job]))

    protected open fun onCreate() {}

    protected open fun onBind() {}

    protected open fun onResume() {}

    protected open fun onPause() {}

    protected open fun onDestroy() {}

    /**
     * Makes this model a child of [parent]: its lifecycle follows the parent's, and its navigation
     * messages are passed on to the parent.
     */
    open fun attachToParent(parent: PresentationModel) {
        // The child is never removed from the list; its lifecycle subscription lasts until the
        // parent is destroyed.
        parent.controlsList.add(this)
        parent.lifecycleObservable
            .subscribe { parentLifecycle ->
                // A child attached after its parent was created is created first
                if (currentLifecycle == null) moveTo(Lifecycle.CREATED)
                // Example: a child attached while the parent is RESUMED gets RESUMED from the
                // relay and goes null to CREATED to RESUMED, skipping BINDED, so it has no unbind
                // scope and untilUnbind uses its destroy scope.
                moveTo(parentLifecycle)
            }
            .also { parent.destroyDisposables.add(it) }
        // Forwarding happens only when both models are navigational; the subscription is tied to
        // the child's destruction.
        if (this is com.solvodex.client.rxpm.navigation.NavigationalPm &&
            parent is com.solvodex.client.rxpm.navigation.NavigationalPm
        ) {
            navigationMessages.observable
                .subscribe(parent.navigationMessages.consumer)
                .untilDestroy()
        }
    }

    // region Rx subscriptions

    fun untilDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    @JvmName("untilDestroyDisposable")
    fun Disposable.untilDestroy() = untilDestroy(this)

    fun untilUnbind(disposable: Disposable) {
        unbindDisposables.add(disposable)
    }

    @JvmName("untilUnbindDisposable")
    fun Disposable.untilUnbind() = untilUnbind(this)

    fun untilPause(disposable: Disposable) {
        pauseDisposables.add(disposable)
    }

    @JvmName("untilPauseDisposable")
    fun Disposable.untilPause() = untilPause(this)

    // endregion

    // region Coroutines

    fun untilDestroy(block: suspend CoroutineScope.() -> Unit): Job = destroyScope.launch(block = block)

    fun <T> untilDestroy(flow: Flow<T>, collector: suspend (T) -> Unit): Job =
        untilDestroy { flow.collect { collector(it) } }

    @JvmName("untilDestroyFlow")
    fun <T> Flow<T>.untilDestroy(collector: suspend (T) -> Unit = {}): Job = untilDestroy(this, collector)

    /** Runs [block] unless a block started under the same [key] is still running. */
    fun untilDestroySingle(key: String, block: suspend CoroutineScope.() -> Unit): Job {
        // An active job under the key is returned and no new one starts. Example: a second call
        // with key "load" while the first still runs returns the first Job.
        singleJobs[key]?.takeIf { it.isActive }?.let { return it }
        return untilDestroy(block).also { singleJobs[key] = it }
    }

    /** Like untilDestroy(block), with [onError] called when the block fails. */
    fun untilDestroy(onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        untilDestroy {
            // CancellationException is rethrown, so cancellation keeps propagating and is not
            // reported through onError.
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }

    /**
     * Before the first bind there is no unbind scope, so the block runs until destroy.
     */
    fun untilUnbind(block: suspend CoroutineScope.() -> Unit): Job =
        (unbindScope ?: destroyScope).launch(block = block)

    fun <T> untilUnbind(flow: Flow<T>, collector: suspend (T) -> Unit): Job =
        untilUnbind { flow.collect { collector(it) } }

    @JvmName("untilUnbindFlow")
    fun <T> Flow<T>.untilUnbind(collector: suspend (T) -> Unit = {}): Job = untilUnbind(this, collector)

    /**
     * Before the first resume there is no pause scope, so the block runs until destroy.
     */
    fun untilPause(block: suspend CoroutineScope.() -> Unit): Job =
        (pauseScope ?: destroyScope).launch(block = block)

    fun <T> untilPause(flow: Flow<T>, collector: suspend (T) -> Unit): Job =
        untilPause { flow.collect { collector(it) } }

    @JvmName("untilPauseFlow")
    fun <T> Flow<T>.untilPause(collector: suspend (T) -> Unit = {}): Job = untilPause(this, collector)

    /** Runs [block] until pause unless a block started under the same [key] is still running. */
    fun untilPauseSingle(key: String, block: suspend CoroutineScope.() -> Unit): Job {
        // Uses the same map as untilDestroySingle, so a running destroy-scoped job under the same
        // key also blocks this one.
        singleJobs[key]?.takeIf { it.isActive }?.let { return it }
        return untilPause(block).also { singleJobs[key] = it }
    }

    // endregion

    // region Values

    fun <T> accept(state: State<T>, value: T) = state.accept(value)

    fun <T> accept(action: Action<T>, value: T) = action.accept(value)

    fun <T> accept(command: Command<T>, value: T) = command.accept(value)

    fun <T> getObservable(action: Action<T>): Observable<T> = action.observable

    @JvmName("updateState")
    fun <T> update(state: State<T>, updater: T.(T) -> T) {
        // Locking on the state makes the read and the write one step against other update calls;
        // plain accept calls do not take this lock.
        synchronized(state) {
            // state.value throws while the state has no value yet.
            val value = state.value
            state.accept(value.updater(value))
        }
    }

    // For updates passed as function values; the unused vararg keeps lambdas on the overload above
    @JvmName("updateStateWith")
    fun <T> update(state: State<T>, updater: (T) -> T, vararg none: Unit) {
        synchronized(state) {
            state.accept(updater(state.value))
        }
    }

    // endregion
}
