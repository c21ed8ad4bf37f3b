/*
 * Acts as the presentation model for the profile screen. It keeps the user's editable first name,
 * last name and phone in domainState, maps that state through the screen mapper into uiState, the
 * toolbar menu and the list items, and turns item events into edits, saves, navigation and
 * dialogs. The saved user comes from dataRepository.observeUser in onCreate and only fills fields
 * the user has not already edited, so local edits survive refreshes. Results from the country
 * picker and image crop screens come back over the services bus and either change the phone code
 * or upload the avatar. While uiState reports unsaved changes, leaving the screen is intercepted
 * and the user is asked to save or discard.
 */
package com.solvodex.client.ui.profile.screen

import android.net.Uri

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.wrapInTopFlow
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.Services
import com.solvodex.client.base.events.ErrorEvent
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.content_picker.ContentType
import com.solvodex.client.content_picker.contentPicker
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract
import com.solvodex.client.features.feature_debug.ui.menu.DebugScreenContract
import com.solvodex.client.features.feature_image_crop.ui.ImageCropScreenContract
import com.solvodex.client.features.feature_report_bug.ui.ReportBugScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.take_photo.takePhotoControl
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.toScreen
import com.solvodex.client.v2.domain.PhoneInteractor
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.v2.domain.model.PhoneModel
import com.solvodex.client.v2.domain.model.response.UserUpdateDetailsResult
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.FileRepository

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Takes no screen input (IOData.EmptyInput). It implements NavigationMessageInterceptor so
 * intercept can return true for a navigation message, and AnalyticsScreen so the screen is
 * reported under the name given in screenEvent.
 */
