/*
 * Presentation model for a screen that lists the participants of one conversation, taken from the
 * input id, and lets the user open a member's profile or contact them. User, thread and
 * participant streams each write their own field of one immutable domain state. The mapper turns
 * that state into UI state, and its item list also feeds the base list. Tapping a row opens the
 * profile. Tapping a row's end control opens a contact dialog, and the action picked there
 * navigates to the dialer, WhatsApp or Skype.
 */
package com.solvodex.client.ui.assistant.screen.chat_read_status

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
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.v2.domain.repository.DataRepository

class ChatReadStatusScreenPm(
    private val dataRepository: DataRepository,
    private val externalAppInteractor: ExternalAppInteractor,
    private val conversationInteractor: ConversationInteractor,
    private val mapper: ChatReadStatusScreenContract.ScreenMapper,
    inputData: ChatReadStatusScreenContract.InputData,
    services: Services
) : BaseListPm<ChatReadStatusScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * WhatsApp and Skype availability is read once, at construction, and is not rechecked later.
     * User, thread and participants start as empty Data until their streams emit.
     */
    private val domainState = state(
        initialValue = ChatReadStatusScreenContract.DomainState(
            user = Data(),
            messageIndex = inputData.messageIndex,
            isIncoming = inputData.isIncoming,
            senderIdentity = inputData.senderIdentity,
            thread = Data(),
            participants = Data(),
            whatsAppAvailable = externalAppInteractor.isAvailable(ExternalApp.WhatsApp),
            skypeAvailable = externalAppInteractor.isAvailable(ExternalApp.Skype)
        )
    )

    val uiState = state {
        // Each mapped state also pushes its items into itemsState, so the base list always shows
        // the same items as uiState.
        domainState.observable.map(mapper::mapState).doOnNext { itemsState.accept(it.items) }
    }

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ChatReadStatus")

    override fun onCreate() {
        super.onCreate()
        // Each subscription copies in only its own field, so the three streams can emit in any
        // order without overwriting each other's data.
        untilDestroy(dataRepository.observeUser()) { data -> domainState.update { it.copy(user = data) } }
        untilDestroy(conversationInteractor.observeThread(inputData.id.sid)) { data ->
            domainState.update { it.copy(thread = data) }
        }
        untilDestroy(conversationInteractor.observeParticipants(inputData.id.sid)) { data ->
            domainState.update { it.copy(participants = data) }
        }
        // This runs after the participants observer is registered, and its return value is
        // ignored. Fetched participants reach the state only through observeParticipants. It takes
        // the full id, while the observers use id.sid.
        conversationInteractor.fetchParticipants(inputData.id)
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                // Only RowTwoLinesItem rows whose parcel is a Participant respond; any other item
                // or parcel does nothing.
                when (val item = event.item) {
                    is RowTwoLinesItem -> when (val parcel = item.parcel) {
                        is Participant -> handleMemberClicked(parcel)
                    }
                }
            }
            is RowTwoLinesItem.EndModelClicked -> {
                when (val parcel = event.parcel) {
                    is Participant -> handleCallParcel(parcel)
                }
            }
        }
    }

    private fun handleMemberClicked(participant: Participant) {
        router.navigateTo(AppScreen.ChatMemberProfile(
            ChatMemberProfileScreenContract.InputData(
                id = inputData.id,
                memberId = participant.id
            )
        ))
    }

    private fun handleCallParcel(participant: Participant) {
        val state = domainState.value
        // If the user has not loaded yet (content is null), the tap is dropped and no dialog
        // appears.
        val remoteUser = state.user.content ?: return
        untilDestroySingle("call_dialog") {
            val model = mapper.mapParticipantDialog(
                inputData.id.sid,
                participant,
                remoteUser,
                state.whatsAppAvailable,
                state.skypeAvailable
            )
            // The dialog's result is awaited here. A null result, or a parcel of any other type,
            // leaves action null, so nothing happens.
            val result = dialogControl.showForResult(model)
            // The action comes either directly as the parcel or wrapped in a clicked item
            val action = when (val parcel = result?.parcel) {
                is ChatUiMapper.DialogAction -> parcel
                is ItemClicked -> {
                    when (val item = parcel.item) {
                        is ParcelItem -> item.parcel as? ChatUiMapper.DialogAction
                        else -> null
                    }
                }
                else -> null
            }
            // For example, a Phone action opens the Dialer with action.phone. WhatsApp and Skype
            // actions pass the same phone value to their own screens.
            when (action) {
                is ChatUiMapper.DialogAction.Phone -> {
                    router.navigateTo(AppScreen.Dialer(action.phone))
                }
                is ChatUiMapper.DialogAction.WhatsApp -> {
                    router.navigateTo(AppScreen.WhatsApp(action.phone))
                }
                is ChatUiMapper.DialogAction.Skype -> {
                    router.navigateTo(AppScreen.Skype(action.phone))
                }
                else -> Unit
            }
        }
    }
}
