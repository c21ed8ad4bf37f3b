/*
 * Declared order sets the ordinals, so compareTo ranks COSMETIC lowest and BLOCKER highest.
 */
package com.solvodex.client.features.feature_in_app_update

enum class UpdatePriority { COSMETIC, MINOR, SIGNIFICANT, MAJOR, CRITICAL, BLOCKER }