class ProfileScreenPm(
    private val blockingProgress: BlockingProgress,
    private val fileRepository: FileRepository,
    private val permissionsPref: PermissionPreferences,
    internal val phoneInteractor: PhoneInteractor,
    private val urlResolver: UrlResolver,
    internal val authRequestsRepository: AuthRequestsRepository,
    internal val dataRepository: DataRepository,
    private val stateMapper: ProfileScreenContract.ScreenMapper,
    services: Services
) : BaseListPm<IOData.EmptyInput>(IOData.EmptyInput, services),
    NavigationMessageInterceptor,
    AnalyticsScreen {

    /**
     * Filled only from the menu of each mapped UiState in onCreate; nothing else writes it.
     */
    val menuState = state<List<MenuItem>>()
    /**
     * One control is shared by the logout, unsaved-changes, change-image and delete-account
     * dialogs. intercept uses the Rx form showForResultRx, and the coroutine blocks use the
     * suspending showForResult.
     */
    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    /**
     * The sign-out message takes the CompanyName string resource as its format argument. In
     * confirmLogout, only a Positive result leads to logout.
     */
    private val logoutDialogModel = Dialog.Model.Simple(
        message = Text.Res(
            R.string.profile_sign_out_dialog_message,
            listOf(Text.Res(R.string.CompanyName))
        ),
        positiveButton = Dialog.Button(Text.Res(R.string.profile_sign_out_dialog_positive)),
        negativeButton = Dialog.Button(Text.Res(R.string.profile_sign_out_dialog_negative))
    )

    /**
     * Shown by intercept. A Positive result saves; any other result restores the saved user values
     * into the edit fields.
     */
    private val changesDialogModel = Dialog.Model.Simple(
        message = Text.Res(R.string.profile_changes_dialog_message),
        positiveButton = Dialog.Button(Text.Res(R.string.profile_changes_dialog_positive)),
        negativeButton = Dialog.Button(Text.Res(R.string.profile_changes_dialog_negative))
    )

    /**
     * Holds the latest mapped UI state. It is read through valueOrNull, so before the first
     * mapping intercept treats the screen as unchanged and onProfileImageClicked does nothing.
     */
    private val uiState = state<ProfileScreenContract.UiState>()

    /**
     * switchMapCompletable drops a save still in flight when a newer click arrives.
     * Completable.defer reads domainState only when the save is subscribed, so the save uses the
     * values current at that click. If the model has no loaded content yet, the click completes
     * without saving.
     */
    private val saveAction = action<Unit> { clickEvent ->
        clickEvent.switchMapCompletable {
            Completable.defer {
                domainState.value.model.content?.let { user ->
                    accept(keyboardCommand, false)

                    // Unedited null names are saved as empty strings, and the phone is the phone
                    // model's value or empty. Example: firstName null and lastName "Lee" are saved
                    // as "" and "Lee".
                    dataRepository.saveUser(
                        user.copy(
                            firstName = domainState.value.firstName.orEmpty(),
                            lastName = domainState.value.lastName.orEmpty(),
                            phone = domainState.value.phoneModel?.value.orEmpty()
                        )
                    ).doOnSuccess { result ->
                        when (result) {
                            is UserUpdateDetailsResult.Success -> {
                                // Analytics records the values returned in the result, not the
                                // locally edited ones.
                                services.analytics.track(
                                    CpAnalyticsEvent.ProfileUpdated(
                                        firstName = result.firstName,
                                        lastName = result.lastName,
                                        phone = result.phone
                                    )
                                )

                                accept(
                                    textMessageCommand,
                                    Text.Res(R.string.profile_save_success_massage)
                                )
                            }
                            is UserUpdateDetailsResult.Error -> {
                                // A server message is shown verbatim when present. Otherwise the
                                // generic save-error resource is shown.
                                accept(
                                    textMessageCommand,
                                    result.message
                                        ?.let { Text.Raw(it) }
                                        ?: Text.Res(R.string.profile_save_error_massage)
                                )
                                // The error message is shown in every case, but an ErrorEvent is
                                // dispatched only when the result carries a cause.
                                result.cause?.let {
                                    dispatchEvent(ErrorEvent(it))
                                }
                            }
                        }
                    }
                        .ignoreElement()
                } ?: Completable.complete()
            }
        }.toObservable<Unit>()
    }

    /**
     * In this state a null firstName, lastName or phoneModel means "not edited yet", and onCreate
     * fills it from the observed user. fallbackPhoneModel is taken once from
     * phoneInteractor.getDefaultModel and supplies the country and phone codes when a phone model
     * has to be built from nothing.
     */
    internal val domainState = state(
        ProfileScreenContract.DomainState(
            Data(),
            firstName = null,
            lastName = null,
            phoneModel = null,
            fallbackPhoneModel = phoneInteractor.getDefaultModel()
        )
    )

    /**
     * Each cropped image uri is uploaded through sendUserAvatar. flatMap lets uploads overlap, and
     * Unit is emitted only after an upload completes.
     */
    private val sendProfileImageAction = action<Uri> { event ->
        event.flatMap { uri: Uri ->
            dataRepository.sendUserAvatar(uri = uri).andThen(Observable.just(Unit))
        }
    }

    /**
     * Builds a new ScreenEvent named "Profile" on every read.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent(screenName = "Profile")

    /**
     * Restricted to images. Picked uris are fed in through onContentSelected.
     */
    val contentPicker = contentPicker(types = listOf(ContentType.IMAGE))
    /**
     * With the ALL check strategy, openImagePicker proceeds only when the result type is GRANTED.
     */
    val galleryPermissionsControl = permissionControl(
        permission = Permission.GALLERY,
        permissionPreferences = permissionsPref,
        checkStrategy = PermissionCheckStrategy.ALL
    )

    /**
     * Photos are captured through fileRepository. The host reports the outcome of a capture
     * through onPhotoTaken.
     */
    val takePhotoControl = takePhotoControl(fileRepository)
    /**
     * Storage permission is checked before camera permission in openCamera.
     */
    val writeExternalStoragePermission = permissionControl(
        permission = Permission.STORAGE,
        permissionPreferences = permissionsPref,
        checkStrategy = PermissionCheckStrategy.ALL
    )
    /**
     * Requested only after storage permission has been granted.
     */
    val cameraPermission = permissionControl(
        permission = Permission.CAMERA,
        permissionPreferences = permissionsPref,
        checkStrategy = PermissionCheckStrategy.ALL
    )

    override fun onCreate() {
        super.onCreate()

        // model is always replaced, but each edit field keeps its current non-null value. Example:
        // the user typed "Ann", and a refresh brings "Anna" from the server; the field stays
        // "Ann". An absent phone is parsed from an empty string.
        untilDestroy(dataRepository.observeUser()) { user ->
            update(domainState) {
                copy(
                    model = user,
                    firstName = firstName ?: user.content?.firstName,
                    lastName = lastName ?: user.content?.lastName,
                    phoneModel = phoneModel ?: phoneInteractor.parse(
                        user.content?.phone.orEmpty()
                    )
                )
            }
        }

        // Each domainState emission is mapped once and fanned out to uiState, menuState and
        // itemsState, in that order.
        untilDestroy(domainState.observable
            .subscribe { state ->
                val new = stateMapper.mapState(state)
                accept(uiState, new)
                accept(menuState, new.menu)
                accept(itemsState, new.items)
            })
        // The picked country replaces the country and phone codes while keeping the typed number.
        // With no phone model yet, a model with an empty number is created.
        untilDestroy(services.bus.observable()
            .filter { it is CountryPickerScreenContract.Output }
            .map { it as CountryPickerScreenContract.Output }
            .doOnNext { result ->
                update(domainState) {
                    copy(
                        phoneModel = phoneModel?.copy(
                            countryCode = result.info.countryCode,
                            phoneCode = result.info.phoneCode
                        )
                            ?: PhoneModel(
                                countryCode = result.info.countryCode,
                                phoneCode = result.info.phoneCode,
                                number = ""
                            )
                    )
                }
            }
            .subscribeSafe())

        // A crop result uri starts the avatar upload. Crops started from both the camera and the
        // gallery arrive here.
        untilDestroy(
            services.bus.observable().filter { it is ImageCropScreenContract.Output }
                .map { it as ImageCropScreenContract.Output }
                .doOnNext { accept(sendProfileImageAction, it.uri) }
                .subscribeSafe()
        )
    }

    /**
     * Routes list and input events to the edit, navigation and dialog handlers. Events of other
     * types, and unknown ids, are ignored.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ProfileImageItem.ImageClicked -> onProfileImageClicked()
            is ProfileImageItem.ButtonClickedEvent -> onChangeImageClicked()
            is ItemClicked -> {
                // Rows are matched by uniqueProperty against the companion ids, so the mapper must
                // give items these exact values.
                when (event.item.uniqueProperty) {
                    MENU_ITEM_SAVE -> clickOnSaveButton()
                    PERMISSIONS_ID -> goToPermissionsScreen()
                    PRIVACY_ID -> goToPrivacyPolicyScreen()
                    TERMS_ID -> goToTermsOfUseScreen()
                    DELETE_ID -> deleteAccount()
                    REPORT_BUG_ID -> goToReportBugScreen()
                    DEBUG_ID -> goToDebugMenu()
                    LOG_OUT -> confirmLogout()
                }
            }
            is InputItem.InputChanged -> when (event.id) {
                INPUT_NAME_ID -> update(domainState) {
                    copy(firstName = event.text)
                }
                INPUT_LAST_NAME_ID -> update(domainState) {
                    copy(lastName = event.text)
                }
                // The number replaces the number of an existing phone model. When there is none, a
                // model is built from the fallback country and phone codes.
                INPUT_PHONE_NUMBER_ID -> update(domainState) {
                    copy(
                        phoneModel = phoneModel?.copy(
                            number = event.text
                        )
                            ?: PhoneModel(
                                countryCode = fallbackPhoneModel.countryCode,
                                phoneCode = fallbackPhoneModel.phoneCode,
                                number = ""
                            )
                    )
                }
            }
            is InputPhoneItem.InputChanged -> when (event.id) {
                // Same rule as the plain input branch, for the dedicated phone input item.
                INPUT_PHONE_NUMBER_ID -> update(domainState) {
                    copy(
                        phoneModel = phoneModel?.copy(
                            number = event.text
                        )
                            ?: PhoneModel(
                                countryCode = fallbackPhoneModel.countryCode,
                                phoneCode = fallbackPhoneModel.phoneCode,
                                number = ""
                            )
                    )
                }
            }
            is InputPhoneItem.CountryCodeClicked -> {
                // The current country code is passed to the picker. intercept excludes flows
                // containing CountryPicker, so opening it never triggers the unsaved-changes
                // dialog.
                router.startFLow(
                    AppScreen.CountryPicker(
                        CountryPickerScreenContract.InputData(code = event.code)
                    ).wrapInTopFlow()
                )
            }
        }
    }

    /**
     * Returns true exactly when it shows the unsaved-changes dialog for this message. The dialog
     * result arrives later, after the method has already returned.
     */
    override fun intercept(message: NavigationMessage): Boolean {
        // intercept when need to show changes dialog
        val flowFinish =
            message is NavMessage.Flow.Start || message is NavMessage.Flow.Finish || message is NavMessage.AttachTab
        // With no mapped UI state yet, the screen counts as unchanged.
        val changed = uiState.valueOrNull?.changed ?: false
        val flowMessage = message as? NavMessage.Flow.Start
        // Only a Flow.Start whose screen is a TopFlow listing a CountryPicker or ImageCrop screen
        // counts as internal to this screen.
        val isFlowToCountryPicker =
            (flowMessage?.screen as? AppScreen.TopFlow)?.inputData?.screens?.any { it is AppScreen.CountryPicker } == true
        val isFlowToImageCrop =
            (flowMessage?.screen as? AppScreen.TopFlow)?.inputData?.screens?.any { it is AppScreen.ImageCrop } == true

        // Example: with changed true, a Flow.Finish shows the dialog and returns true. With the
        // same changes, a Flow.Start of a TopFlow containing ImageCrop returns false, and the
        // message is not intercepted.
        val changedDialogCondition =
            flowFinish && changed && !isFlowToCountryPicker && !isFlowToImageCrop
        if (changedDialogCondition) {
            dialogControl.showForResultRx(changesDialogModel).subscribeSafe { result ->
                if (result is Dialog.Result.Positive) {
                    // Runs the same saveAction as the save menu item.
                    accept(saveAction, Unit)
                } else {
                    // discard the edits by restoring the saved user values
                    domainState.valueOrNull?.model?.content?.let { user ->
                        update(domainState) {
                            copy(
                                firstName = user.firstName,
                                lastName = user.lastName,
                                phoneModel = phoneInteractor.parse(user.phone)
                            )
                        }
                    }
                }
            }
        }

        return changedDialogCondition
    }

    /**
     * Runs only when uiState has a full-screen image. The gallery gets a single RawImage whose id
     * is the image's hashCode, an empty title and no selection.
     */
    private fun onProfileImageClicked() {
        uiState.valueOrNull?.fullScreenImage?.let { image ->
            router.startFLow(
                AppScreen.GalleryFull(
                    GalleryScreenContract.InputData(
                        title = "",
                        images = listOf(GalleryImage.RawImage(image.hashCode().toLong(), 0, null, image)),
                        selectedImage = null
                    )
                ).wrapInTopFlow()
            )
        }
    }

    private fun onChangeImageClicked() {
        // hasImage is true when either the avatar uri or the avatar image is set, and it lets the
        // mapper choose which options the dialog offers.
        untilDestroySingle("change_image") {
            val hasImage =
                domainState.valueOrNull?.model?.content?.avatarImageUri != null || domainState.valueOrNull?.model?.content?.avatarImage != null
            val dialogModel = stateMapper.mapChangeImageDialog(hasImage)
            val result = dialogControl.showForResult(dialogModel)
            // The chosen action may be the parcel itself, or it may be wrapped in an ItemClicked
            // whose item is a ParcelItem. A null or unrecognised result does nothing.
            when (result?.parcel as? ProfileScreenContract.DialogAction
                ?: ((result?.parcel as? ItemClicked)?.item as? ParcelItem)?.parcel as? ProfileScreenContract.DialogAction) {
                ProfileScreenContract.DialogAction.TakeOtherPhoto -> openCamera()
                ProfileScreenContract.DialogAction.PickOtherImage -> openImagePicker()
                ProfileScreenContract.DialogAction.DeleteImage -> deleteImage()
                else -> Unit
            }
        }
    }

    /**
     * Called by the host to hand a picked content uri back to contentPicker.
     */
    fun onContentSelected(uri: Uri) {
        accept(contentPicker.result, uri)
    }

    /**
     * Called by the host to report whether the camera actually captured a photo.
     */
    fun onPhotoTaken(isTaken: Boolean) {
        takePhotoControl.taken(isTaken)
    }

    private fun clickOnSaveButton() {
        accept(saveAction, Unit)
    }

    private fun goToPermissionsScreen() {
        router.startFLow(AppScreen.UserPermissions.wrapInTopFlow())
    }

    /**
     * The title and link come from string resources, and handleClick resolves them.
     */
    private fun goToPrivacyPolicyScreen() {
        handleClick(
            services.resources.getString(R.string.profile_privacy_policy),
            services.resources.getString(R.string.profile_privacy_policy_link)
        )
    }

    private fun goToTermsOfUseScreen() {
        handleClick(
            services.resources.getString(R.string.profile_terms),
            services.resources.getString(R.string.profile_terms_of_use_link)
        )
    }

    /**
     * An empty link does nothing. Otherwise the url is resolved as a non-deep link and opened with
     * navigateTo instead of startFLow.
     */
    private fun handleClick(title: String, link: String) {
        if (link.isNotEmpty()) {
            val screen = urlResolver.resolve(url = link, name = title, isDeepLink = false)
            router.navigateTo(screen.toScreen())
        }
    }

    /**
     * A null permission result counts as denied. If storage is denied, the camera is never
     * requested, and each denial shows its own message.
     */
    private fun openCamera() {
        untilDestroySingle("take_photo") {
            if (writeExternalStoragePermission.checkAndRequest()?.type == PermissionResult.Type.GRANTED) {
                if (cameraPermission.checkAndRequest()?.type == PermissionResult.Type.GRANTED) {
                    startTakePhoto()
                } else {
                    accept(
                        textMessageCommand,
                        Text.Res(R.string.profile_camera_permissions_required)
                    )
                }
            } else {
                accept(
                    textMessageCommand,
                    Text.Res(R.string.profile_storage_permissions_required)
                )
            }
        }
    }

    /**
     * A null uri means no photo; it shows the failure message. Otherwise the photo goes to the
     * crop flow, whose output comes back over the bus and is uploaded.
     */
    private suspend fun startTakePhoto() {
        takePhotoControl.start()?.let { uri ->
            router.startFLow(
                AppScreen.ImageCrop(
                    inputData = ImageCropScreenContract.InputData(uri)
                ).wrapInTopFlow()
            )
        } ?: accept(textMessageCommand, Text.Res(R.string.profile_failed_to_take_photo))
    }

    /**
     * Same flow as openCamera, but only gallery permission is needed before the picker starts.
     */
    private fun openImagePicker() {
        untilDestroySingle("pick_image") {
            val permissionResult = galleryPermissionsControl.checkAndRequest()
            if (permissionResult?.type == PermissionResult.Type.GRANTED) {
                startImagePicker()
            } else {
                accept(
                    textMessageCommand,
                    Text.Res(R.string.profile_storage_permissions_required)
                )
            }
        }
    }

    /**
     * A null uri means nothing was picked. A picked image also goes through cropping before
     * upload.
     */
    private suspend fun startImagePicker() {
        contentPicker.start()?.let { uri ->
            router.startFLow(
                AppScreen.ImageCrop(
                    inputData = ImageCropScreenContract.InputData(uri)
                ).wrapInTopFlow()
            )
        } ?: accept(textMessageCommand, Text.Res(R.string.profile_failed_to_pick_image))
    }

    private fun deleteImage() {
        // Any Throwable from deleteUserAvatar is turned into the delete-error message, so the
        // failure does not propagate.
        untilDestroy {
            try {
                dataRepository.deleteUserAvatar()
                accept(
                    textMessageCommand,
                    Text.Res(R.string.profile_message_image_deleted)
                )
            } catch (err: Throwable) {
                accept(
                    textMessageCommand,
                    Text.Res(R.string.profile_message_image_delete_error)
                )
            }
        }
    }

    /**
     * Runs only after a Positive confirmation. Inside the blocking progress, logout is requested
     * only after deleteAccount returns, so an exception from the deletion skips the logout.
     */
    private fun deleteAccount() {
        untilDestroySingle("delete_account") {
            if (dialogControl.showForResult(stateMapper.mapDeleteAccountDialog()) is Dialog.Result.Positive) {
                blockingProgress.withProgress {
                    dataRepository.deleteAccount()
                    authRequestsRepository.requestLogout()
                }
            }
        }
    }

    private fun goToReportBugScreen() {
        router.startFLow(
            AppScreen.ReportBug(ReportBugScreenContract.InputData).wrapInTopFlow()
        )
    }

    private fun goToDebugMenu() {
        router.startFLow(
            AppScreen.DebugMenu(DebugScreenContract.InputData).wrapInTopFlow()
        )
    }

    /**
     * Logout is requested only for a Positive result. Dismissing or choosing negative leaves the
     * user signed in.
     */
    private fun confirmLogout() {
        untilDestroySingle("confirm_logout") {
            if (dialogControl.showForResult(logoutDialogModel) is Dialog.Result.Positive) {
                authRequestsRepository.requestLogout()
            }
        }
    }

    /**
     * These ids must equal the uniqueProperty values and input ids the screen mapper assigns to
     * items and menu entries. LOG_OUT is the only public one.
     */
    companion object {
        private const val MENU_ITEM_SAVE = "menu_save_button_id"
        const val LOG_OUT = "logout_id"

        private const val PERMISSIONS_ID = "row_permissions_id"
        private const val PRIVACY_ID = "row_privacy_id"
        private const val TERMS_ID = "row_terms_id"
        private const val DELETE_ID = "row_delete_id"
        private const val REPORT_BUG_ID = "report_bug_id"
        private const val DEBUG_ID = "debug_menu_id"

        private const val INPUT_NAME_ID = "first_name_input_id"
        private const val INPUT_LAST_NAME_ID = "last_name_input_id"
        private const val INPUT_PHONE_NUMBER_ID = "phone_number_input_id"
    }
}
