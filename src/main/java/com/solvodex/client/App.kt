/*
 * Sets up process-wide singletons when the app starts, by assigning component factories in
 * dependency order: performance, then network, then auth, which reads the network JSON converter,
 * then the shared app factory, which takes providers from both. After the factories it wires file
 * logging, Sentry, the RxJava error handler, analytics trackers, lifecycle observers and Branch,
 * and starts several interactors, some on a background IO scope. The class also serves as the
 * UiKitContext by lazily handing out displayers from AppComponent.factory, so those must not be
 * read before onCreate has assigned it.
 */
package com.solvodex.client

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.CpAnalyticsTracker
import com.solvodex.client.analytics_cp.CpAppLifecycleObserver
import com.solvodex.client.logger.FileLogListener
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.e
import com.solvodex.client.performance.FirebaseColdStartLifecycleCallback
import com.solvodex.client.performance.FirebaseFirstDrawLifecycleCallback
import com.solvodex.client.performance.FirebasePerformanceCallback
import com.solvodex.client.performance.FirebasePerformanceTracker
import com.solvodex.client.performance.PerformanceComponent
import com.solvodex.client.performance.startTrace
import com.solvodex.client.performance.stopTrace
import com.solvodex.client.sentry.SentryBeforeSendCallback
import com.solvodex.client.sentry.SentryLoggerIntegration
import com.solvodex.client.uikit.DialogDisplayer
import com.solvodex.client.uikit.ImageDisplayer
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.uikit.UiKitContext
import com.solvodex.client.v2.data.json.MoshiJsonConverter
import com.solvodex.client.v2.data.network.AlwaysSerializeNullsFactory
import com.solvodex.client.v2.data.network.ClientSyncResponseFactory
import com.solvodex.client.v2.data.repository.AuthStorageImpl
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.di.AuthComponent
import com.solvodex.client.v2.di.NetworkComponent
import com.solvodex.client.v2.di.SharedFactory
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.branch.referral.Branch
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.fragment.FragmentLifecycleIntegration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.converter.moshi.MoshiConverterFactory

class App : Application(), UiKitContext {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        PerformanceComponent.factory = PerformanceComponent.Factory(FirebasePerformanceTracker())
        // The App-Init trace started here is stopped as the last step of onCreate, so it measures
        // all the setup below.
        startTrace("App-Init")

        // This is a lambda rather than an instance, so each provider call below builds a fresh
        // Moshi. addLast keeps the reflective Kotlin adapter behind the two custom factories, so
        // they are consulted first for the types they handle.
        val moshi = {
            Moshi
                .Builder()
                .add(ClientSyncResponseFactory())
                .add(AlwaysSerializeNullsFactory())
                .addLast(KotlinJsonAdapterFactory())
                .build()
        }
        NetworkComponent.factory = NetworkComponent.Factory(
            converterFactoryProvider = { MoshiConverterFactory.create(moshi()) },
            jsonConverterProvider = { MoshiJsonConverter(moshi()) }
        )
        // Must come after the network factory is assigned, because the storage reads its
        // jsonConverter; init() runs right after construction, before the storage is handed out.
        AuthComponent.factory = AuthComponent.Factory {
            AuthStorageImpl(NetworkComponent.factory.jsonConverter, this@App).also {
                it.init()
            }
        }

        val listener = FileLogListener(this)
        Logger.add(listener)
        // The listener is registered with Logger at once, but its init runs asynchronously on the
        // IO scope, so onCreate does not wait for it and a failure is only logged.
        this.launch {
            listener.init()
        }

