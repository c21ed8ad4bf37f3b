/*
 * Turns authentication outcomes, deep-link startup data and push destinations into the screens the
 * app should open. Most handlers return a list whose first entry is a HomeFlow screen carrying a
 * start tab and a restricted flag; some add a detail screen after it, wrapped in a top flow. The
 * private extension helpers decide the tab (from the auth caller, the deep-link kind or the push
 * kind) and build the home input data and any detail screen. The class holds no fields, so calls
 * share no state and need no particular order.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.AppScreen
import com.solvodex.client.wrapInTopFlow
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract
import com.solvodex.client.logger.Logger
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.push.PushDestination
import com.solvodex.client.ui.auth.verification.AuthVerificationScreenContract
import com.solvodex.client.ui.home.HomeFlowContract
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract
import com.solvodex.client.ui.trip_type.TripTypeScreenContract
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult

/**
 * Centralized handler for navigation decisions in the app.
 * Contains pure functions that determine navigation state based on app events.
 *
 * All methods are pure functions with no side effects (except logging).
 */
class NavigationHandler {

    /**
     * Handles navigation for Branch/deep-link startup after user check.
     */
    fun handleDeepLink(
        result: UserCheckResult,
        branchData: BranchStartup
    ): List<NavigationScreen> {
        // The list is filled in order: the home screen first, then the optional detail screen.
        val screens = mutableListOf<NavigationScreen>()

        // The whole result and the startup data are logged through their string forms before any
        // decision is made.
        Logger.log(Logger.Priority.INFO, null, "handleDeepLink: result=$result, branchData=$branchData")

        // Base screen depends on user check result
        val baseTab = branchData.toHomeTab() ?: HomeFlowContract.Tab.EXPLORE

        // Only a Checked result keeps the deep-link-specific home input data, with the restriction
        // taken from the check; Error and ForceLogout fall back to a plain restricted home screen.
        val baseScreen = when (result) {
            is UserCheckResult.Checked -> {
                // Both branches call toHomeScreen with the same tab; only the restricted flag
                // differs, matching result.isRestricted.
                if (result.isRestricted) {
                    branchData.toHomeScreen(baseTab, true)
                } else {
                    branchData.toHomeScreen(baseTab, false)
                }
            }

            is UserCheckResult.Error, is UserCheckResult.ForceLogout -> {
                // For example, a MyTrips link whose user check fails opens Default(MY_TRIPS,
                // restricted = true), and the link's tourId is dropped.
                AppScreen.HomeFlow(HomeFlowContract.InputData.Default(baseTab, true))
            }
        }

        // Details screen if applicable (wrapped in TopFlow for slide transition)
        val detailsScreen = branchData.toScreen()

        // The detail screen is still added after the home screen when the user check failed, so an
        // ItineraryDetails link opens the itinerary even for a restricted fallback.
        screens.add(baseScreen)
        if (detailsScreen != null) {
            // Wrapping in the top flow gives the slide transition noted above; the home screen
            // itself is never wrapped.
            screens.add(detailsScreen.wrapInTopFlow())
        }

        // Only class simple names are logged, which keeps screen input data out of the log.
        Logger.log(Logger.Priority.INFO, null, "handleDeepLink: screens=${screens.joinToString { it.javaClass.simpleName }}")

        return screens
    }

