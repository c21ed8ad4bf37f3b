/*
 * Presentation model for a chat's member list: it merges the current user, the thread and the
 * participants into one domain state, maps that to UI state and reacts to row events. onCreate
 * subscribes to the three streams and then starts a participant fetch, whose results arrive
 * through the participant stream rather than as a return value. Clicking a row opens that member's
 * profile. Clicking a row's end control shows a call dialog and routes the chosen action to the
 * dialer, WhatsApp or Skype.
 */
package com.solvodex.client.ui.assistant.screen.chat_members

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractor
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.v2.domain.repository.DataRepository

class ChatMembersScreenPm(
    private val dataRepository: DataRepository,
    private val externalAppInteractor: ExternalAppInteractor,
    private val conversationInteractor: ConversationInteractor,
    private val mapper: ChatMembersScreenContract.ScreenMapper,
    inputData: ChatMembersScreenContract.InputData,
    services: Services,
) : BaseListPm<ChatMembersScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * WhatsApp and Skype availability is read once, when the state is built; later updates only
     * copy user, thread or participants, so these flags keep their first values.
     */
    private val domainState =
        state(
            ChatMembersScreenContract.DomainState(
                user = Data(),
                thread = Data(),
                participants = Data(),
                whatsAppAvailable = externalAppInteractor.isAvailable(ExternalApp.WhatsApp),
                skypeAvailable = externalAppInteractor.isAvailable(ExternalApp.Skype),
            )
        )

    val uiState =
        state {
            // Every domain change is mapped in full, and doOnNext pushes the mapped items into
            // itemsState so the list and the rest of the UI state come from the same mapping.
            domainState
                .observable
                .map(mapper::mapState)
                .doOnNext { accept(itemsState, it.items) }
        }

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ChatMembers")

    override fun onCreate() {
        super.onCreate()
        // Each subscription replaces only its own field through copy, so the three streams can
        // emit in any order without overwriting one another.
        untilDestroy(dataRepository.observeUser()) { data ->
            update(domainState) { it.copy(user = data) }
        }
        untilDestroy(conversationInteractor.observeThread(inputData.id.sid)) { data ->
            update(domainState) { it.copy(thread = data) }
        }
        untilDestroy(conversationInteractor.observeParticipants(inputData.id.sid)) { data ->
            update(domainState) { it.copy(participants = data) }
        }
        // The fetch starts only after the observers are in place; it takes the full id, while the
        // observers key on id.sid.
        conversationInteractor.fetchParticipants(inputData.id)
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                val item = event.item
                // Clicks on other item types, or on rows whose parcel is not a Participant, are
                // ignored.
                if (item is RowTwoLinesItem && item.parcel is Participant) handleMemberClicked(item.parcel)
            }
            is RowTwoLinesItem.EndModelClicked -> if (event.parcel is Participant) handleCallParcel(event.parcel)
        }
    }

    private fun handleMemberClicked(participant: Participant) {
        router.navigateTo(AppScreen.ChatMemberProfile(ChatMemberProfileScreenContract.InputData(inputData.id, participant.id)))
    }

    private fun handleCallParcel(participant: Participant) {
        val domain = domainState.value
        // Until the user has loaded, a tap on the call control shows no dialog and does nothing.
        val user = domain.user.content ?: return
        untilDestroySingle("call_dialog") {
            dialogControl.showForResult(
                mapper.mapParticipantDialog(
                    inputData.id.sid,
                    participant,
                    user,
                    domain.whatsAppAvailable,
                    domain.skypeAvailable,
                )
            )?.parcel?.let { parcel ->
                // The action comes either directly or wrapped in a clicked parcel item
                (parcel as? ChatUiMapper.DialogAction ?: (parcel as? ItemClicked)?.item?.let { item -> (item as? ParcelItem)?.parcel as? ChatUiMapper.DialogAction })?.let {
                    // A null dialog result, a parcel that is neither a DialogAction nor an
                    // ItemClicked wrapping a ParcelItem that holds one, or any other DialogAction
                    // kind leads to no navigation.
                    when (it) {
                        is ChatUiMapper.DialogAction.Phone -> router.navigateTo(AppScreen.Dialer(it.phone))
                        is ChatUiMapper.DialogAction.WhatsApp -> router.navigateTo(AppScreen.WhatsApp(it.phone))
                        is ChatUiMapper.DialogAction.Skype -> router.navigateTo(AppScreen.Skype(it.phone))
                        else -> Unit
                    }
                }
            }
        }
    }
}
