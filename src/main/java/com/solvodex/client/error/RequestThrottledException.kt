/*
 * No cause, so isCritical reaches the RuntimeException branch, where null != false gives true:
 * critical.
 */
package com.solvodex.client.error

class RequestThrottledException : RuntimeException()
