/*
 * A base presentation model that screens extend for navigation, event, message, progress and error
 * channels. Router messages go first to registered interceptors and reach navigationMessages only
 * if none consumes them; that command is gated by navigationPaused, which stays true until
 * resumeNavigation runs. onResume and onPause report screen analytics and register or unregister
 * the model as an interceptor when it implements the matching interface, so the two must stay
 * paired. After attaching to a BasePm parent, a child forwards its text messages to that parent.
 */
package com.solvodex.client.base

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.events.ErrorEvent
import com.solvodex.client.base.events.Event
import com.solvodex.client.base.events.EventsHandler
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.router.NavigationRouter
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.DiffStrategy
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationalLifecyclePm
import com.solvodex.client.rxpm.navigation.NavigationalPm
import com.solvodex.client.uikit.Text
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Consumer

abstract class BasePm<Input : IOData.Input>(
    val inputData: Input,
    val services: Services,
) : PresentationModel(),
    NavigationalPm,
    NavigationalLifecyclePm,
    EventsHandler {

    data class ErrorState(
        val visible: Boolean,
        val message: String? = null,
        val parcel: Any? = null,
    )

    /**
     * Passed to navigationMessages as its gate; it starts true, so navigation is paused until
     * resumeNavigation sends false.
     */
    private val navigationPaused = BehaviorRelay.createDefault(true)

    override val navigationMessages = command<NavigationMessage>(navigationPaused)
    val events = command<Event>()
    val keyboardCommand = command<Boolean>()
    val messageCommand = command<String>()
    val textMessageCommand = command<Text>()

    val backAction = action<Unit> {
        doOnNext { handleBack() }
    }

    val retryAction = action<Unit>()

    val progressState = state(initialValue = false)
    val errorState = state(initialValue = ErrorState(visible = false))

    // Messages not consumed by a registered interceptor are forwarded to navigationMessages
    val router = NavigationRouter {
        if (!services.navigationInterceptorsRegistry.intercept(it)) {
            passTo(it, navigationMessages)
        }
    }

    override fun onResume() {
        super.onResume()
        if (this is AnalyticsScreen) {
            val screenEvent: ScreenEvent = this.screenEvent
            // previousScreen must be copied before currentScreen is overwritten, or both would end
            // up holding the new screen name.
            services.screenInfoHolder.previousScreen = services.screenInfoHolder.currentScreen
            services.screenInfoHolder.currentScreen = screenEvent.screenName
            services.analytics.track(screenEvent)
            services.analytics.track(CpAnalyticsEvent.ScreenOpened())
        }

        // Registered on resume and removed on pause, so only a resumed screen can intercept router
        // messages.
        if (this is NavigationMessageInterceptor) {
            services.navigationInterceptorsRegistry.register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (this is AnalyticsScreen) {
            services.analytics.track(CpAnalyticsEvent.ScreenClosed())
        }

        if (this is NavigationMessageInterceptor) {
            services.navigationInterceptorsRegistry.unregister(this)
        }
    }

    override fun attachToParent(parent: PresentationModel) {
        super.attachToParent(parent)
        if (parent is BasePm<*>) {
            // Bound to untilDestroy so forwarding to the parent stops when this model is
            // destroyed.
            untilDestroy(textMessageCommand.observable.subscribeSafe(onNext = parent.textMessageCommand.consumer))
        }
    }

    final override fun resumeNavigation() {
        navigationPaused.accept(false)
        // Cascades to each child control that is a NavigationalLifecyclePm, so nested models pause
        // and resume with this one.
        controls.forEach {
            if (it is NavigationalLifecyclePm) it.resumeNavigation()
        }
    }

    final override fun pauseNavigation() {
        navigationPaused.accept(true)
        controls.forEach {
            if (it is NavigationalLifecyclePm) it.pauseNavigation()
        }
    }

    /**
     * Handles nothing by default; returning false means the event was not consumed, and subclasses
     * override this to claim events.
     */
    override fun handleEvent(event: Event): Boolean {
        return false
    }

    fun dispatchEvent(event: Event) {
        events.accept(event)
    }

    /**
     * backAction calls handleBack, not this method; both default to leaving the screen through the
     * router.
     */
    protected open fun handleBackAction() {
        router.exit()
    }

    open fun handleBack() {
        router.exit()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Remove usage, use onCreate instead")
    fun Observable<Unit>.startWhenCreated(): Observable<Unit> {
        val whenCreated = lifecycleObservable
            .filter { it == Lifecycle.CREATED }
            .map { }
        return mergeWith(whenCreated)
    }

    fun Completable.dispatchError(): Completable {
        // Reports the failure as an ErrorEvent and still lets the error reach downstream
        // subscribers.
        return doOnError { dispatchEvent(ErrorEvent(it)) }
    }

    fun <T> Observable<Data<T>>.dispatchError(): Observable<Data<T>> {
        // Each item with a non-null error dispatches an ErrorEvent, and the item itself still
        // passes downstream.
        return doOnNext { if (it.error != null) dispatchEvent(ErrorEvent(it.error)) }
    }

    /**
     * doFinally runs on completion, error or disposal, so the progress flag is reset to false in
     * every case.
     */
    fun <T> Observable<T>.bindProgress(progressConsumer: Consumer<Boolean>): Observable<T> {
        return this
            .doOnSubscribe { progressConsumer.accept(true) }
            .doFinally { progressConsumer.accept(false) }
    }

    infix fun <T> State<T>.update(updater: T.(T) -> T) {
        // Locking on the state keeps the read of value and the accept together for concurrent
        // callers of update; the current value is both receiver and argument, so update { it + 1 }
        // turns 3 into 4.
        synchronized(this) {
            val newValue = updater(value, value)
            accept(newValue)
        }
    }

    private fun <T> passTo(item: T, command: Command<T>) {
        command.consumer.accept(item)
    }

    fun <T> PresentationModel.asyncState(
        initialValue: T? = null,
        diffStrategy: DiffStrategy<T> = AsyncDiffStrategy as DiffStrategy<T>,
        stateSource: (() -> Observable<T>)? = null
    ): State<T> = state(initialValue, diffStrategy, stateSource)

    object AsyncDiffStrategy : DiffStrategy<Any> {
        override fun computeAsync() = true
        // Plain equality, so a new value equal to the old one counts as unchanged.
        override fun areTheSame(new: Any, old: Any): Boolean = new == old
    }
}
