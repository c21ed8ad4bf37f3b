/*
 * Declares one contract: provide the File where logs are kept.
 */
package com.solvodex.client.logger

import java.io.File

interface LogsHolder {
    fun getLogFile(): File
}
