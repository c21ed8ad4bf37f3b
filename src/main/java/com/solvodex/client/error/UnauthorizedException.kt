/*
 * Unchecked exception that isCritical always classifies as non-critical.
 */
package com.solvodex.client.error

class UnauthorizedException : RuntimeException()