        SentryAndroid.init(this@App) { options ->
            options.dsn = applicationContext.getString(R.string.SentryDSN)

            options.setEnvironment("com.solvodex.client.satmexico.release")
            options.release = "671"
            options.isAnrEnabled = true
            options.isAttachAnrThreadDump = true
            options.isAnrReportInDebug = true
            options.logs.isEnabled = true
            options.beforeSend = SentryBeforeSendCallback(listener)
            // Reading authStorage here relies on AuthComponent.factory having been assigned above.
            options.addIntegration(
                SentryLoggerIntegration(
                    AuthComponent.factory.authStorage,
                    SentryLevel.ERROR,
                    SentryLevel.DEBUG
                )
            )
            options.addIntegration(
                FragmentLifecycleIntegration(this@App, enableFragmentLifecycleBreadcrumbs = true, enableAutoFragmentLifecycleTracing = true)
            )
        }
        // Routes RxJava errors that have no subscriber to handle them into the Logger instead of
        // RxJava's default handling.
        RxJavaPlugins.setErrorHandler {
            Logger.e(it)
        }
        // The converters and auth storage are passed as method references, so SharedFactory
        // resolves them when it calls them. Analytics starts with no trackers because its trackers
        // need objects from this same factory.
        AppComponent.factory = SharedFactory(
            this,
            appDisposable,
            NetworkComponent.factory::jsonConverter,
            NetworkComponent.factory::converterFactory,
            authStorageProvider = AuthComponent.factory::authStorage,
            tabsString = "explore, my_trips, assistant, profile",
            analytics = Analytics(emptyList())
        )
        // Trackers can only be built once AppComponent.factory exists, since they take its
        // screenInfoHolder and analyticsRepository.
        AppComponent.factory.analytics.apply {
            setTrackers(
                listOf(
                    CpAnalyticsTracker(
                        AppComponent.factory.screenInfoHolder,
                        AppComponent.factory.analyticsRepository
                    ),
                    LoggerAnalyticsTracker()
                )
            )
        }
        AppComponent.factory.analytics.setUserId(AuthComponent.factory.authStorage.userEmail)
        AppComponent.factory.locationSharingInteractor.initialize()

        Logger.log(Logger.Priority.DEBUG, "App", "App started with id=${AuthComponent.factory.authStorage.getInstallationId()}")
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppComponent.factory.appLifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(CpAppLifecycleObserver(AppComponent.factory.analytics))
        // Clears appDisposable, the same CompositeDisposable handed to SharedFactory; clear
        // disposes the contained subscriptions and leaves the container usable.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                Logger.log(Logger.Priority.DEBUG, "App", "App destroyed")
                appDisposable.clear()
            }
        })
        Branch.getAutoInstance(this)

        // Conversation and emoji init run concurrently on the IO scope, while background sync init
        // runs on the calling thread between them.
        this.launch {
            AppComponent.factory.conversationInteractor.init()
        }
        AppComponent.factory.backgroundSyncInteractor.init()
        this.launch {
            AppComponent.factory.emojiInteractor.init()
        }

        // Registered after every factory is assigned, since the last callback set comes from
        // AppComponent.factory.
        registerActivityLifecycleCallbacks(firebasePerformanceCallback)
        registerActivityLifecycleCallbacks(firebaseFirstDrawLifecycleCallback)
        registerActivityLifecycleCallbacks(AppComponent.factory.activityLifecycleCallbacks)
        firebaseColdStartLifecycleCallback.register(this)
        stopTrace("App-Init")
    }

    /**
     * Although declared after onCreate, these initializers run during construction, so the objects
     * exist before onCreate uses them.
     */
    private val firebasePerformanceCallback = FirebasePerformanceCallback()
    private val firebaseFirstDrawLifecycleCallback = FirebaseFirstDrawLifecycleCallback()
    private val firebaseColdStartLifecycleCallback = FirebaseColdStartLifecycleCallback()
    private val appDisposable = CompositeDisposable()
    /**
     * The SupervisorJob keeps one failing coroutine from cancelling the others launched on this
     * scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every coroutine started here gets a handler that logs uncaught exceptions, so a failing init
     * is logged rather than crashing the process.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        coroutineScope.launch(CoroutineExceptionHandler { _, exception ->
            Logger.log(Logger.Priority.ERROR, "App", "Failed to launch coroutine", exception)
        }, block = block)

    /**
     * Lazy, so AppComponent.factory is read on first access rather than at construction, when
     * onCreate has not yet assigned it.
     */
    override val textDisplayer: TextDisplayer by lazy { AppComponent.factory.textDisplayer }
    override val imageDisplayer: ImageDisplayer by lazy { AppComponent.factory.imageDisplayer }
    override val dialogDisplayer: DialogDisplayer by lazy { AppComponent.factory.dialogDisplayer }
}
