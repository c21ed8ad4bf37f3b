/*
 * Chooses one of four sign-in layouts from which auth methods the backend reports, and builds a
 * row for each external method. The Continue button's enabled state follows the email validity
 * flag, while titles and the back button come straight from the screen's InputData.
 */
package com.solvodex.client.ui.auth.screen

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.auth.screen.AuthScreenContract.DomainState
import com.solvodex.client.ui.auth.screen.AuthScreenContract.InputData
import com.solvodex.client.ui.auth.screen.AuthScreenContract.Parcel
import com.solvodex.client.ui.auth.screen.AuthScreenContract.UiState
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.auth.AuthMethod

class AuthScreenStateMapper(private val inputData: InputData) : ScreenStateMapper<DomainState, UiState> {

    /**
     * The sign-in choices follow the methods the backend offers; until they are known the screen
     * shows only its header.
     */
    override fun mapState(domain: DomainState): UiState {
        // Methods that have not loaded count as an empty list, which leads to UiState.Empty.
        val methods = domain.authMethods.content.orEmpty()
        val hasLocal = methods.any { it is AuthMethod.Local }
        // Only Auth0 methods become rows, keyed and labelled by name. Every row except the first
        // has a divider, so for methods A and B only B has one.
        val items = methods.filterIsInstance<AuthMethod.Auth0>().mapIndexed { index, method ->
            RowTwoLinesItem(
                id = method.name,
                title = RowTwoLinesItem.TitleModel.TextWithIcons(Text.Raw(method.name)),
                showDivider = index != 0,
                parcel = Parcel.StartAuth0(method),
            )
        }
        val button = ButtonModel(Text.Res(R.string.auth_button_continue), domain.inputValid)
        // Worked case: with [Local, Auth0 A] the result is LocalAndOthers with one row; with
        // [Local] it is Local; with [Auth0 A] it is Others; with [] it is Empty.
        return when {
            hasLocal && items.isNotEmpty() -> UiState.LocalAndOthers(
                showBackButton = inputData.showBackButton,
                title = inputData.title,
                description = inputData.description,
                separatorText = Text.Res(R.string.auth_separator_or),
                otherDescription = Text.Res(R.string.auth_other_methods_description),
                items = items,
                button = button,
            )
            // The Local layout gets the button but no rows.
            hasLocal -> UiState.Local(inputData.showBackButton, inputData.title, inputData.description, button)
            // The Others layout gets rows but no Continue button, since there is no email form to
            // submit.
            items.isNotEmpty() -> UiState.Others(inputData.showBackButton, inputData.title, inputData.description, items)
            else -> UiState.Empty(inputData.showBackButton, inputData.title, inputData.description)
        }
    }
}
