/*
 * Turns the QR scanner's domain data into UI models: the toolbar menu, whose single flash icon
 * follows the flash state, and the dialogs shown after a scan. mapState reads only flashOn from
 * the domain state. mapUserCheckedIn finds the scanned user in the active check-in and builds a
 * profile header followed by a Next button. mapUserAlreadyCheckedIn builds a fixed message row
 * followed by a Continue button. Both dialogs have no title, and both buttons carry Parcel.Next,
 * so the screen handles either dialog's button through the same parcel.
 */
package com.solvodex.client.features.feature_check_in.ui.qr_scanner

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton
import com.solvodex.client.uikit.image.AvatarTextImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.toUiKitImageWithCircleConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

internal class QrScannerScreenStateMapper : QrScannerScreenContract.StateMapper {

    override fun mapState(domain: QrScannerScreenContract.DomainState): QrScannerScreenContract.UiState {
        // The menu list always holds exactly one item, and both branches use the id "MENU_FLASH",
        // so only the drawable changes when flashOn toggles.
        return QrScannerScreenContract.UiState(
            menuItems = listOf(
                if (domain.flashOn) {
                    // With the flash on, the "on" drawable is shown; tint colours and style are
                    // identical in both branches.
                    createMenuIcon(
                        "MENU_FLASH",
                        R.drawable.ic_uikit_flash_on,
                        R.color.icon_with_background,
                        R.color.icon_with_background,
                        MenuItem.Style.WITHOUT_BACKGROUND
                    )
                } else {
                    createMenuIcon(
                        "MENU_FLASH",
                        R.drawable.ic_uikit_flash_off,
                        R.color.icon_with_background,
                        R.color.icon_with_background,
                        MenuItem.Style.WITHOUT_BACKGROUND
                    )
                }
            )
        )
    }

    override fun mapUserCheckedIn(
            userId: Long,
            state: CheckInCompositeState.Active,
            pendingMessage: String?
    ): Dialog.Model {
        val items = mutableListOf<Item>()
        // first throws NoSuchElementException when no user in state.users has this id, so the
        // caller must pass an id taken from the active state.
        val checkInUser = state.users.first { it.id == userId }

        // The header image falls back to an AvatarTextImage built from display name and email when
        // the user has no avatar.
        items.add(
            ProfileImageItem(
                id = "header",
                image = checkInUser.user.avatar?.toUiKitImageWithCircleConfig() ?: AvatarTextImage(
                    checkInUser.user.displayName,
                    checkInUser.user.email,
                    AvatarTextImage.Size.REGULAR
                ),
                name = Text.Raw(checkInUser.user.displayName),
                description = if (pendingMessage != null) {
                    // A non-null pendingMessage replaces the default "checked in" text verbatim.
                    Text.Raw(pendingMessage)
                } else {
                    // The default text is a string resource formatted with the check-in's name.
                    Text.Res(R.string.check_in_qr_guest_checked_in, listOf(state.name))
                },
            )
        )

        items.add(
            ActionButtonItem(
                id = "button",
                text = Text.Res(R.string.check_in_button_next),
                style = UiKitButton.Style.PRIMARY,
                color = UiKitButton.Color.PRIMARY,
                parcel = QrScannerScreenContract.Parcel.Next
            )
        )

        // The dialog has no title; the profile header comes first, then the button.
        return Dialog.Model.Items(
            title = null,
            items = items
        )
    }

    /**
     * Takes no input, so this dialog's content is the same on every call.
     */
    override fun mapUserAlreadyCheckedIn(): Dialog.Model {
        val items = mutableListOf<Item>()

        items.add(
            RowTwoLinesItem(
                id = "already_checked_in",
                title = RowTwoLinesItem.TitleModel.TextWithIcons(
                    text = Text.Res(R.string.check_in_qr_guest_already_checked_in)
                ),
                text = RowTwoLinesItem.TextModel(
                    value = Text.Res(R.string.check_in_qr_guest_already_checked_in_message)
                ),
                showDivider = false
            )
        )

        // Same id, style and Parcel.Next as the button in mapUserCheckedIn; only the label
        // resource differs.
        items.add(
            ActionButtonItem(
                id = "button",
                text = Text.Res(R.string.check_in_button_continue),
                style = UiKitButton.Style.PRIMARY,
                color = UiKitButton.Color.PRIMARY,
                parcel = QrScannerScreenContract.Parcel.Next
            )
        )

        return Dialog.Model.Items(
            title = null,
            items = items
        )
    }
}
