package com.solvodex.client.base

/**
 * An error carried in Data when there is nothing to show.
 */
class DataError(message: String) : Exception(message) {
    companion object {
        /**
         * One shared instance; its stack trace shows where it was created, not where it is thrown.
         */
        val ERROR_EMPTY_CACHE = DataError("The cache is empty")
    }
}
