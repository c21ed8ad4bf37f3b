/*
 * Models permission data as two optional nested maps, each keyed first by a scope key and then by
 * an action key, plus two flags that can bypass them. Scope and Action supply those string keys,
 * and Actions states whether a check needs every listed action or just one.
 */
package com.solvodex.client.v2.domain.model

data class Permissions(
    val accessGroupsEnabled: Boolean,
    val fullAccess: Boolean,
    val scopedAllTags: Map<String, Map<String, Boolean>>?,
    val perms: Map<String, Map<String, List<Int>>>?,
) {
    /**
     * Each key must match the outer keys stored in scopedAllTags and perms for a lookup to find
     * anything.
     */
    enum class Scope(val key: String) {
        USER("user"),
        CHECK_IN("checkin"),
        CHAT("chat"),
    }

    enum class Action(val key: String) {
        READ("read"),
        WRITE("write"),
        UPDATE_EMAIL("update_email"),
        UPDATE_PHONE("update_phone"),
        UPDATE_DETAILS("update_details"),
        READ_EMAIL("read_email"),
        READ_PHONE("read_phone"),
        READ_DETAILS("read_details"),
        READ_CONTACT_INFO("read_contact_info"),
        READ_FULL_NAME("read_full_name"),
        READ_LOCATION("read_location"),
        REPORT_LOCATION("report_location"),
        REPORT_LOCATION_X2("report_location_x2"),
        LIST("list"),
        DISABLE_MOBILE_APP_ACCESS("disable_mobile_app_access"),
    }

    /**
     * Being sealed, Actions lets isGranted branch exhaustively with when and no else case.
     */
    sealed interface Actions {
        val values: List<Action>
        data class All(override val values: List<Action>) : Actions
        data class Any(override val values: List<Action>) : Actions
    }
}
