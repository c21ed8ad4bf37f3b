/*
 * Declares the Retrofit HTTP endpoints the chat feature calls: conversation sync, token fetch,
 * notification-level and reactivation posts, participant lookup by unique name, and message
 * templates. Retrofit generates the implementation, and every method is a suspend function, so
 * each call must run inside a coroutine.
 */
package com.solvodex.client.features.feature_chat.data.network

import com.solvodex.client.features.feature_chat.data.model.dto.ActivateConversationBody
import com.solvodex.client.features.feature_chat.data.model.dto.ChangeNotificationLevelBody
import com.solvodex.client.features.feature_chat.data.model.dto.MessageTemplatesResponse
import com.solvodex.client.features.feature_chat.data.model.dto.ParticipantsResponse
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.data.models.response.TwilioTokensResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatService {

    /**
     * The type filter is fixed in the path's query string; Retrofit appends after, and appends id
     * only when it is non-null.
     */
    @GET("client/sync/?type=twilio_conversation")
    suspend fun getConversations(
        @Query("after") after: Long,
        @Query("id") id: Long? = null
    ): List<ClientSyncResponse>

    @GET("client/auth/twilio/")
    suspend fun getTwilioToken(): TwilioTokensResponse

    @POST("client/chat/set_conversation_notification_level/")
    suspend fun changeNotificationLevel(@Body body: ChangeNotificationLevelBody)

    @POST("client/chat/reactivate_conversation/")
    suspend fun activateConversation(@Body body: ActivateConversationBody)

    /**
     * Retrofit substitutes uniqueName into this path segment and URL-encodes it.
     */
    @GET("client/chat/conversation/{uniqueName}/")
    suspend fun getParticipants(@Path("uniqueName") uniqueName: String): ParticipantsResponse

    @GET("client/chat/templated_chat_messages/")
    suspend fun getTemplates(): MessageTemplatesResponse
}
