/*
 * Unchecked exception with a fixed message, for an unsupported navigation message.
 */
package com.solvodex.client.navigation.error

class UnsupportedNavigationMessageException : RuntimeException("Unsupported Navigation Message")
