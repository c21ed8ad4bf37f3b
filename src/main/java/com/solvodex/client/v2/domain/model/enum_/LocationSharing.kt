/*
 * Three location sharing levels: disabled, not required, or required.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class LocationSharing {
    DISABLED,
    NOT_REQUIRED,
    REQUIRED,
}
