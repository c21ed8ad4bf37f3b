/*
 * Builds analytics events as flat string-keyed maps. Each companion factory creates a fresh map,
 * stamps it with a numeric event id from Id and the current ISO-8601 time, then adds its own
 * fields through small helpers that leave out null values. Key holds the wire name of every field
 * and Id the wire number of every event type, so renaming or renumbering either changes what
 * consumers of the map receive. The map stays mutable after construction: screen and prevScreen
 * read and write two more keys on it, and timestamp parses the stored time string back into epoch
 * milliseconds.
 */
package com.solvodex.client.analytics_cp.domain.model

import com.solvodex.client.analytics.AnalyticsEvent
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * Equality and hashCode come from eventId and the contents of params. The factories below never
 * pass eventId, so on events they build it stays 0, and the numeric id travels in params under
 * Key.EVENT_ID instead.
 */
data class CpAnalyticsEvent(
        val eventId: Long = 0,
        override val params: MutableMap<String, Any> = mutableMapOf()
) : AnalyticsEvent() {

    companion object {

        /**
         * Writes full date, time with milliseconds, and the zone offset, so a string made here can
         * be parsed back to the exact instant by ISO_PARSER.
         */
        private val ISO_FORMATTER = ISODateTimeFormat.dateTime()

        /**
         * A lenient ISO parser used only by the timestamp getter; it accepts the formatter's
         * output as well as shorter ISO forms.
         */
        private val ISO_PARSER = ISODateTimeFormat.dateTimeParser()

        /**
         * Events with no payload carry exactly two keys. ScreenOpened() yields {event=1,
         * ts=<now>}, and the ScreenClosed, WebSocketUpdate, app foreground/background and
         * login/logout factories follow the same shape with their own Id.
         */
        fun ScreenOpened() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.SCREEN_OPENED)
                    putTimestamp()
                }
        )

        fun ScreenClosed() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.SCREEN_CLOSED)
                    putTimestamp()
                }
        )

        /**
         * url is non-null, so it is always stored. Each of the three ids is left out when null, so
         * consumers must treat installation_id, session_id and transaction_id as optional.
         */
        fun ApiRequest(
                installationId: String?,
                sessionId: String?,
                requestId: String?,
                url: String
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.API_REQUEST)
                    putTimestamp()
                    putInstallationId(installationId)
                    putSessionId(sessionId)
                    putRequestId(requestId)
                    putUrl(url)
                }
        )

        fun WebSocketUpdate() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.WEB_SOCKET_UPDATE)
                    putTimestamp()
                }
        )

        /**
         * A null message leaves only event and ts in the map. An empty string is still stored,
         * because only null is skipped.
         */
        fun ChatMessageSent(
                message: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.CHAT_MESSAGE_SENT)
                    putTimestamp()
                    putMessage(message)
                }
        )

        fun ChatMessageReceived(
                message: String?,
                sender: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.CHAT_MESSAGE_RECEIVED)
                    putTimestamp()
                    putMessage(message)
                    putSender(sender)
                }
        )

        /**
         * BookingRequested and SelectionChanged write the same two fields and differ only in the
         * event id (7 versus 8).
         */
        fun BookingRequested(
                userTripFlow: Long,
                tour: Long
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.BOOKING_REQUESTED)
                    putTimestamp()
                    putUserTripFlow(userTripFlow)
                    putTour(tour)
                }
        )

        fun SelectionChanged(
                userTripFlow: Long,
                tour: Long
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.SELECTION_CHANGED)
                    putTimestamp()
                    putUserTripFlow(userTripFlow)
                    putTour(tour)
                }
        )

        /**
         * Each name and phone field is checked on its own. ProfileUpdated("A", null, "1") stores
         * first_name and phone but no last_name key.
         */
        fun ProfileUpdated(
                firstName: String?,
                lastName: String?,
                phone: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.PROFILE_UPDATED)
                    putTimestamp()
                    putFirstName(firstName)
                    putLastName(lastName)
                    putPhone(phone)
                }
        )

        fun ItineraryAddedToFavorites(
                itinerary: Long
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.ITINERARY_ADDED_TO_FAVORITES)
                    putTimestamp()
                    putItinerary(itinerary)
                }
        )

        fun ItineraryRemovedFromFavorites(
                itinerary: Long
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.ITINERARY_REMOVED_FROM_FAVORITES)
                    putTimestamp()
                    putItinerary(itinerary)
                }
        )

        /**
         * Only url is required. ExternalLinkViewed(url = u, tour = 5) yields {event=12, ts=...,
         * url=u, tour=5}; the three other ids default to null and are left out.
         */
        fun ExternalLinkViewed(
                url: String,
                tour: Long? = null,
                itinerary: Long? = null,
                tripFlow: Long? = null,
                userTripFlow: Long? = null
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.EXTERNAL_LINK_VIEWED)
                    putTimestamp()
                    putUrl(url)
                    putTour(tour)
                    putItinerary(itinerary)
                    putTripFlow(tripFlow)
                    putUserTripFlow(userTripFlow)
                }
        )

        fun AppGoesToForeground() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.APP_GOES_TO_FOREGROUND)
                    putTimestamp()
                }
        )

        fun AppGoesToBackground() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.APP_GOES_TO_BACKGROUND)
                    putTimestamp()
                }
        )

        fun LoggedIntoApp() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.LOGGED_INTO_APP)
                    putTimestamp()
                }
        )

        fun LoggedOutOfApp() = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.LOGGED_OUT_OF_APP)
                    putTimestamp()
                }
        )

        fun LocationEnabled(
                locationStatus: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.LOCATION_ENABLED)
                    putTimestamp()
                    putLocationStatus(locationStatus)
                }
        )

        fun LocationDisabled(
                locationStatus: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.LOCATION_DISABLED)
                    putTimestamp()
                    putLocationStatus(locationStatus)
                }
        )

        fun NotificationEnabled(
                notificationStatus: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.NOTIFICATION_ENABLED)
                    putTimestamp()
                    putNotificationStatus(notificationStatus)
                }
        )

        fun NotificationDisabled(
                notificationStatus: String?
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.NOTIFICATION_DISABLED)
                    putTimestamp()
                    putNotificationStatus(notificationStatus)
                }
        )

        fun SearchExplore(
                query: String
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.SEARCH_EXPLORE)
                    putTimestamp()
                    putQuery(query)
                }
        )

        /**
         * Both arguments are non-null, so name and booking_number are always present even though
         * the helpers accept null.
         */
        fun SearchBooking(
                name: String,
                bookingNumber: String
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.SEARCH_BOOKING)
                    putTimestamp()
                    putName(name)
                    putBookingNumber(bookingNumber)
                }
        )

        /**
         * Records under Id.CLIENT_ERROR (24) and not API_REQUEST. requestId is stored under the
         * transaction_id key, and the status code is always written because putHttpCode takes a
         * non-null Int.
         */
        fun ApiRequestError(
                installationId: String?,
                sessionId: String?,
                requestId: String?,
                url: String,
                method: String,
                code: Int
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.CLIENT_ERROR)
                    putTimestamp()
                    putInstallationId(installationId)
                    putSessionId(sessionId)
                    putRequestId(requestId)
                    putUrl(url)
                    putHttpMethod(method)
                    putHttpCode(code)
                }
        )

        fun ItineraryCtaClicked(
                url: String
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.ITINERARY_CTA_CLICKED)
                    putTimestamp()
                    putUrl(url)
                }
        )

        fun WebViewUrlOpened(
                url: String
        ) = CpAnalyticsEvent(
                params = mutableMapOf<String, Any>().apply {
                    putEventId(Id.WEB_VIEW_URL_OPENED)
                    putTimestamp()
                    putUrl(url)
                }
        )

        /**
         * A null Id writes nothing. Otherwise the enum's Int value, not its name, is stored, so
         * SCREEN_OPENED becomes 1.
         */
        private fun MutableMap<String, Any>.putEventId(value: Id?) = value?.value?.let { put(Key.EVENT_ID, it) }
        /**
         * Reads the clock at the moment the factory runs, in the default time zone. Because the
         * zone offset is kept in the string, timestamp later returns the same instant whatever
         * zone the device uses.
         */
        private fun MutableMap<String, Any>.putTimestamp() = DateTime.now().toString(ISO_FORMATTER)?.let { put(Key.TIMESTAMP, it) }
        /**
         * The only helper without a null check; any Int, including 0 or negatives, is stored as
         * given.
         */
        private fun MutableMap<String, Any>.putHttpCode(value: Int) = put(Key.URL_HTTP_STATUS, value)
        /**
         * All remaining helpers follow one rule: null means the key is absent, never mapped to
         * null. The map's value type is non-null Any, so a null could not be stored anyway.
         */
        private fun MutableMap<String, Any>.putUrl(value: String?) = value?.let { put(Key.URL, it) }
        private fun MutableMap<String, Any>.putInstallationId(value: String?) = value?.let { put(Key.INSTALLATION_ID, it) }
        private fun MutableMap<String, Any>.putSessionId(value: String?) = value?.let { put(Key.SESSION_ID, it) }
        /**
         * The parameter is called requestId, but it lands under Key.TRANSACTION_ID
         * ("transaction_id").
         */
        private fun MutableMap<String, Any>.putRequestId(value: String?) = value?.let { put(Key.TRANSACTION_ID, it) }
        private fun MutableMap<String, Any>.putMessage(value: String?) = value?.let { put(Key.MESSAGE, it) }
        private fun MutableMap<String, Any>.putSender(value: String?) = value?.let { put(Key.SENDER, it) }
        private fun MutableMap<String, Any>.putTripFlow(value: Long?) = value?.let { put(Key.TRIP_FLOW, it) }
        private fun MutableMap<String, Any>.putUserTripFlow(value: Long?) = value?.let { put(Key.USER_TRIP_FLOW, it) }
        private fun MutableMap<String, Any>.putTour(value: Long?) = value?.let { put(Key.TOUR, it) }
        private fun MutableMap<String, Any>.putFirstName(value: String?) = value?.let { put(Key.FIRST_NAME, it) }
        private fun MutableMap<String, Any>.putLastName(value: String?) = value?.let { put(Key.LAST_NAME, it) }
        private fun MutableMap<String, Any>.putPhone(value: String?) = value?.let { put(Key.PHONE, it) }
        private fun MutableMap<String, Any>.putItinerary(value: Long?) = value?.let { put(Key.ITINERARY, it) }
        private fun MutableMap<String, Any>.putLocationStatus(value: String?) = value?.let { put(Key.LOCATION_STATUS, it) }
        private fun MutableMap<String, Any>.putNotificationStatus(value: String?) = value?.let { put(Key.NOTIFICATION_STATUS, it) }
        private fun MutableMap<String, Any>.putQuery(value: String?) = value?.let { put(Key.QUERY, it) }
        private fun MutableMap<String, Any>.putName(value: String?) = value?.let { put(Key.NAME, it) }
        private fun MutableMap<String, Any>.putBookingNumber(value: String?) = value?.let { put(Key.BOOKING_NUMBER, it) }
        private fun MutableMap<String, Any>.putHttpMethod(value: String?) = value?.let { put(Key.URL_HTTP_METHOD, it) }

    }

    /**
     * Field names exactly as they appear in params. SCREEN and PREV_SCREEN are written only
     * through the screen and prevScreen properties, not by any factory.
     */
    object Key {
        const val EVENT_ID = "event"
        const val TIMESTAMP = "ts"
        const val URL = "url"
        const val URL_HTTP_STATUS = "url_http_status"
        const val URL_HTTP_METHOD = "url_http_method"
        const val INSTALLATION_ID = "installation_id"
        const val SESSION_ID = "session_id"
        const val TRANSACTION_ID = "transaction_id"
        const val MESSAGE = "message"
        const val SENDER = "sender"
        const val TRIP_FLOW = "trip_flow"
        const val USER_TRIP_FLOW = "user_trip_flow"
        const val TOUR = "tour"
        const val ITINERARY = "itinerary"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val PHONE = "phone"
        const val LOCATION_STATUS = "location_status"
        /**
         * The literal is plural ("notifications_status") while the constant name is singular;
         * readers of the map see the literal.
         */
        const val NOTIFICATION_STATUS = "notifications_status"
        const val QUERY = "query"
        const val NAME = "name"
        const val BOOKING_NUMBER = "booking_number"
        const val SCREEN = "screen"
        const val PREV_SCREEN = "previous_screen"
    }

    /**
     * Values are the numbers stored under Key.EVENT_ID. They are assigned by hand, not from
     * ordinal, so reordering entries is harmless, but changing a number changes the meaning of
     * recorded events. NOTIFICATION_TO_USER has no factory here.
     */
    @Suppress("unused")
    enum class Id(val value: Int) {
        SCREEN_OPENED(1),
        SCREEN_CLOSED(2),
        API_REQUEST(3),
        WEB_SOCKET_UPDATE(4),
        CHAT_MESSAGE_SENT(5),
        CHAT_MESSAGE_RECEIVED(6),
        BOOKING_REQUESTED(7),
        SELECTION_CHANGED(8),
        PROFILE_UPDATED(9),
        ITINERARY_ADDED_TO_FAVORITES(10),
        ITINERARY_REMOVED_FROM_FAVORITES(11),
        EXTERNAL_LINK_VIEWED(12),
        APP_GOES_TO_FOREGROUND(13),
        APP_GOES_TO_BACKGROUND(14),
        NOTIFICATION_TO_USER(15),
        LOGGED_INTO_APP(16),
        LOGGED_OUT_OF_APP(17),
        LOCATION_ENABLED(18),
        LOCATION_DISABLED(19),
        NOTIFICATION_ENABLED(20),
        NOTIFICATION_DISABLED(21),
        SEARCH_EXPLORE(22),
        SEARCH_BOOKING(23),
        CLIENT_ERROR(24),
        ITINERARY_CTA_CLICKED(25),
        WEB_VIEW_URL_OPENED(26),
    }

    /**
     * Parses the string stored under ts to epoch milliseconds. The hard cast means an event whose
     * map lacks ts, or holds a non-String there, throws instead of returning a value; events from
     * the factories always have it.
     */
    val timestamp: Long
        get() = ISO_PARSER.parseMillis(params[Key.TIMESTAMP] as String)

    /**
     * The safe cast returns null both when the key is missing and when it holds a non-String
     * value.
     */
    var screen: String?
        get() = params[Key.SCREEN] as? String
        set(value) {
            // Assigning null is ignored, so it never clears a screen already set. Setting "a" then
            // null still reads back "a".
            value?.let { params[Key.SCREEN] = it }
        }

    /**
     * Same rule as screen: null assignments are dropped and an earlier value stays.
     */
    var prevScreen: String?
        get() = params[Key.PREV_SCREEN] as? String
        set(value) {
            value?.let { params[Key.PREV_SCREEN] = it }
        }

    private fun MutableMap<String, Any>.putScreen(value: String?) = value?.let { put(Key.SCREEN, it) }
    private fun MutableMap<String, Any>.putPrevScreen(value: String?) = value?.let { put(Key.PREV_SCREEN, it) }
}
