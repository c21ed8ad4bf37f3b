/*
 * Provides the assistant chat flow: a fragment that shows chat screens in one container and maps
 * each navigation screen to its fragment. It is built with newInstance, which packs the input data
 * into the fragment arguments. Its presentation model receives that input data along with objects
 * from AppComponent.factory. Screens that need an activity are turned into intents by
 * AppIntentFactory.
 */
package com.solvodex.client.ui.assistant.flow

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiPickerScreen
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.assistant.screen.chat_channels.ChatChannelsScreen
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreen
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreen
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreen
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreen
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreen
import com.solvodex.client.ui.auth.screen.AuthScreen
import com.solvodex.client.v2.di.AppComponent

class AssistantFlow : BaseFlow<AssistantFlowContract.InputData, AssistantFlowPm>(
    R.layout.layout_container
) {

    /**
     * Id of the view inside R.layout.layout_container, which is the layout handed to the base
     * constructor.
     */
    override val containerId: Int = R.id.containerView

    /**
     * Combines the flow's input data with the conversation interactor and services taken from the
     * shared AppComponent.factory.
     */
    override fun providePresentationModel(): AssistantFlowPm {
        return AssistantFlowPm(
            conversationInteractor = AppComponent.factory.conversationInteractor,
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Each listed AppScreen case passes its own inputData to the matching screen's newInstance,
     * and any other screen yields null.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? {
        return when (screen) {
            is AppScreen.Auth -> AuthScreen.newInstance(screen.inputData)
            is AppScreen.ChatChannels -> ChatChannelsScreen.newInstance(screen.inputData)
            is AppScreen.ChatThreads -> ChatThreadsScreen.newInstance(screen.inputData)
            is AppScreen.ChatConversation -> ChatConversationScreen.newInstance(screen.inputData)
            is AppScreen.ChatMembers -> ChatMembersScreen.newInstance(screen.inputData)
            is AppScreen.ChatMemberProfile -> ChatMemberProfileScreen.newInstance(screen.inputData)
            is AppScreen.ChatReadStatus -> ChatReadStatusScreen.newInstance(screen.inputData)
            is AppScreen.EmojiPicker -> EmojiPickerScreen.newInstance(screen.inputData)
            else -> null
        }
    }

    /**
     * Ignores the context argument and uses requireActivity(), which throws IllegalStateException
     * when the fragment is not attached.
     */
    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? {
        return AppIntentFactory.getIntent(requireActivity(), screen)
    }

    companion object {

        fun newInstance(inputData: AssistantFlowContract.InputData): AssistantFlow {
            return AssistantFlow().apply {
                arguments = inputData.toBundle()
            }
        }
    }
}
