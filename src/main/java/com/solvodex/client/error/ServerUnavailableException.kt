/*
 * Carries no cause, so isCritical falls to the RuntimeException branch and returns true.
 */
package com.solvodex.client.error

class ServerUnavailableException : RuntimeException()