    /**
     * Handles regular auth (after user check).
     */
    fun handleRegularAuth(
        isRestricted: Boolean,
        activeTours: List<Dates>,
        pushDestination: PushDestination?
    ): List<NavigationScreen> {
        val screens = mutableListOf<NavigationScreen>()

        // Tour ids are joined into the log line, so an empty list logs as an empty string.
        Logger.log(Logger.Priority.INFO, null, "handleRegularAuth: isRestricted=$isRestricted, activeTours=${activeTours.joinToString { it.tourId.toString() }}, pushDestination=$pushDestination")

        // Branches are checked top to bottom, so any push destination wins over active tours. For
        // example, an AudioPlayer push with two active tours opens the MY_TRIPS home and the
        // full-screen player, not tour details.
        when {
            pushDestination is PushDestination.Chat -> {
                val tab = HomeFlowContract.Tab.ASSISTANT
                screens.add(AppScreen.HomeFlow(HomeFlowContract.InputData.Default(
                    tab = tab, isRestricted = isRestricted
                )))
            }

            // Unlike Chat, a ChatThread push opens the assistant tab already inside the
            // conversation given by its conversationId.
            pushDestination is PushDestination.ChatThread -> {
                val tab = HomeFlowContract.Tab.ASSISTANT
                screens.add(
                    AppScreen.HomeFlow(
                        HomeFlowContract.InputData.ChatThread(
                            tab = tab,
                            isRestricted = isRestricted,
                            conversationSid = pushDestination.conversationId
                        )
                    )
                )
            }

            pushDestination is PushDestination.Tours -> {
                val tab = HomeFlowContract.Tab.MY_TRIPS
                screens.add(
                    AppScreen.HomeFlow(
                        HomeFlowContract.InputData.Default(
                            tab = tab, isRestricted = isRestricted
                        )
                    )
                )
            }

            // The only push kind that yields two screens: the trips home, then the player stacked
            // on top through the top flow.
            pushDestination is PushDestination.AudioPlayer -> {
                val tab = HomeFlowContract.Tab.MY_TRIPS
                screens.add(
                    AppScreen.HomeFlow(
                        HomeFlowContract.InputData.Default(
                            tab = tab, isRestricted = isRestricted
                        )
                    )
                )
                screens.add(
                    AppScreen.AudioPlayerFullScreen(FullScreenAudioPlayerScreenContract.InputData).wrapInTopFlow()
                )
            }

            // Reached only with no push destination. Only the first tour is used: with tours [A,
            // B] the trips tab opens tour A's details, with every pre-trip, day, time-slot and
            // activity id null.
            activeTours.isNotEmpty() -> {
                val tab = HomeFlowContract.Tab.MY_TRIPS
                val tourDetailsScreen = HomeFlowContract.InputData.TourDetails(
                    tab = tab,
                    isRestricted = isRestricted,
                    tourId = activeTours.first().tourId,
                    preTripItems = null,
                    preTripItemTypeId = null,
                    dayId = null,
                    timeSlotId = null,
                    activityId = null
                )
                screens.add(AppScreen.HomeFlow(tourDetailsScreen))
            }

            else -> {
                // Reached when no push branch above matched and activeTours is empty; the home
                // screen built here opens on EXPLORE with the caller's restriction.
                val tab = when {
                    isRestricted -> HomeFlowContract.Tab.EXPLORE
                    activeTours.isNotEmpty() -> HomeFlowContract.Tab.MY_TRIPS
                    else -> HomeFlowContract.Tab.EXPLORE
                }
                screens.add(
                    when {
                        pushDestination is PushDestination.Chat -> {
                            AppScreen.HomeFlow(
                                HomeFlowContract.InputData.Default(
                                    tab = pushDestination.toHomeTab(), isRestricted = isRestricted
                                )
                            )
                        }

                        pushDestination is PushDestination.Tours -> {
                            AppScreen.HomeFlow(
                                HomeFlowContract.InputData.Default(
                                    tab = pushDestination.toHomeTab(), isRestricted = isRestricted
                                )
                            )
                        }

                        else -> {
                            AppScreen.HomeFlow(
                                HomeFlowContract.InputData.Default(
                                    tab = tab, isRestricted = isRestricted
                                )
                            )
                        }
                    }
                )
            }
        }

        Logger.log(Logger.Priority.INFO, null, "handleRegularAuth: screens=${screens.joinToString { it.javaClass.simpleName }}")

        return screens
    }

    /**
     * Handles magic link auth.
     */
    fun handleMagicAuth(
        result: MagicLinkVerificationResult,
        branchData: BranchStartup,
        lastRequest: AuthRequest?
    ): List<NavigationScreen> {
        val screens = mutableListOf<NavigationScreen>()

        // The result, startup data and last request are logged together before the tab is chosen.
        Logger.log(Logger.Priority.INFO, null, "handleMagicAuth: result=$result, branchData=$branchData, lastRequest=$lastRequest")

        // Determine target tab from branchData or lastRequest
        val targetTab = branchData.toHomeTab() ?: lastRequest?.toHomeTab() ?: HomeFlowContract.Tab.EXPLORE

        // Verified or expired link: Home + optional details screen
        // Any other result: restricted Home fallback

        when (result) {
            is MagicLinkVerificationResult.Verified -> {
                // A verified link keeps the deep-link home input data and takes its restriction
                // from the verification result.
                val baseScreen = branchData.toHomeScreen(targetTab, result.isRestricted)
                // As in handleDeepLink, the home screen goes first and any detail screen follows
                // it.
                screens.add(baseScreen)

                // Details screen if applicable
                val detailsScreen = branchData.toScreen()
                if (detailsScreen != null) {
                    screens.add(detailsScreen.wrapInTopFlow())
                }
            }

            is MagicLinkVerificationResult.Error.LinkExpired -> {
                // An expired link is handled like a verified one and still opens the deep-link
                // target, using the restriction flag carried by the expired result.
                val baseScreen = branchData.toHomeScreen(targetTab, result.isRestricted)
                screens.add(baseScreen)

                // Same detail lookup as the verified case, so only ItineraryDetails, Permissions
                // and TripType startups add a second screen.
                val detailsScreen = branchData.toScreen()
                if (detailsScreen != null) {
                    screens.add(detailsScreen.wrapInTopFlow())
                }
            }

            else -> {
                // Safe Home fallback as restricted user
                screens.add(AppScreen.HomeFlow(HomeFlowContract.InputData.Default(targetTab, true)))
            }
        }

        // Logs the class names of the chosen screens, in order.
        Logger.log(Logger.Priority.INFO, null, "handleMagicAuth: screens=${screens.joinToString { it.javaClass.simpleName }}")

        return screens
    }

