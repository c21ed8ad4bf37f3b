/*
 * Flags telling InsetsHelper which system bar insets a container absorbs as padding.
 */
package com.solvodex.client.uikit.container

interface ViewContainer {
    var fitStatusBar: Boolean
    var fitNavigationBar: Boolean
}
