/*
 * Builds and holds the app's shared object graph. Almost every dependency is a `by lazy` property,
 * created on first read under Kotlin's default synchronized lazy mode and then reused by every
 * later reader. Constructor inputs and Android string resources feed a config model. That model
 * shapes four Retrofit instances, each with its own HTTP client, and from them the service
 * interfaces. Services, databases and caches are then combined into repositories, and repositories
 * into interactors and UI helpers, so many consumers share one cache, storage or service instance.
 * Property initializers run in declaration order, which matters for the two eagerly built
 * properties.
 */
package com.solvodex.client.v2.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LifecycleObserver

import com.auth0.android.request.NetworkingClient
import com.solvodex.client.AppActivityLifecycleCallback
import com.solvodex.client.AppErrorEventHandler
import com.solvodex.client.AppLifecycleObservable
import com.solvodex.client.AppLifecycleObserver
import com.solvodex.client.ForegroundStateProvider
import com.solvodex.client.R
import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.BrowserMessageInterceptor
import com.solvodex.client.analytics_cp.ExternalLinkMessageInterceptor
import com.solvodex.client.analytics_cp.data.db.CpAnalyticsDatabase
import com.solvodex.client.analytics_cp.data.network.CpAnalyticsService
import com.solvodex.client.analytics_cp.data.repository.CpAnalyticsRepositoryImpl
import com.solvodex.client.analytics_cp.domain.CpAnalyticsInteractor
import com.solvodex.client.analytics_cp.domain.CpAnalyticsInteractorImpl
import com.solvodex.client.analytics_cp.domain.repository.CpAnalyticsRepository
import com.solvodex.client.base.ActivityContextProvider
import com.solvodex.client.base.AndroidCameraChecker
import com.solvodex.client.base.AndroidClipboard
import com.solvodex.client.base.AndroidContextProvider
import com.solvodex.client.base.AndroidNetworkStatusProvider
import com.solvodex.client.base.AndroidResources
import com.solvodex.client.base.CameraChecker
import com.solvodex.client.base.Clipboard
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.base.ErrorEventHandler
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.Resources
import com.solvodex.client.base.ScreenInfoHolder
import com.solvodex.client.base.Services
import com.solvodex.client.base.SingletonRxBusProvider
import com.solvodex.client.events.EventObservableImpl
import com.solvodex.client.events.data.db.ScheduledEventsDatabase
import com.solvodex.client.events.data.repository.EventRepositoryImpl
import com.solvodex.client.events.domain.EventObservable
import com.solvodex.client.events.domain.EventRepository
import com.solvodex.client.events.domain.EventScheduler
import com.solvodex.client.features.FeaturesRepository
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerInteractor
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerInteractorImpl
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerStateFlow
import com.solvodex.client.features.feature_background_sync.BackgroundSyncInteractor
import com.solvodex.client.features.feature_background_sync.BackgroundSyncInteractorImpl
import com.solvodex.client.features.feature_chat.data.database.ChatDatabase
import com.solvodex.client.features.feature_chat.data.network.ChatService
import com.solvodex.client.features.feature_chat.data.repository.ConversationRepositoryImpl
import com.solvodex.client.features.feature_chat.data.twilio.TwilioMediaUrlProvider
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.ConversationInteractorImpl
import com.solvodex.client.features.feature_chat.domain.ConversationRepository
import com.solvodex.client.features.feature_check_in.data.database.CheckInDatabase
import com.solvodex.client.features.feature_check_in.data.network.CheckInService
import com.solvodex.client.features.feature_check_in.data.repository.CheckInRepositoryImpl
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_content_resolver.ContentTypeResolver
import com.solvodex.client.features.feature_content_resolver.ContentTypeResolverImpl
import com.solvodex.client.features.feature_country_picker.data.repository.CountryRepositoryImpl
import com.solvodex.client.features.feature_country_picker.domain.CountryRepository
import com.solvodex.client.features.feature_debug.data.DebugRepository
import com.solvodex.client.features.feature_debug.data.DebugRepositoryImpl
import com.solvodex.client.features.feature_debug.domain.DebugInteractor
import com.solvodex.client.features.feature_debug.domain.DebugInteractorImpl
import com.solvodex.client.features.feature_device_performance.DevicePerformanceStorageImpl
import com.solvodex.client.features.feature_device_performance.domain.DevicePerformanceInteractor
import com.solvodex.client.features.feature_device_performance.domain.DevicePerformanceInteractorImpl
import com.solvodex.client.features.feature_emoji_picker.data.repository.EmojiRepositoryImpl
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiInteractor
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiInteractorImpl
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiRepository
import com.solvodex.client.features.feature_external_app.ExternalAppInteractor
import com.solvodex.client.features.feature_external_app.ExternalAppInteractorImpl
import com.solvodex.client.features.feature_image.CpImageUrlProvider
import com.solvodex.client.features.feature_image.CpImageUrlProviderImpl
import com.solvodex.client.features.feature_image_compression.ImageCompressor
import com.solvodex.client.features.feature_image_compression.ImageCompressorImpl
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractorRegistry
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractorRegistryImpl
import com.solvodex.client.features.feature_qr_code.QrCodeGenerator
import com.solvodex.client.features.feature_report_bug.domain.ReportBugInteractor
import com.solvodex.client.gms.geofence.GeofenceClient
import com.solvodex.client.gms.geofence.GeofenceObservable
import com.solvodex.client.gms.geofence.GeofenceObservableImpl
import com.solvodex.client.gms.geofence.GmsGeofenceClient
import com.solvodex.client.location.AndroidLocationService
import com.solvodex.client.location.GoogleLocationProvider
import com.solvodex.client.location.LocationProvider
import com.solvodex.client.location.LocationRepository
import com.solvodex.client.location.LocationService
import com.solvodex.client.location.data.LocationRepositoryImpl
import com.solvodex.client.location.data.db.LocationDatabase
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.base.NavigationMessageInterceptorsRegistry
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.AndroidPermissionPreferences
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.flow.PermissionsFlowControlFactory
import com.solvodex.client.permissions.flow.PermissionsFlowControlFactoryImpl
import com.solvodex.client.push.PushService
import com.solvodex.client.push.displayer.PushDisplayer
import com.solvodex.client.push.displayer.PushDisplayerImpl
import com.solvodex.client.ui.add_tour_participant.AddTourParticipantControlFactory
import com.solvodex.client.ui.app.CustomTabsSessionHolder
import com.solvodex.client.ui.app.CustomTabsSessionHolderImpl
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.ChatUiMapperImpl
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.CommonUiMapperImpl
import com.solvodex.client.ui.image.AndroidImageMapper
import com.solvodex.client.ui.image.ImageMapper
import com.solvodex.client.uikit.DialogDisplayer
import com.solvodex.client.uikit.ImageDisplayer
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.uikit.UiKitTextDisplayer
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.UrlResolverImpl
import com.solvodex.client.v2.data.AndroidFileSystem
import com.solvodex.client.v2.data.FileSystem
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.CacheImpl
import com.solvodex.client.v2.data.cache.ChatCacheImpl
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.cache.TourCacheImpl
import com.solvodex.client.v2.data.db.CuratedDatabase
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.network.AppService
import com.solvodex.client.v2.data.network.AuthorisedAuthService
import com.solvodex.client.v2.data.network.ConfigModel
import com.solvodex.client.v2.data.network.CoroutineNetworkCallAdapterFactory
import com.solvodex.client.v2.data.network.HttpClientFactoryImpl
import com.solvodex.client.v2.data.network.NotAuthorisedAuthService
import com.solvodex.client.v2.data.network.RawUrlService
import com.solvodex.client.v2.data.network.RxJavaMappingCallAdapterFactory
import com.solvodex.client.v2.data.repository.Auth0RepositoryImpl
import com.solvodex.client.v2.data.repository.AuthRepositoryImpl
import com.solvodex.client.v2.data.repository.BranchRepositoryImpl
import com.solvodex.client.v2.data.repository.ChatStorageImpl
import com.solvodex.client.v2.data.repository.ColdStartRepositoryImpl
import com.solvodex.client.v2.data.repository.DataRepositoryImpl
import com.solvodex.client.v2.data.repository.FileRepositoryImpl
import com.solvodex.client.v2.data.repository.HomeTabsRepositoryImpl
import com.solvodex.client.v2.data.repository.ImageRepositoryImpl
import com.solvodex.client.v2.data.repository.SyncRepositoryImpl
import com.solvodex.client.v2.data.repository.SyncTourTemplatesRepositoryDelegate
import com.solvodex.client.v2.data.repository.TourRepositoryImpl
import com.solvodex.client.v2.data.repository.UnreadMessagesObservableImpl
import com.solvodex.client.v2.data.repository.UserPermissionsRepositoryImpl
import com.solvodex.client.v2.data.service.FileSnapshotService
import com.solvodex.client.v2.data.service.SnapshotService
import com.solvodex.client.v2.data.storage.PermissionStorageImpl
import com.solvodex.client.v2.data.storage.SyncStorage
import com.solvodex.client.v2.data.storage.SyncStorageImpl
import com.solvodex.client.v2.data.storage.migration.SharedPrefMigration
import com.solvodex.client.v2.domain.AuthInteractor
import com.solvodex.client.v2.domain.AuthInteractorImpl
import com.solvodex.client.v2.domain.BootObservable
import com.solvodex.client.v2.domain.LocationSharingEventScheduler
import com.solvodex.client.v2.domain.LocationSharingInteractor
import com.solvodex.client.v2.domain.OpenedTourObservable
import com.solvodex.client.v2.domain.PhoneInteractor
import com.solvodex.client.v2.domain.PhoneInteractorImpl
import com.solvodex.client.v2.domain.branch.BranchStartupHandler
import com.solvodex.client.v2.domain.branch.BranchStartupHandlerImpl
import com.solvodex.client.v2.domain.browser.BrowserInteractor
import com.solvodex.client.v2.domain.browser.BrowserInteractorImpl
import com.solvodex.client.v2.domain.browser.UrlProvider
import com.solvodex.client.v2.domain.browser.UrlProviderImpl
import com.solvodex.client.v2.domain.repository.Auth0Repository
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.solvodex.client.v2.domain.repository.BranchRepository
import com.solvodex.client.v2.domain.repository.ColdStartRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.v2.domain.repository.HomeTabsRepository
import com.solvodex.client.v2.domain.repository.ImageRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.v2.domain.repository.UnreadMessagesObservable
import com.solvodex.client.video_compressor.VideoCompressor
import com.solvodex.client.video_compressor.VideoCompressorImpl

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.disposables.CompositeDisposable

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The provider parameters are functions, not values: each lazy property that needs JSON conversion
 * or auth storage calls its provider itself, at the moment that property is first built. Nothing
 * here guarantees that these calls return one shared object.
 */