    /**
     * Handles logIn (navigates to Home).
     */
    fun handleLogIn(isRestricted: Boolean, request: AuthRequest): List<NavigationScreen> {
        // Always yields exactly one screen; the restriction comes from the caller and the tab from
        // the request.
        val screens = mutableListOf<NavigationScreen>()

        Logger.log(Logger.Priority.INFO, null, "handleLogIn: isRestricted=$isRestricted request=$request")

        // All regular login → Home with the tab matching the auth caller
        val startTab = request.toHomeTab()
        // For example, a request whose caller is Itinerary opens Default(MY_TRIPS, isRestricted)
        // because of the mapping in AuthRequest.toHomeTab.
        screens.add(AppScreen.HomeFlow(HomeFlowContract.InputData.Default(startTab, isRestricted)))

        Logger.log(Logger.Priority.INFO, null, "handleLogIn: screens=${screens.joinToString { it.javaClass.simpleName }}")

        return screens
    }

    /**
     * Handles verification required (ChangeEmailResult.VerificationRequired).
     * Returns a single AuthVerificationScreen to continue the appropriate flow.
     *
     * @param result The VerificationRequired result with email and short code flag
     * @param request The original AuthRequest providing the caller
     * @return NavigationScreen for AuthVerification
     */
    fun handleVerificationRequired(
        result: ChangeEmailResult.VerificationRequired,
        request: AuthRequest
    ): NavigationScreen =
        // Pass through the caller from AuthRequest
        AppScreen.AuthVerification(
            AuthVerificationScreenContract.InputData(
                email = result.email,
                alwaysAllowShotCodes = result.alwaysAllowShortCodes,
                authCaller = request.caller
            )
        )

    /**
     * Handles logOut (navigates to Home as restricted).
     */
    fun handleLogOut(): List<NavigationScreen> {
        // Takes no input, so every logout yields the same single restricted EXPLORE home screen.
        val screens = mutableListOf<NavigationScreen>()
        screens.add(AppScreen.HomeFlow(HomeFlowContract.InputData.Default(
            tab = HomeFlowContract.Tab.EXPLORE, isRestricted = true
        )))

        // Only the outgoing screen list is logged here; there is no input to log.
        Logger.log(Logger.Priority.INFO, null, "handleLogOut: screens=${screens.joinToString { it.javaClass.simpleName }}")

        return screens
    }

    // Helpers for determining tab from various inputs

    private fun AuthRequest.toHomeTab(): HomeFlowContract.Tab = when (caller) {
        is AuthCaller.Trips       -> HomeFlowContract.Tab.MY_TRIPS
        is AuthCaller.Assistant   -> HomeFlowContract.Tab.ASSISTANT
        is AuthCaller.Profile     -> HomeFlowContract.Tab.PROFILE
        is AuthCaller.Itinerary   -> HomeFlowContract.Tab.MY_TRIPS
    }

    /**
     * Returns null for startup kinds with no tab of their own (the two legacy links and Unknown),
     * so callers fall through to the last request or to EXPLORE. For example, a MagicAuth startup
     * with a Profile caller resolves to PROFILE in handleMagicAuth.
     */
    private fun BranchStartup.toHomeTab(): HomeFlowContract.Tab? = when (this) {

        is BranchStartup.Explore,
        is BranchStartup.SearchResult,
        is BranchStartup.TripType,
        is BranchStartup.ItineraryDetails,
            -> HomeFlowContract.Tab.EXPLORE

        is BranchStartup.MyTrips,
        is BranchStartup.TourDetails,
        is BranchStartup.AddTourParticipant,
        is BranchStartup.Legacy.GroupTourInviteLink,
            -> HomeFlowContract.Tab.MY_TRIPS

        is BranchStartup.Chat
            -> HomeFlowContract.Tab.ASSISTANT

        is BranchStartup.Profile,
        is BranchStartup.Permissions
            -> HomeFlowContract.Tab.PROFILE

        is BranchStartup.Legacy.MagicAuth,
        is BranchStartup.Legacy.UserItinerarySharingLink,
        is BranchStartup.Unknown
            -> null
    }

