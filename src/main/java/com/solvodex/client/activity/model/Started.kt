/*
 * Result carrying no data; every reference is the same singleton instance.
 */
package com.solvodex.client.activity.model

object Started : Result
