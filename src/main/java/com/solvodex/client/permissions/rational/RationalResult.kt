/*
 * Models a rationale screen outcome as one of two singleton cases.
 */
package com.solvodex.client.permissions.rational

sealed class RationalResult {
    object Ok : RationalResult()
    object Cancel : RationalResult()
}
