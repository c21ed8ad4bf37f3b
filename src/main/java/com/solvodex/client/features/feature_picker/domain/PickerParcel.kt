/*
 * Marker interface with no members.
 */
package com.solvodex.client.features.feature_picker.domain

interface PickerParcel
