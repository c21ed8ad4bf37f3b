/*
 * Builds the chat member profile screen as a flat list of UI items: a centered header with the
 * member's image, name and role, followed by one row per contact channel the member may be reached
 * through. mapState merges the member and app user states and builds items only when both hold
 * content. Each contact row carries its Parcel, and rows keep the fixed order phone, WhatsApp,
 * Skype, email.
 */
package com.solvodex.client.ui.assistant.screen.chat_member_profile

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.WhatsappStatus
import com.solvodex.client.items.Item
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract.Parcel
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract.UiState
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.CenteredImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.User

class ChatMemberProfileScreenMapper(
    private val chatUiMapper: ChatUiMapper
) : ScreenStateMapper<DomainState, UiState> {

    /**
     * The first lambda receives the merged member and user pair. The other two branches return an
     * empty list, so no items appear until both member and user have content.
     */
    override fun mapState(domain: DomainState): UiState = UiState(
        mergeContent(domain.member, domain.user)
            .mapStates(
                { (member, user) -> mapContent(member, user, domain) },
                { emptyList() },
                { emptyList() }
            )
    )

    private fun mapContent(
        member: Participant,
        appUser: User,
        domain: DomainState
    ): List<Item> = buildList {
        // When this is true, every takeIf below fails, no parcels are built, and only the header
        // item is shown.
        val hideContactInfo = member.hideContactInfo(appUser, domain.id.sid)
        // listOfNotNull drops each channel whose check failed, so each Parcel type appears at most
        // once and the row keys stay unique. One phone number feeds the phone, WhatsApp and Skype
        // rows. For example, phone "123", an empty email and a NOT_AVAILABLE WhatsApp status give
        // [Phone, Skype].
        val parcels = listOfNotNull(
            member.phone?.takeIf { it.isNotEmpty() && !hideContactInfo }?.let { Parcel.Phone(it) },
            member.phone?.takeIf {
                // WhatsApp also needs the member's status to differ from NOT_AVAILABLE and the
                // screen-level whatsAppAvailable flag to be set. Either one alone removes only
                // this row.
                it.isNotEmpty()
                    && !hideContactInfo
                    && member.whatsappStatus != WhatsappStatus.NOT_AVAILABLE
                    && domain.whatsAppAvailable
            }?.let { Parcel.Whatsapp(it) },
            member.phone?.takeIf { it.isNotEmpty() && !hideContactInfo }?.let { Parcel.Skype(it) },
            member.email?.takeIf { it.isNotEmpty() && !hideContactInfo }?.let { Parcel.Email(it) }
        )
        // The header is always added first, even when there are no contact rows.
        add(
            CenteredImageItem(
                "image",
                image = chatUiMapper.mapParticipantImage(member),
                text = chatUiMapper.mapParticipantName(domain.id.sid, member, appUser),
                description = chatUiMapper.mapParticipantRole(member, domain.id),
                topRes = R.dimen.uikit_48_dp,
                bottomRes = R.dimen.uikit_32_dp
            )
        )
        // Only the last row omits its divider, because showDivider compares the index with
        // parcels.size - 1. With two parcels, index 0 gets a divider and index 1 does not.
        addAll(
            parcels.mapIndexed { index, parcel ->
                RowItem(
                    when (parcel) {
                        is Parcel.Phone -> "phone"
                        is Parcel.Whatsapp -> "whatsapp"
                        is Parcel.Skype -> "skype"
                        is Parcel.Email -> "email"
                    },
                    startImage = when (parcel) {
                        is Parcel.Phone -> RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_phone, R.color.dark),
                            clickable = false
                        )
                        is Parcel.Whatsapp -> RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_whatsapp, R.color.dark),
                            clickable = false
                        )
                        is Parcel.Skype -> RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_skype, R.color.dark),
                            clickable = false
                        )
                        is Parcel.Email -> RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_email, R.color.dark),
                            clickable = false
                        )
                    },
                    text = when (parcel) {
                        is Parcel.Phone -> Text.Res(R.string.chat_member_call_phone)
                        is Parcel.Whatsapp -> Text.Res(R.string.chat_member_call_whatsapp)
                        is Parcel.Skype -> Text.Res(R.string.chat_member_call_skype)
                        is Parcel.Email -> Text.Res(R.string.chat_member_email)
                    },
                    showDivider = index != parcels.size - 1,
                    parcel = parcel
                )
            }
        )
    }
}
