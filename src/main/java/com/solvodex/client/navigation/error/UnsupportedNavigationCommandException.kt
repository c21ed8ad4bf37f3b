/*
 * Raised for an unsupported navigation command. It extends Exception, not RuntimeException.
 */
package com.solvodex.client.navigation.error

class UnsupportedNavigationCommandException : Exception("Unsupported Navigation Command")
