/*
 * Declares the profile screen's contract. A domain state holds the loaded user, nullable name and
 * phone fields, and a non-null fallback phone model. A UI state holds the items, the menu, a
 * changed flag and an optional full-screen image. The contract also lists the image dialog actions
 * and a mapper between the two states.
 */
package com.solvodex.client.ui.profile.screen

import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.PhoneModel
import com.solvodex.client.v2.domain.model.User

interface ProfileScreenContract {

    data class DomainState(
        val model: Data<User>,
        val firstName: String?,
        val lastName: String?,
        val phoneModel: PhoneModel?,
        val fallbackPhoneModel: PhoneModel
    ) : State.Domain

    data class UiState(
        val items: List<Item>,
        val menu: List<MenuItem>,
        val changed: Boolean,
        val fullScreenImage: Image?,
    ) : State.Ui

    sealed interface DialogAction {
        object TakeOtherPhoto : DialogAction
        object PickOtherImage: DialogAction
        object DeleteImage: DialogAction
    }

    /**
     * Besides the state mapping it inherits, the mapper builds both dialog models, and
     * addDeleteItem is the only input to the image dialog.
     */
    interface ScreenMapper: ScreenStateMapper<DomainState, UiState> {
        fun mapChangeImageDialog(addDeleteItem: Boolean): Dialog.Model

        fun mapDeleteAccountDialog(): Dialog.Model
    }
}
