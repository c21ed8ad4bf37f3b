/*
 * Shows the user's profile as a list under a toolbar, with the list content and every action
 * driven by ProfileScreenPm. The fragment builds that model from app-wide dependencies and maps
 * each list item type to a delegate that draws it. It also binds the model's controls for the
 * toolbar menu, dialogs, permissions, content picking and photo taking. Picked media and camera
 * results come back through activity result launchers and go on to the model.
 */
package com.solvodex.client.ui.profile.screen

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.IOData
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.toBundle
import com.solvodex.client.content_picker.ContentType
import com.solvodex.client.content_picker.GetContent
import com.solvodex.client.content_picker.bindTo
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.take_photo.bindTo
import com.solvodex.client.ui.common.delegates.ActivityCardBigLoadingDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.InputDelegate
import com.solvodex.client.ui.common.delegates.InputPhoneDelegate
import com.solvodex.client.ui.common.delegates.LogoutDelegate
import com.solvodex.client.ui.common.delegates.ProfileImageDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.ui.common.items.LogoutItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

/**
 * Sreen that will represent user avatar and list of action to manage account (profile).
 */
class ProfileScreen :
    BaseListScreen<IOData.EmptyInput, ProfileScreenPm>(R.layout.layout_list_toolbar) {

    companion object {

        fun newInstance(): ProfileScreen = ProfileScreen().apply {
            arguments = IOData.EmptyInput.toBundle()
        }

    }

    /**
     * Window background attribute and white status bar that this screen declares to the base
     * screen.
     */
    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    /**
     * Reads views from the inflated list-with-toolbar layout, so it works only while the
     * fragment's view exists.
     */
    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds 16 dp of top padding to the list, and the ?. call skips this when itemsView is
        // null.
        itemsView?.updatePadding(top = 16.getDp())

        binding.toolbarView.apply {
            transparent = false
            titleRes = R.string.home_title_profile
        }
    }

    /**
     * Both picking launchers share this callback, and a null Uri, as when the user backs out
     * without choosing, is dropped so the model only gets real selections.
     */
    private val callback = ActivityResultCallback<Uri?> { uri ->
        uri?.let(presentationModel::onContentSelected)
    }

    /**
     * TakePicture reports true when the photo was saved to the Uri it was launched with, and the
     * model gets either outcome.
     */
    private val takePhotoCallback = ActivityResultCallback<Boolean> { result ->
        presentationModel.onPhotoTaken(result)
    }

    /**
     * All three launchers are registered as field initializers because registerForActivityResult
     * must run before the fragment reaches the created state, and registering later throws.
     */
    private val launcher: ActivityResultLauncher<List<ContentType>> =
        registerForActivityResult(GetContent(), callback)
    /**
     * Takes a PickVisualMediaRequest and shares the callback with launcher, so results from either
     * picker follow the same path.
     */
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), callback)
    private val takePhoto: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        takePhotoCallback
    )

    /**
     * Every dependency comes from AppComponent.factory, and a new ProfileScreenMapper is built for
     * each model from the camera checker and the common UI mapper.
     */
    override fun providePresentationModel(): ProfileScreenPm {
        return ProfileScreenPm(
            blockingProgress = AppComponent.factory.blockingProgress,
            fileRepository = AppComponent.factory.fileRepository,
            permissionsPref = AppComponent.factory.permissionsPreferences,
            phoneInteractor = AppComponent.factory.phoneInteractor,
            urlResolver = AppComponent.factory.urlResolver,
            authRequestsRepository = AppComponent.factory.authRequestsRepository,
            dataRepository = AppComponent.factory.dataRepository,
            stateMapper = ProfileScreenMapper(
                cameraChecker = AppComponent.factory.cameraChecker,
                commonUiMapper = AppComponent.factory.commonUiMapper
            ),
            services = AppComponent.factory.services
        )
    }

    /**
     * The base binding runs first. Then toolbar menu clicks feed itemEventsAction and menuState
     * redraws the menu, while the dialog, picker, permission and photo controls are attached to
     * this fragment, its context or the launchers above.
     */
    override fun onBindPresentationModel(pm: ProfileScreenPm) {
        super.onBindPresentationModel(pm)

        // menu
        binding.toolbarView.menuEvents().bindTo(pm.itemEventsAction)
        pm.menuState.bindTo { binding.toolbarView.setMenu(it) }

        // dialogs
        pm.dialogControl.bindTo(requireContext())

        // photo loading
        pm.contentPicker.bindTo(requireContext(), launcher, pickMedia)
        // The permission controls take the fragment itself as their host.
        pm.galleryPermissionsControl.bindTo(this)
        // The photo control gets the TakePicture launcher, whose input is the Uri the photo is
        // written to.
        pm.takePhotoControl.bindTo(takePhoto)
        pm.writeExternalStoragePermission.bindTo(this)

        // photo taking
        pm.cameraPermission.bindTo(this)
    }

    /**
     * Chooses a renderer by item type, makes a new delegate on each call, and returns null for any
     * type not listed.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is ProfileImageItem -> ProfileImageDelegate()
            is InputItem -> InputDelegate()
            is InputPhoneItem -> InputPhoneDelegate()
            is SectionItem -> SectionDelegate()
            is RowItem -> RowDelegate()
            is LogoutItem -> LogoutDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is ActivityCardBigLoadingItem -> ActivityCardBigLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

}
