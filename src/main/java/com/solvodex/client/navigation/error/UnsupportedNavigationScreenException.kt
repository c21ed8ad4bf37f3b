/*
 * Unchecked exception with a fixed message, for an unsupported navigation screen.
 */
package com.solvodex.client.navigation.error

class UnsupportedNavigationScreenException : RuntimeException("Unsupported Navigation Screen")
