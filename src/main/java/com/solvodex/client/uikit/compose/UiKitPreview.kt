package com.solvodex.client.uikit.compose

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview setup shared by the UiKit composables.
 */
@Preview(showBackground = true)
annotation class UiKitPreview
