/*
 * Runs an action with the progress shown and hides it in the finally block whether the action
 * returns or throws, so each true call gets a matching false.
 */
package com.solvodex.client.uikit.blocking_progress

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger

suspend fun BlockingProgress.withProgress(
    handleError: (Throwable) -> Unit = {
        Logger.log(Logger.Priority.ERROR, "BlockingProgress", "Error when run action", it)
    },
    action: suspend () -> Unit,
) {
    try {
        setVisibility(true)
        action.invoke()
    } catch (e: Throwable) {
        // A throwable that passes rethrowCancellationException goes to handleError, which by
        // default logs it at ERROR priority, and withProgress then returns normally.
        e.rethrowCancellationException()
        handleError(e)
    } finally {
        setVisibility(false)
    }
}