class SharedFactory(
	val context: Context,
	@Suppress("HasPlatformType")
	val appDisposable: CompositeDisposable,
	private val jsonConverterProvider: () -> JsonConverter,
	private val converterFactoryProvider: () -> Converter.Factory,
	private val authStorageProvider: () -> AuthStorage,
	private val tabsString: String,
	val analytics: Analytics
) {

	/**
	 * Wraps the constructor's context. Nearly every Android-backed dependency below reads its
	 * context through this provider rather than through the raw field.
	 */
	val contextProvider: ContextProvider by lazy { AndroidContextProvider(context) }
	/**
	 * Each database is opened only when a consumer first needs it. This one is shared by cache and
	 * tourCache, so both read and write the same store.
	 */
	private val curatedDatabase: CuratedDatabase by lazy { CuratedDatabase.build(contextProvider) }
	private val analyticsDatabase: CpAnalyticsDatabase by lazy { CpAnalyticsDatabase.build(contextProvider) }
	private val eventsDatabase: ScheduledEventsDatabase by lazy { ScheduledEventsDatabase.build(contextProvider) }
	private val locationDatabase: LocationDatabase by lazy { LocationDatabase.build(contextProvider) }
	private val chatDatabase: ChatDatabase by lazy { ChatDatabase.build(contextProvider) }
	private val checkInDatabase: CheckInDatabase by lazy { CheckInDatabase.build(contextProvider) }
	/**
	 * Every field comes from string resources. The three timeouts are parsed with String.toLong,
	 * so a value of "30" becomes 30L, while text such as "30s" or an empty string throws
	 * NumberFormatException the first time configModel is read.
	 */
	private val buildConfigModel: ConfigModel by lazy {
		com.solvodex.client.v2.data.network.ConfigModel(
			appName = contextProvider.get().getString(R.string.AppName),
			httpConnectTimeoutSec = contextProvider.get()
				.getString(R.string.http_connect_timeout_seconds)
				.toLong(),
			httpReadTimeoutSec = contextProvider.get()
				.getString(R.string.http_read_timeout_seconds)
				.toLong(),
			httpWriteTimeoutSec = contextProvider.get()
				.getString(R.string.http_write_timeout_seconds)
				.toLong(),
			backendBaseUrl = contextProvider.get().getString(R.string.BackendBaseURL),
			backendBaseUrlStress = contextProvider.get().getString(R.string.BackendBaseURLStress),
			backendCode = contextProvider.get().getString(R.string.BackendCode),
			dashboardUrl = contextProvider.get().getString(R.string.DashboardUrl)
		)

	}
	/**
	 * Receives the resource-built model. The debug interactor at the end of this class talks to
	 * this same instance.
	 */
	private val debugRepository: DebugRepository
			by lazy { DebugRepositoryImpl(contextProvider.get(), buildConfigModel) }
	/**
	 * Consumers read this property rather than buildConfigModel: the HTTP client factory, urlBase,
	 * authRepository and auth0Repository all get whatever model the debug repository exposes.
	 */
	val configModel: ConfigModel by lazy { debugRepository.configModel }
	private val chatStorage: ChatStorageImpl by lazy { ChatStorageImpl(contextProvider.get()) }
	private val snapshotService: SnapshotService by lazy {
		FileSnapshotService(
			contextProvider.get(),
			jsonConverterProvider.invoke()
		)
	}
	/**
	 * The migration list steps through every version from 1 to 8 with no gap, and 8 is also passed
	 * as the last argument. Each step only writes fields of SyncStorage through the nested classes
	 * at the bottom of this class.
	 */
	private val syncStorage: SyncStorage by lazy {
		SyncStorageImpl(
			contextProvider.get(), listOf(
				ResetConversationSyncVersionMigration(1, 2),
				ResetConversationSyncVersionMigration(2, 3),
				ResetConversationSyncVersionMigration(3, 4),
				ResetConversationSyncVersionMigration(4, 5),
				ResetConversationSyncVersionMigration(5, 6),
				ResetUserSyncMigration(6, 7),
				ResetConversationSyncVersionMigration(7, 8),
			), 8
		)
	}
	/**
	 * A single permission store, shared by authRepository and permissionsRepository.
	 */
	private val permissionsStorage: PermissionStorageImpl by lazy {
		PermissionStorageImpl(contextProvider.get())
	}
	private val devicePerformanceStorage: DevicePerformanceStorageImpl by lazy {
		DevicePerformanceStorageImpl(contextProvider.get())
	}

	/**
	 * A single status provider, shared by the conversation, data, sync and check-in repositories
	 * and by the conversation interactor.
	 */
	val networkStatusProvider: NetworkStatusProvider by lazy {
		AndroidNetworkStatusProvider(contextProvider.get())
	}

	val cameraChecker: CameraChecker by lazy {
		AndroidCameraChecker(contextProvider.get())
	}

	val clipboard: Clipboard by lazy {
		AndroidClipboard(contextProvider.get())
	}

	/**
	 * Used by the image compressor and by the file, data and tour repositories, so they all work
	 * on the same file access object.
	 */
	val fileSystem: FileSystem by lazy {
		AndroidFileSystem(contextProvider.get())
	}

	val permissionsPreferences: PermissionPreferences by lazy {
		AndroidPermissionPreferences(contextProvider.get())
	}

	val resources: Resources by lazy { AndroidResources(contextProvider.get()) }

	val featuresRepository: FeaturesRepository by lazy { FeaturesRepositoryInitializer() }

	/**
	 * One factory supplies every OkHttp client in this class: image, not-authorised, authorised,
	 * analytics and files. Each client gets the same configModel and analytics, plus auth storage
	 * fetched from its provider when the factory is built.
	 */
	private val httpClientFactory: HttpClientFactoryImpl by lazy {
		HttpClientFactoryImpl(
			configModel = configModel,
			authStorage = authStorageProvider.invoke(),
			analytics = analytics
		)
	}

	/**
	 * Exposed directly for image loading; it bypasses Retrofit entirely.
	 */
	val imageHttpClient: OkHttpClient by lazy { httpClientFactory.getImageHttpClient() }

	/**
	 * Builds the base URL from the config. With backendBaseUrl "base/" and backendCode "eu", the
	 * result is "base/eu/". With an empty backendCode, the result is "base/" unchanged. In that
	 * empty case, backendBaseUrl itself must end with a slash, because Retrofit rejects a base URL
	 * without a trailing slash.
	 */
	private val urlBase: String by lazy {
		val backendCodeUriPiece =
			if (configModel.backendCode.isNotEmpty()) configModel.backendCode + "/"
			else ""
		configModel.backendBaseUrl + backendCodeUriPiece
	}
	/**
	 * Used only for the not-authorised auth service. It registers only the coroutine adapter
	 * factory, and that factory reports errors to errorEventHandler.
	 */
	private val retrofitNotAuthorised: Retrofit by lazy {
		Retrofit.Builder()
			.baseUrl(urlBase)
			.addConverterFactory(converterFactoryProvider.invoke())
			.addCallAdapterFactory(CoroutineNetworkCallAdapterFactory(errorEventHandler))
			.client(httpClientFactory.getNotAuthorisedHttpClient())
			.build()
	}
	/**
	 * Retrofit asks call adapter factories in the order they were added. The RxJava mapping
	 * wrapper therefore gets first claim on each method's return type, and the coroutine factory
	 * comes second; both report errors to the same errorEventHandler. The authorised auth, app,
	 * chat and check-in services all come from this single instance.
	 */
	private val retrofitAuthorised: Retrofit by lazy {
		Retrofit.Builder()
			.baseUrl(urlBase)
			.addConverterFactory(converterFactoryProvider.invoke())
			.addCallAdapterFactory(RxJavaMappingCallAdapterFactory(RxJava2CallAdapterFactory.create(), errorEventHandler))
			.addCallAdapterFactory(CoroutineNetworkCallAdapterFactory(errorEventHandler))
			.client(httpClientFactory.getAuthorisedHttpClient())
			.build()
	}
	/**
	 * Same base URL and converter as the others, but with the analytics HTTP client and only the
	 * coroutine adapter. Only analyticsService is created from it.
	 */
	private val retrofitAnalytics: Retrofit by lazy {
		Retrofit.Builder()
			.baseUrl(urlBase)
			.addConverterFactory(converterFactoryProvider.invoke())
			.addCallAdapterFactory(CoroutineNetworkCallAdapterFactory(errorEventHandler))
			.client(httpClientFactory.getAnalyticsHttpClient())
			.build()
	}
	/**
	 * Carries the same adapter pair as the authorised instance but uses the files HTTP client. It
	 * backs rawUrlService, which the file repository and the tour template sync delegate use.
	 */
	private val retrofitFiles: Retrofit by lazy {
		Retrofit.Builder()
			.baseUrl(urlBase)
			.addConverterFactory(converterFactoryProvider.invoke())
			.addCallAdapterFactory(RxJavaMappingCallAdapterFactory(RxJava2CallAdapterFactory.create(), errorEventHandler))
			.addCallAdapterFactory(CoroutineNetworkCallAdapterFactory(errorEventHandler))
			.client(httpClientFactory.getFilesHttpClient())
			.build()
	}

	/**
	 * Built on the not-authorised Retrofit. authRepository receives it together with the
	 * authorised variant below, so both client kinds sit in one repository.
	 */
	private val notAuthorisedAuthService: NotAuthorisedAuthService by lazy {
		retrofitNotAuthorised.create(NotAuthorisedAuthService::class.java)
	}
	private val authorisedAuthService: AuthorisedAuthService by lazy {
		retrofitAuthorised.create(AuthorisedAuthService::class.java)
	}

	/**
	 * Built by Auth0NetworkClientInitializer and used only by auth0Repository.
	 */
	private val auth0NetworkClient: NetworkingClient by lazy { Auth0NetworkClientInitializer() }

	/**
	 * A single AppService is shared by the data, tour and sync repositories and by the tour
	 * template delegate.
	 */
	private val service: AppService by lazy { retrofitAuthorised.create(AppService::class.java) }
	private val analyticsService: CpAnalyticsService
			by lazy { retrofitAnalytics.create(CpAnalyticsService::class.java) }
	private val rawUrlService: RawUrlService
			by lazy { retrofitFiles.create(RawUrlService::class.java) }
	private val chatService: ChatService by lazy { retrofitAuthorised.create(ChatService::class.java) }
	private val checkInService: CheckInService
			by lazy { retrofitAuthorised.create(CheckInService::class.java) }

	/**
	 * The general cache over curatedDatabase. authRepository, coldStartRepository, the
	 * conversation, data, tour and sync repositories all receive this same instance, so whatever
	 * one of them stores here is visible to the others.
	 */
	private val cache: Cache by lazy {
		CacheImpl(
			curatedDatabase,
			authStorageProvider.invoke(),
		)
	}
	/**
	 * Takes a function reference rather than a built object, so the work inside ChatCachePushDisplayerProvider
	 * runs whenever ChatCacheImpl calls it, not now.
	 */
	private val chatCache: ChatCacheImpl by lazy {
		ChatCacheImpl(
			jsonConverterProvider.invoke(),
			ChatCachePushDisplayerProvider(this),
			authStorageProvider.invoke(),
			chatDatabase
		)
	}

	/**
	 * Shares curatedDatabase with cache. It is handed to the cold start, data, tour and sync
	 * repositories and to the template delegate.
	 */
	private val tourCache: TourCache by lazy { TourCacheImpl(curatedDatabase) }

	/**
	 * Building this display helper also builds phoneInteractor and, through it, the
	 * PhoneNumberUtil instance.
	 */
	val textDisplayer: TextDisplayer by lazy { UiKitTextDisplayer(contextProvider.get(), phoneInteractor) }

	val imageDisplayer: ImageDisplayer by lazy { ImageDisplayerInitializer() }
	val dialogDisplayer: DialogDisplayer by lazy { DialogDisplayerInitializer() }
	/**
	 * Not lazy: this registry exists as soon as the factory is constructed, and the same instance
	 * is bundled into services.
	 */
	val navigationInterceptorsRegistry: NavigationMessageInterceptorsRegistry = NavigationMessageInterceptorsRegistry()
	/**
	 * Both interceptors get the same screenInfoHolder and analytics. This list is separate from
	 * navigationInterceptorsRegistry; nothing in this class adds the list to that registry.
	 */
	val navigationInterceptors: List<NavigationMessageInterceptor> by lazy {
		listOf(
			BrowserMessageInterceptor(screenInfoHolder, analytics),
			ExternalLinkMessageInterceptor(screenInfoHolder, analytics),
		)
	}
	/**
	 * Holds both the not-authorised and authorised auth services. It shares syncStorage,
	 * permissionsStorage and cache with the sync, check-in, permissions and cold start code.
	 */
	val authRepository: AuthRepository by lazy {
		AuthRepositoryImpl(
			configModel,
			authStorageProvider.invoke(),
			notAuthorisedAuthService,
			authorisedAuthService,
			syncStorage,
			permissionsStorage,
			cache
		)
	}
	/**
	 * Reads activityContextProvider, which is the same object as the activity lifecycle callbacks
	 * declared further down.
	 */
	private val auth0Repository: Auth0Repository
			by lazy { Auth0RepositoryImpl(auth0NetworkClient, configModel, contextProvider, activityContextProvider) }
	val authRequestsRepository: AuthRequestsRepository by lazy { AuthRequestsRepositoryInitializer() }
	/**
	 * This one handler instance is passed into every call adapter factory of all four Retrofit
	 * builders. Reading any of those builders therefore also builds authRequestsRepository.
	 */
	val errorEventHandler: ErrorEventHandler by lazy { AppErrorEventHandler(authRequestsRepository) }
	/**
	 * Reads the snapshot service, sync storage and both shared caches.
	 */
	val coldStartRepository: ColdStartRepository by lazy {
		ColdStartRepositoryImpl(
			snapshotService,
			syncStorage,
			cache,
			tourCache
		)
	}
	/**
	 * Both compressors are used only by conversationRepository; the image compressor also writes
	 * through the shared fileSystem.
	 */
	private val videoCompressor: VideoCompressor by lazy { VideoCompressorImpl(contextProvider) }
	private val imageCompressor: ImageCompressor by lazy { ImageCompressorImpl(contextProvider, fileSystem) }
	private val conversationRepository: ConversationRepository
			by lazy {
				// Also reads pushService and unreadMessagesObservable, which are declared further
				// down. Because these are lazy reads, declaration order does not matter once
				// construction has finished. chatStorage is the same instance that
				// unreadMessagesObservable reads.
				ConversationRepositoryImpl(
					jsonConverterProvider.invoke(),
					videoCompressor,
					imageCompressor,
					networkStatusProvider,
					pushService,
					unreadMessagesObservable,
					fileSystem,
					authStorageProvider.invoke(),
					cache,
					chatCache,
					chatDatabase,
					chatService,
					chatStorage,
					contextProvider
				)
			}
	val conversationInteractor: ConversationInteractor
			by lazy {
				// Passes the ConversationInteractorPushDisplayerProvider function, so whatever it builds is
				// resolved each time the interactor calls it, not at creation.
				ConversationInteractorImpl(
					dataRepository,
					authRepository,
					ConversationInteractorPushDisplayerProvider(this),
					networkStatusProvider,
					conversationRepository,
					syncRepository,
					featuresRepository
				)
			}
	/**
	 * Built directly from the raw Context, not from the wrapper object.
	 */
	val backgroundSyncInteractor: BackgroundSyncInteractor
			by lazy { BackgroundSyncInteractorImpl(contextProvider.get()) }
	/**
	 * A single PhoneNumberUtil is shared by phoneInteractor and countryRepository.
	 */
	private val phoneUtils: PhoneNumberUtil
			by lazy { PhoneNumberUtil.createInstance(contextProvider.get()) }
	val phoneInteractor: PhoneInteractor by lazy { PhoneInteractorImpl(phoneUtils, contextProvider.get()) }
	val dataRepository: DataRepository
			by lazy {
				// Combines the app service with all three caches and the file system. The
				// conversation interactor, the push displayer, the location sharing interactor,
				// the image URL provider and the auth interactor all reach the same instance.
				DataRepositoryImpl(
					fileSystem,
					networkStatusProvider,
					service,
					cache,
					chatCache,
					tourCache,
					authStorageProvider.invoke(),
					jsonConverterProvider.invoke()
				)
			}
	val tourRepository: TourRepository
			by lazy {
				// Shares the app service, cache and tourCache with dataRepository and
				// syncRepository.
				TourRepositoryImpl(
					fileSystem,
					service,
					authStorageProvider.invoke(),
					tourCache,
					cache
				)
			}
	/**
	 * Downloads go through rawUrlService, and so through the files HTTP client. urlProvider,
	 * urlResolver and contentTypeResolver all wrap this same instance.
	 */
	val fileRepository: FileRepository by lazy { FileRepositoryImpl(contextProvider, rawUrlService, fileSystem) }
	val permissionsRepository: UserPermissionsRepository by lazy { UserPermissionsRepositoryImpl(permissionsStorage) }
	/**
	 * Reads the same chatStorage instance that conversationRepository is given.
	 */
	val unreadMessagesObservable: UnreadMessagesObservable by lazy { UnreadMessagesObservableImpl(chatStorage) }
	val screenInfoHolder: ScreenInfoHolder by lazy { ScreenInfoHolder() }
	/**
	 * Bundles the resources, navigation registry, analytics, clipboard, screen info and the
	 * process-wide SingletonRxBusProvider.BUS. The bus is a shared singleton, not an object built
	 * here.
	 */
	val services: Services by lazy {
		Services(
			resources = resources,
			navigationInterceptorsRegistry = navigationInterceptorsRegistry,
			analytics = analytics,
			clipboard = clipboard,
			bus = SingletonRxBusProvider.BUS,
			screenInfoHolder = screenInfoHolder,
		)
	}
	/**
	 * Gives syncRepository the widest set of shared state in the class: both the chat and app
	 * services, all three caches, syncStorage, permissions and features.
	 * syncTourTemplatesRepositoryDelegate is declared just below, which works only because both
	 * properties are lazy.
	 */
	val syncRepository: SyncRepository by lazy {
		SyncRepositoryImpl(
			authStorageProvider.invoke(),
			syncStorage,
			chatService,
			service,
			cache,
			chatCache,
			tourCache,
			networkStatusProvider,
			permissionsRepository,
			syncTourTemplatesRepositoryDelegate,
			featuresRepository
		)
	}
	private val syncTourTemplatesRepositoryDelegate: SyncTourTemplatesRepositoryDelegate
			by lazy {
				// Takes the file-based rawUrlService and snapshotService alongside the app
				// service, and writes into the shared tourCache.
				SyncTourTemplatesRepositoryDelegate(
					jsonConverterProvider.invoke(),
					service,
					rawUrlService,
					snapshotService,
					tourCache,
					permissionsRepository
				)
			}
	val imageRepository: ImageRepository by lazy { ImageRepositoryImpl(contextProvider) }
	/**
	 * Private and used only by cpImageUrlProvider.
	 */
	private val imageMapper: ImageMapper by lazy { AndroidImageMapper() }
	/**
	 * chatUiMapper is built on top of this same common mapper.
	 */
	val commonUiMapper: CommonUiMapper by lazy { CommonUiMapperImpl(resources) }
	val chatUiMapper: ChatUiMapper by lazy { ChatUiMapperImpl(commonUiMapper) }
	val browserInteractor: BrowserInteractor by lazy { BrowserInteractorImpl() }
	val urlProvider: UrlProvider by lazy { UrlProviderImpl(fileRepository) }
	val sessionHolder: CustomTabsSessionHolder by lazy { CustomTabsSessionHolderImpl() }

	/**
	 * Stores analytics in its own database and sends it through the analytics Retrofit, so these
	 * calls never use the authorised client.
	 */
	val analyticsRepository: CpAnalyticsRepository
			by lazy {
				CpAnalyticsRepositoryImpl(
					analyticsDatabase,
					analyticsService,
					authStorageProvider.invoke()
				)
			}
	val analyticsInteractor: CpAnalyticsInteractor
			by lazy { CpAnalyticsInteractorImpl(analyticsRepository) }
	val branchRepository: BranchRepository by lazy { BranchRepositoryImpl(jsonConverterProvider.invoke()) }
	val urlResolver: UrlResolver by lazy { UrlResolverImpl(fileRepository) }
	val contentTypeResolver: ContentTypeResolver by lazy { ContentTypeResolverImpl(fileRepository, urlResolver) }
	/**
	 * tabsString is taken as-is from the constructor; homeTabsRepository is its only reader.
	 */
	val homeTabsRepository: HomeTabsRepository by lazy { HomeTabsRepositoryImpl(tabsString, featuresRepository) }
	val bootObservable: BootObservable by lazy { BootObservable() }
	val eventObservable: EventObservable by lazy { EventObservableImpl() }
	val eventRepository: EventRepository by lazy { EventRepositoryImpl(eventsDatabase) }
	/**
	 * Uses the raw Context plus eventRepository, which persists through eventsDatabase.
	 */
	val locationSharingEventScheduler: EventScheduler
			by lazy { LocationSharingEventScheduler(contextProvider.get(), eventRepository) }
	val locationProvider: LocationProvider by lazy { GoogleLocationProvider(contextProvider.get()) }
	val locationService: LocationService by lazy { AndroidLocationService(contextProvider.get()) }
	val geofenceObservable: GeofenceObservable by lazy { GeofenceObservableImpl() }
	/**
	 * The geofence client receives the same geofenceObservable instance that other code can
	 * observe through the public property.
	 */
	val geofenceClient: GeofenceClient
			by lazy { GmsGeofenceClient(contextProvider.get(), geofenceObservable) }
	val locationRepository: LocationRepository by lazy { LocationRepositoryImpl(locationDatabase) }
	val openedTourObservable: OpenedTourObservable by lazy { OpenedTourObservableInitializer() }

	/**
	 * One observer instance is exposed under two types. appLifecycleObserver and
	 * appLifecycleObservable therefore share a single state and are never two separate objects.
	 */
	private val internalLifecycleObserver: AppLifecycleObserver by lazy { InternalLifecycleObserverInitializer() }
	val appLifecycleObserver: LifecycleObserver by lazy { internalLifecycleObserver }
	val appLifecycleObservable: AppLifecycleObservable by lazy { internalLifecycleObserver }

	/**
	 * One callbacks instance is exposed as the Application callback, the foreground state provider
	 * and the activity context provider. All three views see the same object's state.
	 */
	private val internalActivityLifecycleCallbacks: AppActivityLifecycleCallback
			by lazy { InternalActivityLifecycleCallbacksInitializer() }
	val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy { internalActivityLifecycleCallbacks }
	val foregroundStateProvider: ForegroundStateProvider by lazy { internalActivityLifecycleCallbacks }
	val activityContextProvider: ActivityContextProvider by lazy { internalActivityLifecycleCallbacks }

	val locationSharingInteractor: LocationSharingInteractor
			by lazy {
				// Receives the app-wide appDisposable instead of a disposable of its own. It also
				// ties together the event, scheduler, tour, data, permission, location, geofence,
				// opened-tour and app lifecycle objects.
				LocationSharingInteractor(
					appDisposable,
					eventObservable,
					locationSharingEventScheduler,
					tourRepository,
					dataRepository,
					permissionsRepository,
					locationProvider,
					locationService,
					locationRepository,
					geofenceClient,
					openedTourObservable,
					appLifecycleObservable
				)
			}

	// Created eagerly, so the repositories it depends on are built at construction time.
	val branchStartupHandler: BranchStartupHandler =
		BranchStartupHandlerImpl(
			syncRepository,
			dataRepository,
			tourRepository
		)
	/**
	 * Declared below the eagerly built branchStartupHandler. Kotlin sets up property delegates in
	 * declaration order, so this delegate does not exist yet while that handler's dependencies are
	 * being built during construction.
	 */
	val pushService: PushService by lazy { PushServiceInitializer() }
	val pushDisplayer: PushDisplayer
			by lazy {
				// Reads conversationInteractor and dataRepository. authInteractor is in turn given
				// this displayer.
				PushDisplayerImpl(
					textDisplayer,
					chatUiMapper,
					dataRepository,
					conversationInteractor,
					permissionsRepository,
					contextProvider.get(),
				)
			}
	/**
	 * Shares phoneUtils with phoneInteractor and reuses textDisplayer.
	 */
	val countryRepository: CountryRepository
			by lazy { CountryRepositoryImpl(phoneUtils, textDisplayer) }
	val externalAppInteractor: ExternalAppInteractor
			by lazy { ExternalAppInteractorImpl(contextProvider) }
	/**
	 * The property name says interceptor while its type is ReportBugInteractor. It is built by
	 * ReportBugInterceptorInitializer.
	 */
	val reportBugInterceptor: ReportBugInteractor by lazy { ReportBugInterceptorInitializer() }
	val blockingProgress: BlockingProgress by lazy { BlockingProgressInitializer() }
	val debugInteractor: DebugInteractor
			by lazy { DebugInteractorImpl(debugRepository) }
	/**
	 * Gathers the tour, image, data, auth, Auth0, sync, analytics, conversation and check-in
	 * objects together with the push displayer and unread messages. Reading it first builds every
	 * one of them that does not exist yet.
	 */
	val authInteractor: AuthInteractor
			by lazy {
				AuthInteractorImpl(
					tourRepository,
					imageRepository,
					pushDisplayer,
					unreadMessagesObservable,
					dataRepository,
					authRepository,
					auth0Repository,
					syncRepository,
					analyticsInteractor,
					conversationInteractor,
					checkInRepository
				)
			}
	val devicePerformanceInteractor: DevicePerformanceInteractor
			by lazy { DevicePerformanceInteractorImpl(contextProvider, devicePerformanceStorage) }
	val audioPlayerStateFlow: AudioPlayerStateFlow
			by lazy { AudioPlayerStateFlowInitializer() }
	/**
	 * Reads the same audioPlayerStateFlow instance that is exposed above.
	 */
	val audiPlayerInteractor: AudioPlayerInteractor
			by lazy { AudioPlayerInteractorImpl(contextProvider, audioPlayerStateFlow) }
	val checkInRepository: CheckInRepository
			by lazy {
				// Shares syncStorage with the auth and sync repositories. Its calls go through the
				// authorised Retrofit's checkInService.
				CheckInRepositoryImpl(
					networkStatusProvider,
					syncStorage,
					jsonConverterProvider.invoke(),
					checkInDatabase,
					checkInService
				)
			}
	val qrCodeGenerator: QrCodeGenerator
			by lazy { QrCodeGeneratorInitializer() }
	val addTourParticipantControlFactory: AddTourParticipantControlFactory
			by lazy { AddTourParticipantControlFactoryInitializer() }

	/**
	 * Combines the permissions repository, which stores through permissionsStorage, with Android
	 * permission preferences.
	 */
	val permissionsFlowControlFactory: PermissionsFlowControlFactory
			by lazy { PermissionsFlowControlFactoryImpl(permissionsRepository, permissionsPreferences) }

	/**
	 * Takes a function reference, so each registry lookup goes through
	 * the PickerScreenInteractorRegistry function instead of a fixed set built here.
	 */
	val pickerScreenInteractorRegistry: PickerScreenInteractorRegistry
			by lazy { PickerScreenInteractorRegistryImpl(com.solvodex.client.v2.di.PickerScreenInteractorRegistry(this)) }

	/**
	 * Loads its data through the raw Context with a JSON converter fetched at build time. It is
	 * reachable only through emojiInteractor.
	 */
	private val emojiRepository: EmojiRepository
			by lazy { EmojiRepositoryImpl(contextProvider.get(), jsonConverterProvider.invoke()) }
	val emojiInteractor: EmojiInteractor
			by lazy { EmojiInteractorImpl(emojiRepository) }

	// The conversation repository implementation also serves Twilio media URLs.
	val twilioMediaUrlProvider: TwilioMediaUrlProvider
			get() = conversationRepository as TwilioMediaUrlProvider

	/**
	 * A custom getter, not a lazy property: each read builds a new CpImageUrlProviderImpl. Only
	 * dataRepository and imageMapper are shared between those instances.
	 */
	val cpImageUrlProvider: CpImageUrlProvider
			get() = CpImageUrlProviderImpl(dataRepository, imageMapper)

	/**
	 * A sync-storage migration step from one version number to the next. Its from and to values go
	 * only to the SharedPrefMigration base.
	 */
	private class ResetConversationSyncVersionMigration(
		@Suppress("SameParameterValue") from: Int,
		@Suppress("SameParameterValue") to: Int
	) :
		SharedPrefMigration<SyncStorage>(from, to) {
		// Ignores the raw SharedPreferences and writes only through the storage object, setting
		// conversationSyncVersion to 0.
		override fun run(pref: SharedPreferences, storage: SyncStorage) {
			storage.conversationSyncVersion = 0
		}
	}

	/**
	 * The only step in the chain that touches user sync fields; it is used for the move from
	 * version 6 to 7.
	 */
	private class ResetUserSyncMigration(
		@Suppress("SameParameterValue") from: Int,
		@Suppress("SameParameterValue") to: Int
	) :
		SharedPrefMigration<SyncStorage>(from, to) {
		/**
		 * Clears both user sync fields together: isUserDataSynced becomes false and
		 * userSyncVersion becomes 0. pref is not read here.
		 */
		override fun run(pref: SharedPreferences, storage: SyncStorage) {
			storage.isUserDataSynced = false
			storage.userSyncVersion = 0
		}
	}
}
