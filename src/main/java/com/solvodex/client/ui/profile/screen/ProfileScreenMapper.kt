/*
 * Turns the profile screen's domain state into what the screen draws: a list of items, the toolbar
 * menu, a flag for unsaved edits and an optional full-screen avatar image. It also builds the
 * delete-account and change-image dialog models. mapState chooses between content, error, loading
 * and empty output. Only the content branch goes through mapSections and getAvatar.
 * isUserDataChanged compares the saved user in domain.model.content with the edited fields held in
 * the domain state. Both mapMenu and the changed flag rely on it, so the Save button and the flag
 * always agree.
 */
package com.solvodex.client.ui.profile.screen

import com.solvodex.client.R
import com.solvodex.client.base.CameraChecker
import com.solvodex.client.base.Dialog
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputItemImeAction
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.ui.common.items.LogoutItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.FullScreenUrlImage
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.image.AvatarTextImage
import com.solvodex.client.uikit.toUiKitImageWithCircleConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuButton
import com.solvodex.client.v2.domain.model.User

/**
 * cameraChecker is used only to decide whether the change-image dialog offers a take-photo row.
 * commonUiMapper is used only to build the full-screen error items.
 */
class ProfileScreenMapper(
    private val cameraChecker: CameraChecker,
    private val commonUiMapper: CommonUiMapper,
) : ProfileScreenContract.ScreenMapper {

    /**
     * Item and menu IDs. EMAIL_ID and SECTION_SETTINGS_ID are private, so only this class can
     * refer to them. The others are visible outside the class.
     */
    companion object {
        const val MENU_SAVE_BUTTON_ID = "menu_save_button_id"

        const val PROFILE_IMAGE_ID = "profile_image_id"
        const val FIRST_NAME_ID = "first_name_input_id"
        const val LAST_NAME_ID = "last_name_input_id"
        private const val EMAIL_ID = "email_input_id"
        const val PHONE_NUMBER_ID = "phone_number_input_id"

        const val ROW_PERMISSIONS_ID = "row_permissions_id"
        const val ROW_PRIVACY_ID = "row_privacy_id"
        const val ROW_TERMS_ID = "row_terms_id"
        const val ROW_DELETE_ID = "row_delete_id"
        const val ROW_REPORT_BUG_ID = "report_bug_id"
        const val ROW_DEBUG_MENU_ID = "debug_menu_id"
        const val LOGOUT_ID = "logout_id"
        private const val SECTION_SETTINGS_ID = "section_settings_id"
    }

    /**
     * The checks run in a fixed order: content, then error, then loading. If content is present,
     * the sections are shown even when an error or the loading flag is also set. If none of the
     * three holds, the item list is empty. The menu and the changed flag are computed in every
     * branch. Without content they come out as an empty menu and false, because isUserDataChanged
     * returns false when content is null.
     */
    override fun mapState(domain: ProfileScreenContract.DomainState): ProfileScreenContract.UiState {
        return when {
            domain.model.content != null -> mapSections(domain, domain.model.content!!)
            // Any error produces the shared full-screen error, and no error details are passed to
            // it.
            domain.model.error != null -> commonUiMapper.mapFullScreenError(null)
            domain.model.loading -> mapLoadingState()
            else -> emptyList()
        }.let { items ->
            ProfileScreenContract.UiState(
                items = items,
                menu = mapMenu(domain),
                changed = isUserDataChanged(domain),
                fullScreenImage = when {
                    // avatarImageUri takes precedence over avatarImage, the same order mapSections
                    // uses for the profile picture. The value is null when there is no content or
                    // neither image is set.
                    domain.model.content?.avatarImageUri != null -> FullScreenUrlImage(
                        domain.model.content!!.avatarImageUri!!
                    )

                    domain.model.content?.avatarImage != null -> FullScreenUrlImage(
                        domain.model.content!!.avatarImage!!
                    )

                    else -> null
                },
            )
        }
    }

    /**
     * The dialog has fixed resource texts and no title, and it does not depend on any state.
     */
    override fun mapDeleteAccountDialog(): Dialog.Model {
        return Dialog.Model.Simple(
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.profile_dialog_delete_account_positive),
            ),
            negativeButton = Dialog.Button(
                text = Text.Res(R.string.profile_dialog_delete_account_negative),
            ),
            message = Text.Res(R.string.profile_dialog_delete_account_message),
        )
    }

    /**
     * Builds up to three rows in a fixed order: take photo, pick image, delete image. Options that
     * do not apply become null and are removed by filterNotNull, so the remaining rows keep that
     * order. For example, with no camera and addDeleteItem false, the dialog holds only the
     * pick-image row. Each row's id is its DialogAction's toString(), and its parcel carries the
     * DialogAction itself.
     */
    override fun mapChangeImageDialog(addDeleteItem: Boolean): Dialog.Model {
        val items = listOf(
            if (cameraChecker.isCameraAvailable()) {
                RowItem(
                    id = ProfileScreenContract.DialogAction.TakeOtherPhoto.toString(),
                    startImage = RowItem.StartImage(
                        image = ResourceImage(
                            drawable = R.drawable.ic_uikit_take_photo,
                            tintColor = R.color.dark_medium
                        ),
                        false,
                    ),
                    text = Text.Res(R.string.profile_dialog_take_photo),
                    parcel = ProfileScreenContract.DialogAction.TakeOtherPhoto,
                )
            } else {
                null
            },
            RowItem(
                id = ProfileScreenContract.DialogAction.PickOtherImage.toString(),
                startImage = RowItem.StartImage(
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_add_photo,
                        tintColor = R.color.dark_medium
                    ),
                    false,
                ),
                text = Text.Res(R.string.profile_dialog_pick_photo),
                parcel = ProfileScreenContract.DialogAction.PickOtherImage,
            ),
            if (addDeleteItem) {
                RowItem(
                    id = ProfileScreenContract.DialogAction.DeleteImage.toString(),
                    startImage = RowItem.StartImage(
                        image = ResourceImage(
                            drawable = R.drawable.ic_uikit_delete,
                            tintColor = R.color.dark_medium
                        ),
                        false,
                    ),
                    text = Text.Res(R.string.profile_dialog_delete_image),
                    parcel = ProfileScreenContract.DialogAction.DeleteImage,
                )
            } else {
                null
            },
        ).filterNotNull()
        return Dialog.Model.Items(null, items = items)
    }

    /**
     * Fixed skeleton placeholders are shown while loading. They use constant IDs, so repeated
     * loading states produce the same items.
     */
    private fun mapLoadingState(): List<Item> = buildList {
        add(RowLoadingItem(id = "row_loading_0"))
        add(ActivityCardBigLoadingItem(id = "activity_loading_0"))
        add(ActivityCardBigLoadingItem(id = "activity_loading_1"))
    }

    /**
     * The Save button appears only when edits differ from the saved user. Otherwise the menu is an
     * empty list.
     */
    private fun mapMenu(
        domain: ProfileScreenContract.DomainState,
    ): List<MenuItem> = buildList {
        if (isUserDataChanged(domain)) {
            add(
                createMenuButton(
                    id = MENU_SAVE_BUTTON_ID,
                    text = Text.Res(R.string.profile_toolbar_save),
                    style = MenuItem.Style.WITHOUT_BACKGROUND,
                )
            )
        }
    }

    /**
     * The order of items is: avatar, first name, last name, email, phone, a settings header, six
     * navigation rows and logout. The name fields read the edited values held in the domain state,
     * not the saved user, so typed text stays visible when the screen is mapped again.
     */
    private fun mapSections(
        domain: ProfileScreenContract.DomainState,
        user: User
    ): List<Item> = buildList {
        add(
            ProfileImageItem(
                id = PROFILE_IMAGE_ID,
                image = when {
                    // The photo URI comes first, then avatarImage. If neither exists, a generated
                    // text avatar is used.
                    user.avatarImageUri != null -> {
                        user.avatarImageUri.toUiKitImageWithCircleConfig(loaderRadius = 20)
                    }

                    user.avatarImage != null -> {
                        user.avatarImage.toUiKitImageWithCircleConfig(loaderRadius = 20)
                    }

                    else -> {
                        // The text avatar uses displayName for its text and email as its color
                        // key. If either is null or empty, getAvatar returns null, and the
                        // circular placeholder drawable is shown instead.
                        getAvatar(
                            name = user.displayName,
                            colorKey = user.email,
                        ) ?: ResourceImage(drawable = R.drawable.bg_uikit_image_placeholder_circle)
                    }
                },
                name = Text.Raw(user.displayName.orEmpty()),
                button = Text.Res(R.string.profile_change_image),
            )
        )
        add(
            InputItem(
                id = FIRST_NAME_ID,
                text = domain.firstName.orEmpty(),
                hint = Text.Res(R.string.profile_first_name),
                inputType = InputItem.InputType.TEXT,
                imeAction = InputItemImeAction.NEXT,
            )
        )
        add(
            InputItem(
                id = LAST_NAME_ID,
                text = domain.lastName.orEmpty(),
                hint = Text.Res(R.string.profile_last_name),
                inputType = InputItem.InputType.TEXT,
                imeAction = InputItemImeAction.NEXT,
            )
        )
        // Email comes from the saved user and is rendered disabled, so it is displayed but not
        // edited here.
        add(
            InputItem(
                id = EMAIL_ID,
                text = domain.model.content?.email.orEmpty(),
                hint = Text.Res(R.string.profile_email),
                enabled = false,
                inputType = InputItem.InputType.EMAIL,
                imeAction = InputItemImeAction.NEXT,
            )
        )
        // The country and phone codes come from phoneModel, or from fallbackPhoneModel when
        // phoneModel is null. The number itself comes only from phoneModel. For example, with
        // phoneModel null the field shows the fallback codes and an empty number.
        add(
            InputPhoneItem(
                id = PHONE_NUMBER_ID,
                countryCode = (domain.phoneModel ?: domain.fallbackPhoneModel).countryCode.orEmpty(),
                phoneCode = (domain.phoneModel ?: domain.fallbackPhoneModel).phoneCode.toString(),
                phoneNumber = domain.phoneModel?.number.orEmpty(),
                hint = Text.Res(R.string.profile_phone),
                placeholderText = Text.Res(R.string.profile_phone_number_placeholder),
                imeAction = InputItemImeAction.DONE,
            )
        )
        add(
            SectionItem(
                id = SECTION_SETTINGS_ID,
                text = Text.Res(R.string.profile_settings),
            )
        )
        // The navigation rows carry parcel = null, so they can be told apart only by their id
        // constants.
        add(
            RowItem(
                id = ROW_PERMISSIONS_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_star),
                    false,
                ),
                text = Text.Res(R.string.profile_permissions),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        add(
            RowItem(
                id = ROW_PRIVACY_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_lock),
                    false,
                ),
                text = Text.Res(R.string.profile_privacy_policy),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        add(
            RowItem(
                id = ROW_TERMS_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_papers),
                    false,
                ),
                text = Text.Res(R.string.profile_terms),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        add(
            RowItem(
                id = ROW_DELETE_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_trash),
                    false,
                ),
                text = Text.Res(R.string.profile_delete),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        add(
            RowItem(
                id = ROW_REPORT_BUG_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_bug),
                    false,
                ),
                text = Text.Res(R.string.profile_report_bug),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        // The debug-menu row is added whenever content is shown, with no condition in this mapper.
        // It reuses the bug icon of the report-bug row.
        add(
            RowItem(
                id = ROW_DEBUG_MENU_ID,
                startImage = RowItem.StartImage(
                    image = ResourceImage(R.drawable.ic_uikit_bug),
                    false,
                ),
                text = Text.Res(R.string.profile_debug_menu),
                endModel = RowItem.EndModel.Image(
                    image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                    false,
                ),
                parcel = null,
            )
        )
        add(
            LogoutItem(
                id = LOGOUT_ID,
                text = Text.Res(R.string.profile_logout),
            )
        )
    }

    /**
     * Returns false when there is no saved user. First and last names are compared exactly, so a
     * saved null and an edited "" count as a change. On the saved side, an empty phone becomes
     * null before the comparison. For example, a saved phone "" with phoneModel null gives null ==
     * null, which means no change. A saved firstName "Ann" against an edited "Anna" returns true.
     */
    private fun isUserDataChanged(domain: ProfileScreenContract.DomainState): Boolean {
        return domain.model.content?.let { user ->
            user.firstName != domain.firstName ||
                user.lastName != domain.lastName ||
                user.phone?.ifEmpty { null } != domain.phoneModel?.value
        } ?: false
    }

    /**
     * Returns null instead of a half-filled avatar when the name or the color key is missing or
     * empty. The caller then replaces that null with a placeholder image.
     */
    private fun getAvatar(
        name: String?,
        colorKey: String?,
    ): Image? {
        return if (name.isNullOrEmpty() || colorKey.isNullOrEmpty()) {
            null
        } else {
            AvatarTextImage(
                name = name,
                colorKey = colorKey,
                size = AvatarTextImage.Size.LARGE,
            )
        }
    }
}
