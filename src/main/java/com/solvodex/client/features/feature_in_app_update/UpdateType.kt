/*
 * Selects between the two Play in-app update flows.
 */
package com.solvodex.client.features.feature_in_app_update

enum class UpdateType { IMMEDIATE, FLEXIBLE }
