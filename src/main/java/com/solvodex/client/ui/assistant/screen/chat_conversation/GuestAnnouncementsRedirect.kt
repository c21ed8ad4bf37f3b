/*
 * Runs on a Unit signal and checks two things: the current user's role and the kind of thread that
 * was opened. Only when both match does it look up the support thread inside pm.untilPause, then
 * leave this screen and open the found thread through the router.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.AppScreen
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.v2.domain.model.UserRole

// A guest opening the announcements thread is sent on to their support thread.
internal class GuestAnnouncementsRedirect(
    private val pm: ChatConversationScreenPm,
    private val inputData: ChatConversationScreenContract.InputData,
) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {
        // A user whose content is still null is not treated as a guest, so nothing happens.
        if (pm.domainState.value.user.content?.userRole == UserRole.GUEST) {
            val conversationId = inputData.thread.id
            if (conversationId is Conversation.Id.Announcements) {
                pm.untilPause {
                    val conversation = pm.conversationInteractor.getGuestSupportThread(conversationId)

                    // A null lookup result leaves the user on the current screen with no message.
                    if (conversation != null) {
                        pm.router.exit()
                        pm.router.navigateTo(
                            AppScreen.ChatConversation(
                                inputData = ChatConversationScreenContract.InputData(
                                    thread = conversation,
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
