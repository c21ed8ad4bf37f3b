/*
 * Describes the content of each permission rationale screen as a sealed hierarchy, grouped by
 * permission kind: an icon drawable, a title, a message and optional confirm and dismiss labels.
 * Location cases pick one of two messages from their guide flag, while Notification cases are
 * fixed singletons. Every case also gets a tag derived from all five values.
 */
package com.solvodex.client.permissions.rational

import com.solvodex.client.R
import com.solvodex.client.uikit.Text
import kotlin.collections.listOf

/**
 * A null ok or cancel means the rationale screen hides that button.
 */
sealed class RationalData(
    val icon: Int,
    val title: Text,
    val message: Text,
    val ok: Text?,
    val cancel: Text?,
) {

    @Suppress("unused")
    sealed class Location(
        icon: Int,
        title: Text,
        message: Text,
        ok: Text?,
        cancel: Text?,
    ) : RationalData(icon, title, message, ok, cancel) {

        /**
         * guide true selects the guide message; false selects the user message, which gets a
         * one-item argument list holding another string resource.
         */
        data class NavigateWithEase(val guide: Boolean) : Location(
            R.drawable.permission_navigate_with_easy,
            Text.Res(R.string.permissions_location_rational_title),
            when {
                guide -> Text.Res(R.string.permissions_location_rational_message_guide)
                else -> Text.Res(R.string.permissions_location_rational_message_user, listOf(
                    Text.Res(R.string.CompanyName)
                ))
            },
            Text.Res(R.string.permissions_location_rational_ok),
            Text.Res(R.string.permissions_location_rational_cancel),
        )

        /**
         * Uses the same guide switch as NavigateWithEase but with the via-system-settings strings
         * and a different drawable.
         */
        data class SystemSettings(val guide: Boolean) : Location(
            R.drawable.permission_denied_permanently,
            Text.Res(R.string.permissions_location_rational_via_system_settings_title),
            when {
                guide -> Text.Res(R.string.permissions_location_rational_via_system_settings_message_guide)
                else -> Text.Res(R.string.permissions_location_rational_via_system_settings_message_user, listOf(
                    Text.Res(R.string.CompanyName)
                ))
            },
            Text.Res(R.string.permissions_location_rational_via_system_settings_ok),
            Text.Res(R.string.permissions_location_rational_via_system_settings_cancel),
        )
    }

    @Suppress("unused")
    sealed class Notification(
        icon: Int,
        title: Text,
        message: Text,
        ok: Text?,
        cancel: Text?,
    ) : RationalData(icon, title, message, ok, cancel) {

        /**
         * A data object, so there is one instance with generated equals and toString.
         */
        data object GetNotified : Notification(
            R.drawable.permission_notification,
            Text.Res(R.string.permissions_notification_rational_title),
            Text.Res(R.string.permissions_notification_rational_message),
            Text.Res(R.string.permissions_notification_rational_ok),
            Text.Res(R.string.permissions_notification_rational_cancel),
        )

        data object SystemSettings : Notification(
            R.drawable.permission_notification_via_settings,
            Text.Res(R.string.permissions_notification_rational_via_settings_title),
            Text.Res(R.string.permissions_notification_rational_via_settings_message),
            Text.Res(R.string.permissions_notification_rational_via_settings_ok),
            Text.Res(R.string.permissions_notification_rational_via_settings_cancel),
        )
    }

    /**
     * Computed in the base constructor after the five properties are set: their string forms are
     * joined, hashed and printed in decimal, so the tag may be negative, a null label contributes
     * "null", and two cases differ only if their texts' toString outputs or icons differ.
     */
    val tag: String = "$title$message$cancel$ok$icon".hashCode().toString()

}