    /**
     * Exhaustive over the four push kinds, so a new PushDestination subtype stops compiling until
     * it is mapped here.
     */
    private fun PushDestination.toHomeTab(): HomeFlowContract.Tab = when (this) {
        is PushDestination.Chat -> HomeFlowContract.Tab.ASSISTANT
        is PushDestination.Tours -> HomeFlowContract.Tab.MY_TRIPS
        is PushDestination.ChatThread -> HomeFlowContract.Tab.ASSISTANT
        is PushDestination.AudioPlayer -> HomeFlowContract.Tab.MY_TRIPS
    }

    // Branch startup data mapping
    @Suppress("CyclomaticComplexMethod")
    private fun BranchStartup.toHomeScreen(tab: HomeFlowContract.Tab, isRestricted: Boolean): NavigationScreen {
        // The tab is always the caller's argument and is never derived here; this method only
        // picks the input-data shape. For example, a TourDetails startup copies its tour, day,
        // time-slot and activity ids into the home input data, while an ItineraryDetails startup
        // gets Default and is opened by toScreen.
        val homeInputData = when (this) {
            is BranchStartup.Explore -> HomeFlowContract.InputData.Explore(
                tab = tab,
                isRestricted = isRestricted,
                itineraryId = this.itineraryId
            )

            is BranchStartup.SearchResult -> HomeFlowContract.InputData.SearchResult(
                tab = tab,
                isRestricted = isRestricted,
                tripTypeIds = this.tripTypeIds,
                regionsIds = this.regionsIds,
                query = this.query
            )

            is BranchStartup.MyTrips -> HomeFlowContract.InputData.MyTrips(
                tab = tab,
                isRestricted = isRestricted,
                tourId = this.tourId
            )

            is BranchStartup.TourDetails -> HomeFlowContract.InputData.TourDetails(
                tab = tab,
                isRestricted = isRestricted,
                tourId = this.tourId,
                preTripItems = this.preTripItems,
                preTripItemTypeId = this.preTripItemTypeId,
                dayId = this.dayId,
                timeSlotId = this.timeSlotId,
                activityId = this.activityId
            )

            is BranchStartup.Chat -> {
                // A chat link with a conversation id opens that thread; without one it opens the
                // assistant tab through the Default input data.
                val threadSid = this.twilioConversationSid
                if (threadSid != null) {
                    HomeFlowContract.InputData.ChatThread(
                        tab = tab,
                        isRestricted = isRestricted,
                        conversationSid = threadSid
                    )
                } else {
                    HomeFlowContract.InputData.Default(tab = tab, isRestricted = isRestricted)
                }
            }

            else -> HomeFlowContract.InputData.Default(tab = tab, isRestricted = isRestricted)
        }

        // Every startup kind produces a HomeFlow screen, so callers always have a base screen even
        // for Unknown.
        return AppScreen.HomeFlow(homeInputData)
    }

    /**
     * Only three startup kinds produce a screen stacked above home; callers wrap it in the top
     * flow, and null means home alone.
     */
    private fun BranchStartup.toScreen(): NavigationScreen? = when (this) {
        is BranchStartup.ItineraryDetails -> {
            // The itinerary id from the link is passed straight through to the details screen's
            // input data.
            AppScreen.ItineraryDetails(
                ItineraryDetailsScreenContract.InputData(
                    itineraryId = this.itineraryId
                )
            )
        }

        is BranchStartup.Permissions -> {
            // Permissions needs no input data, and its home screen opens on PROFILE through
            // toHomeTab.
            AppScreen.UserPermissions
        }

        is BranchStartup.TripType -> {
            // The trip type id is passed through; the name is not taken from the link.
            AppScreen.TripType(
                TripTypeScreenContract.InputData(
                    tripTypeId = this.tripTypeId, tripTypeName = ""
                )
            )
        }

        // Other startups are handled via HomeFlowContract.InputData (baseScreen)
        else -> null
    }
}
