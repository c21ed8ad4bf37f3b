/*
 * Presentation model for a chat member's profile screen: it holds a DomainState with the
 * conversation id, the current user, the member and whether WhatsApp and Skype are available. On
 * creation it subscribes to the repository's user stream and the interactor's participant stream,
 * copying each emission into the domain state until the screen is destroyed. Each domain state is
 * mapped into a UiState, and that state's items are pushed into itemsState for the list. Clicks on
 * row items go through the router to the dialer, Skype, WhatsApp or email screen, chosen by the
 * row's parcel type.
 */
package com.solvodex.client.ui.assistant.screen.chat_member_profile

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractor
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract.UiState
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.v2.domain.repository.DataRepository

class ChatMemberProfileScreenPm(
    private val externalAppInteractor: ExternalAppInteractor,
    private val dataRepository: DataRepository,
    private val conversationInteractor: ConversationInteractor,
    private val mapper: ScreenStateMapper<DomainState, UiState>,
    inputData: ChatMemberProfileScreenContract.InputData,
    services: Services,
) :
    BaseListPm<ChatMemberProfileScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ChatMember")

    /**
     * The whole domain state is remapped on every change, and the doOnNext side effect keeps the
     * base list's items in step with the mapped UI state.
     */
    val uiState: State<UiState> = state {
        domainState
            .observable
            .map(mapper::mapState)
            .doOnNext { itemsState accept it.items }
    }

    /**
     * App availability is read once at construction and is not rechecked later; user and member
     * start as empty Data until their streams emit.
     */
    private val domainState: State<DomainState> = state(
        DomainState(
            id = inputData.id,
            user = Data(),
            member = Data(),
            whatsAppAvailable = externalAppInteractor.isAvailable(ExternalApp.WhatsApp),
            skypeAvailable = externalAppInteractor.isAvailable(ExternalApp.Skype),
        )
    )

    override fun onCreate() {
        super.onCreate()
        // Each subscription copies only its own field, so an update from one stream leaves the
        // other field as it was.
        untilDestroy(dataRepository.observeUser()) { data ->
            domainState.update { it.copy(user = data) }
        }
        // The member is looked up by the conversation's sid together with the member id from the
        // input data.
        untilDestroy(
            conversationInteractor.observeParticipantById(
                inputData.id.sid,
                inputData.memberId
            )
        ) { data ->
            domainState.update { it.copy(member = data) }
        }
    }

    /**
     * Only ItemClicked events on a RowItem are handled; other events, other items and unmatched
     * parcels do nothing.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                if (event.item is RowItem) {
                    // Copying the parcel to a local value lets each when branch smart-cast it and
                    // read its value.
                    val parcel = event.item.parcel
                    when (parcel) {
                        is ChatMemberProfileScreenContract.Parcel.Phone -> {
                            router.navigateTo(AppScreen.Dialer(parcel.value))
                        }
                        is ChatMemberProfileScreenContract.Parcel.Skype -> {
                            router.navigateTo(AppScreen.Skype(parcel.value))
                        }
                        is ChatMemberProfileScreenContract.Parcel.Whatsapp -> {
                            router.navigateTo(AppScreen.WhatsApp(parcel.value))
                        }
                        is ChatMemberProfileScreenContract.Parcel.Email -> {
                            router.navigateTo(AppScreen.Email(parcel.value))
                        }
                    }
                }
            }
        }
    }
}
