/*
 * Restarts the repository by logging, then running dispose and init in that order.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger

internal suspend fun ConversationRepositoryImpl.disposeAndInit() {
    Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "Dispose and init")
    dispose()
    init()
}
