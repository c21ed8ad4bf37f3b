/*
 * Turns the domain state of the edit-info screen into its UiState. The mode in the constructor's
 * InputData chooses the branch for every call. Edit mode builds one input field that fits the info
 * type, plus a save button that is enabled only for a changed, valid value. View mode builds one
 * read-only text item and no button. Both modes share the image and title from InputData and the
 * subtitle from mapSubTitle.
 */
package com.solvodex.client.features.feature_check_in.ui.edit_info

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InfoType
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InputValue
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.Mode
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.UiState
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputItemImeAction
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel

class CheckInEditInfoScreenMapper(
  private val inputData: InputData,
) : ScreenStateMapper<DomainState, UiState> {

  /**
   * The mode comes from inputData, not from the domain state. Edit mode takes infoType from the
   * domain, while view mode uses inputData.infoType.
   */
  override fun mapState(domain: DomainState) = with(domain) {
    when (inputData.mode) {
      is Mode.Edit -> mapEditContent(infoType, initialValue, input, isInputValid)
      is Mode.View -> mapViewContent(initialValue)
    }
  }

  private fun mapEditContent(
    infoType: InfoType,
    initialValue: InputValue,
    input: InputValue,
    isInputValid: Boolean,
  ): UiState {
    val isInitialEqual = initialValue.rawValue == input.rawValue
    // BookingNotes in edit mode throws IllegalStateException through error(), so that info type
    // may only be opened in view mode.
    val inputItem = when (infoType) {
      is InfoType.CheckInNotes -> InputItem(
        id = "input",
        text = input.rawValue,
        hint = Text.Res(R.string.check_in_edit_info_check_in_notes),
        placeholderText = null,
        enabled = true,
        inputType = InputItem.InputType.TEXT_MULTI_LINE,
        imeAction = InputItemImeAction.DONE,
        height = InputItem.Height.WrapContent,
        minHeight = InputItem.Height.DimenRes(R.dimen.uikit_multi_line_input)
      )

      is InfoType.BookingNotes -> error("Booking notes can't be edited")

      is InfoType.Email -> InputItem(
        id = "input",
        text = input.rawValue,
        hint = Text.Res(R.string.check_in_edit_info_email),
        placeholderText = null,
        enabled = true,
        inputType = InputItem.InputType.EMAIL,
        imeAction = InputItemImeAction.DONE
      )

      is InfoType.Phone -> {
        // The cast requires the domain to supply an InputValue.Phone whenever infoType is Phone;
        // any other value throws ClassCastException.
        val model = (input as InputValue.Phone).model
        // The numeric phone code is turned into a string for the item. The country code and number
        // are passed as they are.
        InputPhoneItem(
          id = "input",
          countryCode = model.countryCode,
          phoneCode = model.phoneCode.toString(),
          phoneNumber = model.number,
          hint = Text.Res(R.string.check_in_edit_info_phone),
          placeholderText = null,
          enabled = true,
          imeAction = InputItemImeAction.DONE
        )
      }

    }

    // The button is enabled only when the value differs from the initial one and is valid. Changed
    // but invalid, or valid but unchanged, leaves it disabled.
    return UiState(
      image = inputData.image,
      title = inputData.title,
      subTitle = mapSubTitle(infoType),
      items = listOf(inputItem),
      button = ButtonModel(
        text = Text.Res(R.string.check_in_edit_info_action_save),
        enabled = !isInitialEqual && isInputValid
      )
    )
  }

  /**
   * A text value is shown raw and a phone value by its model's value. A null button means the
   * screen shows no action.
   */
  private fun mapViewContent(value: InputValue) = UiState(
    image = inputData.image,
    title = inputData.title,
    subTitle = mapSubTitle(inputData.infoType),
    items = listOf(
      BodyItem(
        id = "value",
        text = when (value) {
          is InputValue.Text -> Text.Raw(value.rawValue)
          is InputValue.Phone -> Text.Raw(value.model.value)
        },
        style = R.style.Body1
      )
    ),
    button = null
  )

  /**
   * CheckInNotes, Email and Phone use the same string resource as their edit hint, so the subtitle
   * and the field label match.
   */
  private fun mapSubTitle(infoType: InfoType): Text = when (infoType) {
    is InfoType.CheckInNotes -> Text.Res(R.string.check_in_edit_info_check_in_notes)
    is InfoType.BookingNotes -> Text.Res(R.string.check_in_edit_info_booking_notes)
    is InfoType.Email -> Text.Res(R.string.check_in_edit_info_email)
    is InfoType.Phone -> Text.Res(R.string.check_in_edit_info_phone)
  }
}
