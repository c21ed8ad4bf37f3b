/*
 * Exception with no message or cause; only its type carries meaning.
 */
package com.solvodex.client.items

class DelegateNotFoundException : Exception()
