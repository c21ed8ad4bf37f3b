/*
 * Exception with no message or cause, passed along when content mapping fails.
 */
package com.solvodex.client.base

class BreadcrumbException : Exception()
