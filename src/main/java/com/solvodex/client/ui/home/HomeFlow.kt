/*
 * Hosts the home screen: a fragment with a bottom navigation bar whose tab flows are shown in one
 * container. Tab taps on the bar go into the presentation model's item-click action, and the
 * model's UI state redraws the bar. The navigator reports each tab attachment back to the model.
 * The starting tab is pushed in onCreate, before the model is bound. A reselect command either
 * scrolls the current tab's list to the top or returns that tab to its root.
 */
package com.solvodex.client.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.AppScreen
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.FlowHomeBinding
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.navigation.commands.NavCommand
import com.solvodex.client.navigation.navigator.FragmentNavigator
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.R
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.assistant.flow.AssistantFlow
import com.solvodex.client.ui.explore.flow.ExploreFlow
import com.solvodex.client.ui.home.HomeFlowContract.Tab
import com.solvodex.client.ui.my_trips.flow.MyTripsFlow
import com.solvodex.client.ui.profile.flow.ProfileFlow
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.firstVisiblePosition
import com.solvodex.client.uikit.getUiKitContext
import com.solvodex.client.uikit.bottom_navigation.itemSelectionChanges
import com.solvodex.client.uikit.bottom_navigation.ItemEvent
import com.solvodex.client.uikit.toolbar.ToolbarView
import com.solvodex.client.v2.di.AppComponent

internal class HomeFlow :
    BaseFlow<HomeFlowContract.InputData, HomeFlowPm>(R.layout.flow_home) {

    override val containerId: Int
        get() = R.id.containerView

    /**
     * Built lazily, so it is only created on first use. Before attaching a tab, it reports the
     * tab's screen to the model, which keeps the selected tab in step with navigation that did not
     * come from a tap.
     */
    override val navigator by lazy {
        object : FragmentNavigator(this, containerId, this@HomeFlow) {

            override fun attachTabFragment(command: NavCommand.AttachTab) {
                presentationModel.tabChangedAction.consumer.accept(command.screen)

                super.attachTabFragment(command)
            }

            override fun unexistingActivity(
                screen: NavigationScreen,
                activityIntent: Intent?,
                e: Throwable
            ) {
                // The default handling runs first; then a toast reports that no app can open the
                // screen.
                super.unexistingActivity(screen, activityIntent, e)

                showToastText(
                    requireContext()
                        .getUiKitContext()
                        .textDisplayer.toCharSequence(
                            Text.Res(R.string.app_is_not_found)
                        )
                )
            }
        }
    }

    private val binding: FlowHomeBinding by viewBinding(FlowHomeBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null for a missing key or a value of another type, and either case
        // falls back to the model's default tab.
        val savedTab: Tab? = savedInstanceState?.getSerializable(TAB_KEY) as? Tab
        val initialTab = savedTab ?: presentationModel.defaultTab
        // The starting tab goes through the same action a user tap uses, so the model treats it
        // exactly like a click. This runs on every creation, including recreation.
        presentationModel.itemClickedAction.consumer.accept(ItemEvent.Selected(initialTab))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab is saved only when the selected state equals one of the Tab entries. If the
        // state is null, nothing is stored and the next creation starts on the default tab.
        Tab.entries
            .firstOrNull {
                it == presentationModel.selectedItemState.valueOrNull
            }?.let { tab ->
                outState.putSerializable(TAB_KEY, tab)
            }
    }

    override fun onBindPresentationModel(pm: HomeFlowPm) {
        super.onBindPresentationModel(pm)

        pm.uiState.bindTo { uiState ->
            binding.bottomView.setItems(
                items = uiState.items,
                selectedItemId = uiState.selectedTab
            )
        }

        // On the tab's root screen scroll its list to the top, otherwise go back to the root screen.
        pm.backToRootOrTopCommand
            .bindTo {
                // If the current screen is not a BaseFlow, the count check below compares null
                // with 0 and fails. The else branch then does nothing, because currentFragment is
                // null.
                val currentFragment = currentScreen as? BaseFlow<*, *>
                if (currentFragment?.childFragmentManager?.backStackEntryCount == 0) {
                    // Only the first RecyclerView in the screen is scrolled, searching outside
                    // toolbars.
                    val recyclerView = currentScreen?.view?.let(::findFirstRecyclerView)
                    recyclerView?.let {
                        // Far from the top, jump instead of animating through the whole list.
                        if (it.firstVisiblePosition() > SMOOTH_SCROLL_THRESHOLD) {
                            it.scrollToPosition(0)
                        } else {
                            it.smoothScrollToPosition(0)
                        }
                    }
                } else {
                    // Runs when the tab flow's own back stack has entries.
                    currentFragment?.handleNavigationMessage(NavMessage.BackToScreen(null))
                }
            }

        // User taps on the bar feed the same action that onCreate uses for the starting tab.
        binding.bottomView
            .itemSelectionChanges()
            .bindTo(pm.itemClickedAction)
    }

    /**
     * Every dependency comes from AppComponent.factory. The input data is passed as a copy made by
     * makeCopy.
     */
    override fun providePresentationModel(): HomeFlowPm {
        return HomeFlowPm(
            repositoryHomeTabs = AppComponent.factory.homeTabsRepository,
            authRepository = AppComponent.factory.authRepository,
            unreadMessagesObservable = AppComponent.factory.unreadMessagesObservable,
            stateMapper = HomeFlowStateMapper(),
            inputData = inputData.makeCopy(),
            services = AppComponent.factory.services
        )
    }

    /**
     * Maps the four tab screens to their flow fragments, and returns null for any other screen.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? {
        return when (screen) {
            is AppScreen.ExploreFlow -> ExploreFlow.newInstance(screen.inputData)
            is AppScreen.MyTripsFlow -> MyTripsFlow.newInstance(screen.inputData)
            is AppScreen.AssistantFlow -> AssistantFlow.newInstance(screen.inputData)
            is AppScreen.ProfileFlow -> ProfileFlow.newInstance(screen.inputData)
            else -> null
        }
    }

    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? {
        // Builds the intent from the host activity; the context argument is not used.
        return AppIntentFactory.getIntent(requireActivity(), screen)
    }

    // Depth-first search that skips toolbars.
    private fun findFirstRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ToolbarView) continue
                val found = findFirstRecyclerView(child)
                // Returns the first match in child order, so a list inside an earlier child wins
                // over one in a later child.
                if (found != null) return found
            }
        }
        return null
    }

    companion object {
        /**
         * Bundle key under which the selected Tab is saved.
         */
        private const val TAB_KEY = "home_tab"
        private const val SMOOTH_SCROLL_THRESHOLD = 15

        /**
         * The input data is stored in the fragment's arguments, where the base class reads it as
         * inputData.
         */
        fun newInstance(inputData: HomeFlowContract.InputData) = HomeFlow().apply {
            arguments = inputData.toBundle()
        }
    }
}
