/*
 * Four activity categories, from THINGS_TO_DO through to TRANSPORTATION.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class ActivityType {
    THINGS_TO_DO,
    FOOD_AND_DRINK,
    LODGING,
    TRANSPORTATION
}
