/*
 * A two-state notification setting, either ENABLED or DISABLED, with nothing else.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class NotificationStatus { ENABLED, DISABLED }
