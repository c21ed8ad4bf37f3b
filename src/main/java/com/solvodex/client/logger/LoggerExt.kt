/*
 * Gives Logger short overloads per priority, and each one ends in a single Logger.log call with a
 * priority, an optional tag, message, throwable and, for some error overloads, a map of args. The
 * Logger.d/i/w/e extensions take ready strings. The top-level info/debug/error/warn functions take
 * a message lambda and call it before Logger.log is reached.
 */
package com.solvodex.client.logger

fun Logger.d(message: String) {
    log(Logger.Priority.DEBUG, null, message)
}

/**
 * The lambda is always invoked here, with no priority check first. Because the function is inline,
 * the lambda may use or return from the caller's scope.
 */
inline fun info(tag: String? = null, message: () -> String) {
    Logger.log(Logger.Priority.INFO, tag, message())
}

inline fun debug(tag: String? = null, message: () -> String) {
    Logger.log(Logger.Priority.DEBUG, tag, message())
}

inline fun error(tag: String? = null, e: Throwable? = null, message: () -> String) {
    Logger.log(Logger.Priority.ERROR, tag, message(), e)
}

inline fun warn(tag: String? = null, e: Throwable? = null, message: () -> String) {
    Logger.log(Logger.Priority.WARN, tag, message(), e)
}

fun Logger.d(tag: String?, message: String) {
    log(Logger.Priority.DEBUG, tag, message)
}

fun Logger.d(tag: String?, message: String, error: Throwable) {
    log(Logger.Priority.DEBUG, tag, message, error)
}

fun Logger.i(message: String) {
    log(Logger.Priority.INFO, null, message)
}

fun Logger.i(tag: String, message: String) {
    log(Logger.Priority.INFO, tag, message)
}

fun Logger.w(tag: String?, message: String, error: Throwable? = null) {
    log(Logger.Priority.WARN, tag, message, error)
}

/**
 * The named argument skips the message, so Logger.log gets only the throwable at WARN with no tag.
 */
fun Logger.w(error: Throwable) {
    log(Logger.Priority.WARN, null, error = error)
}

fun Logger.e(tag: String?, message: String, error: Throwable) {
    log(Logger.Priority.ERROR, tag, message, error)
}

/**
 * A null args map is passed through as is, together with a null throwable.
 */
fun Logger.e(tag: String?, message: String, args: Map<String, String>?) {
    log(Logger.Priority.ERROR, tag, message, null, args)
}

fun Logger.e(tag: String?, message: String, error: Throwable, args: Map<String, String>?) {
    log(Logger.Priority.ERROR, tag, message, error, args)
}

fun Logger.e(tag: String?, message: String) {
    log(Logger.Priority.ERROR, tag, message)
}

fun Logger.e(tag: String?, error: Throwable) {
    log(Logger.Priority.ERROR, tag, error = error)
}

fun Logger.e(error: Throwable) {
    log(Logger.Priority.ERROR, null, error = error)
}

fun Logger.e(message: String, args: Map<String, String>?) {
    log(Logger.Priority.ERROR, null, message, null, args)
}

/**
 * Makes the same call as Logger.e(error): ERROR priority with no tag and no message.
 */
fun Logger.logE(throwable: Throwable) {
    log(Logger.Priority.ERROR, null, error = throwable)
}
