/*
 * Hosts a list screen with a toolbar and an action button for one check-in info value, created
 * through newInstance, which stores the input data in the fragment arguments. The presentation
 * model gets its dependencies from AppComponent.factory and a mapper built from the same input
 * data. Each uiState emission updates the toolbar's image, title and subtitle and the button
 * model. List items are drawn by the delegate that create picks for each item type, and button
 * clicks go to the presentation model's onButtonClicked.
 */
package com.solvodex.client.features.feature_check_in.ui.edit_info

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarActionButtonBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.BodyDelegate
import com.solvodex.client.ui.common.delegates.InputDelegate
import com.solvodex.client.ui.common.delegates.InputPhoneDelegate
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class CheckInEditInfoScreen
  : BaseListScreen<CheckInEditInfoScreenContract.InputData, CheckInEditInfoScreenPm>(
  R.layout.layout_list_toolbar_action_button
) {

  companion object {

    /**
     * Preferred way to build the screen: the input data goes into the arguments bundle through
     * toBundle, which Android keeps when it recreates the fragment.
     */
    fun newInstance(inputData: CheckInEditInfoScreenContract.InputData) =
      CheckInEditInfoScreen().apply {
        arguments = inputData.toBundle()
      }
  }

  override val backgroundColorAttr: Int = R.attr.windows_bg
  override val statusBarConfig = StatusBarConfig.WHITE
  override fun createItemAnimator(): RecyclerView.ItemAnimator = DefaultItemAnimator()

  private val binding by viewBinding(LayoutListToolbarActionButtonBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // itemsView is nullable, so the 16dp top padding is applied only when the list view exists.
    itemsView?.apply {
      updatePadding(top = getDp(16))
    }

    // transparent must be set before backItem, because createBackArrowIcon reads this flag to
    // choose the arrow's look.
    binding.toolbarView.transparent = false
    binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
    // activity is null when the fragment is detached, and then a back click does nothing.
    binding.toolbarView.backClickListener = { activity?.handleBack() }

    binding.buttonView.setOnClickListener {
      presentationModel.onButtonClicked()
    }
  }

  // The mapper and the presentation model get the same inputData, so the mode and info type they
  // see always match.
  override fun providePresentationModel() = CheckInEditInfoScreenPm(
    AppComponent.factory.phoneInteractor,
    AppComponent.factory.authRepository,
    AppComponent.factory.checkInRepository,
    CheckInEditInfoScreenMapper(inputData),
    inputData,
    AppComponent.factory.services
  )

  override fun onBindPresentationModel(pm: CheckInEditInfoScreenPm) {
    super.onBindPresentationModel(pm)

    // Runs on every state emission and overwrites all four views, so no earlier value is left
    // behind; the mapper passes a null button in view mode.
    pm.uiState bindTo { data ->
      data.run {
        binding.toolbarView.image = image
        binding.toolbarView.titleText = title
        binding.toolbarView.subTitleText = subTitle
        binding.buttonView.setModelAndVisibility(button)
      }
    }
  }

  // Items of any other type get no delegate.
  override fun create(item: Item): ItemDelegate? = when (item) {
    is InputItem -> InputDelegate()
    is InputPhoneItem -> InputPhoneDelegate()
    is BodyItem -> BodyDelegate()

    else -> null
  }
}
