/*
 * Forwards Logger calls to Timber by mapping each Logger priority to its android.util.Log level.
 * Extra args are folded into the message text. A non-null tag is set on Timber for that call only;
 * otherwise Timber picks its own tag.
 */
package com.solvodex.client

import android.util.Log
import com.solvodex.client.logger.Logger
import timber.log.Timber

class TimberLoggerListener : Logger.Listener {
  override fun log(priority: Logger.Priority, tag: String?, message: String?, error: Throwable?, args: Map<String, String>?) {
    val timberPriority = toTimberPriority(priority)
    // A null message stays null, so any args are dropped with it.
    val message2 = if (message != null) appendArgs(message, args) else null
    if (tag != null) {
      Timber.tag(tag).log(timberPriority, error, message2)
    } else {
      Timber.log(timberPriority, error, message2)
    }
  }

  private fun appendArgs(message: String, args: Map<String, String>?): String {
    // Example: message "saved" with args {id=3, n=2} becomes "saved, id=3, n=2", since
    // joinToString uses ", " between entries. Null or empty args leave the message unchanged.
    return if (args != null && !args.isEmpty()) {
       message + ", " + args.entries.joinToString { "${it.key}=${it.value}" }
     } else {
       message
    }
  }

  private fun toTimberPriority(priority: Logger.Priority) =
    when (priority) {
      Logger.Priority.VERBOSE -> Log.VERBOSE
      Logger.Priority.DEBUG -> Log.DEBUG
      Logger.Priority.INFO -> Log.INFO
      Logger.Priority.WARN -> Log.WARN
      Logger.Priority.ERROR -> Log.ERROR
      Logger.Priority.ASSERT -> Log.ASSERT
    }
}
