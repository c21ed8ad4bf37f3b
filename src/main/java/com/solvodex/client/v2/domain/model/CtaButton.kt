/*
 * Call-to-action button holding its label, a Behavior for its action, and optional departure info;
 * both enums include UNKNOWN.
 */
package com.solvodex.client.v2.domain.model

data class CtaButton(
    val text: String,
    val behavior: Behavior,
    val tourDeparture: TourDeparture?,
    val tourDepartures: List<String>?,
) {
    enum class Behavior {
        IN_APP_BROWSER,
        NATIVE_BROWSER,
        PHONE_NUMBER,
        ASSISTANT_CHAT,
        ADD_TO_MY_TRIPS,
        UNKNOWN,
    }

    enum class TourDeparture {
        NEXT_AVAILABLE,
        MOST_RECENT,
        TIME_OF_DEPARTURE,
        UNKNOWN,
    }

}
