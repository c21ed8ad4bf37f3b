/*
 * Defines a marker type whose companion holds shared constants: add and remove action codes, a
 * type count, and string keys naming kinds of synced models. getTOUR_MODELS returns the two
 * tour-related keys as a read-only list. Companion properties are initialized when the companion
 * is first used, so TOUR_MODELS is ready even though it is declared after its getter.
 */
package com.solvodex.client.v2.data.models.dto

interface SyncData {
    companion object {
        /**
         * Remove is 1 and add is 0.
         */
        const val REMOVE_DATA_ACTION = 1
        const val ADD_DATA_ACTION = 0
        const val TRANSPORT_TYPE = "transport_type"
        const val TRIP_TYPE = "trip_type"
        const val TYPES_COUNT = 16
        const val TOUR_ITEM = "tour_participant"
        const val TOUR_TEMPLATE_PREVIEW = "tour_template"
        const val USER = "user"
        const val PRE_TRIP_ITEM = "pre_trip_item"
        const val PRE_TRIP_ITEM_TYPE = "pre_trip_item_type"
        const val ACTIVITY = "activity"
        const val CONVERSATION = "twilio_conversation"
        const val TOUR_OPERATOR = "tour_operator"
        const val COUNTRY = "country"
        const val CURRENCY = "currency"
        const val REGION = "region"
        const val TIMELINE_TYPE = "timeline_type"
        const val ONTRIP_DOCUMENT = "ontrip_document"
        const val ITINERARY = "itinerary"

        fun getTOUR_MODELS(): List<String> {
            return TOUR_MODELS
        }

        private val TOUR_MODELS = listOf(
            TOUR_ITEM,
            TOUR_TEMPLATE_PREVIEW
        )
    }
}
