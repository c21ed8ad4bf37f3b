/*
 * Holds one log entry between the log call and the file write.
 */
package com.solvodex.client.logger

data class LogItem(
    val createdAt: String,
    val priority: Logger.Priority,
    val tag: String,
    val message: String?,
    val error: Throwable?,
    val args: Map<String, String>?,
)
