/*
 * Presentation model for a searchable list of chat message templates that can be filtered by topic
 * and language. One domain state holds four slices: the templates, the topic selection, the
 * language selection and the search state. The search control, the event bus and two interactor
 * streams each overwrite one slice through update, from onCreate until destroy. uiState maps every
 * domain state to UI and feeds its items to the base list. Item clicks and parcels returned by the
 * picker both go through onParcel, which opens search, opens a picker, changes a filter or returns
 * a chosen template.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Optional
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplate
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.DomainState as DS
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.InputData as IN
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.Output
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.Parcel
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.UiState as UI
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton
import com.solvodex.client.uikit.search.SearchControl
import com.solvodex.client.uikit.search.searchControl
import com.solvodex.client.uikit.search.SearchDomainState
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow

class ChatMessageTemplatesScreenPm(
    private val conversationInteractor: ConversationInteractor,
    private val stateMapper: ScreenStateMapper<DS, UI>,
    inputData: IN,
    services: Services
) : BaseListPm<IN>(inputData, services), AnalyticsScreen {

    val searchControl: SearchControl = searchControl(
        Text.Res(R.string.chat_message_templates_search_hint)
    )

    /**
     * Starts with empty template data, empty Optionals for both selections and the empty search
     * state, so the mapper always has all four slices.
     */
    private val domainState: State<DS> = state(DS(Data(), Data(Optional.empty()), Data(Optional.empty()), SearchDomainState.EMPTY))
    /**
     * Each mapped UI state is also pushed into itemsState from BaseListPm as a side effect, so the
     * rendered list always matches the latest uiState.
     */
    val uiState: State<UI> = state { domainState.observable.map(stateMapper::mapState).doOnNext { accept(itemsState, it.items) } }

    val scrollToTopCommand: Command<Unit> = command<Unit>()

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ChatMessageTemplates")

    override fun onCreate() {
        super.onCreate()

        // Every search change replaces only the searchState slice. The other slices are kept by
        // copy.
        searchControl.observeDomainState().asFlow()
            .untilDestroy { update(domainState) { s -> s.copy(searchState = it) } }

        // Bus parcels of this screen's own Parcel type get the same dispatch as item clicks. The
        // list is then scrolled to the top, because the filtered content may have changed.
        services.bus.observable().asFlow()
            .mapNotNull { it as? PickerScreenContract.Output.Parcel }
            .mapNotNull { it.parcel as? Parcel }
            .untilDestroy {
                onParcel(it)
                accept(scrollToTopCommand, Unit)
            }

        services.bus.observable().asFlow()
            .mapNotNull { it as? PickerScreenContract.Output.PickerResult }
            .mapNotNull { it.parcel }
            .untilDestroy {
                when (it) {
                    is MessageTemplateTopicPickerInteractor.Parcel -> handleTopicSelected(it.topic.id)
                    is MessageTemplateLanguagePickerInteractor.Parcel -> handleLanguageSelected(it.language.code)
                }
                accept(scrollToTopCommand, Unit)
            }

        // The persisted latest topic arrives from the interactor and overwrites the topic slice,
        // including any value set earlier by handleTopicSelected.
        conversationInteractor.observeLatestMessageTemplateTopic()
            .untilDestroy { update(domainState) { s -> s.copy(topicSelection = it) } }

        conversationInteractor.observeMessageTemplates()
            .untilDestroy { update(domainState) { s -> s.copy(templates = it) } }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only clicks on ParcelItem rows carrying this screen's Parcel are handled. Every other
        // item event is ignored.
        if (event is ItemClicked && event.item is ParcelItem) {
            val parcel = event.item.parcel
            if (parcel is Parcel) {
                onParcel(parcel)
            }
        }
    }

    private fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.Search -> handleSearch()
            is Parcel.Template -> handleTemplate(parcel.template)
            is Parcel.Topic -> handleTopic()
            is Parcel.Language -> handleLanguage()
            Parcel.ClearTopic -> handleTopicSelected(null)
            Parcel.ClearLanguage -> handleLanguageSelected(null)
        }
    }

    private fun handleSearch() {
        searchControl.openSearch()
    }

    /**
     * The chosen template is posted as Output on the bus before the whole flow is finished with
     * true.
     */
    private fun handleTemplate(parcel: MessageTemplate) {
        services.bus.post(Output(parcel))
        router.finishFlow(true)
    }

    private fun handleTopic() {
        // The topic id is passed as a string, so id 5 becomes "5". The clear button is offered
        // only when the selection's Optional is non-empty. With no topic selected, the id is null
        // and no button is shown.
        val data = PickerScreenContract.InputData(
            interactorKey = "MessageTemplateTopicPickerInteractor",
            selectedModelId = domainState.value.topicSelection.content?.value?.toString(),
            actionButton = domainState.value.topicSelection.content
                ?.let { f -> if (!f.isEmpty()) PickerScreenContract.ActionButton(
                    text = Text.Res(R.string.picker_menu_clear),
                    style = UiKitButton.Style.SECONDARY,
                    color = UiKitButton.Color.ERROR,
                    parcel = Parcel.ClearTopic
                ) else null }
        )
        router.showDialog(AppScreen.Picker(data))
    }

    private fun handleTopicSelected(id: Long?) {
        // The local state is updated at once, so the UI reflects the choice before the interactor
        // stores it. Passing null clears the topic filter.
        update(domainState) { it.copy(topicSelection = Data(Optional(id))) }
        // The topic is persisted through the interactor in a task bound to this model's lifetime,
        // so it stops if the screen is destroyed.
        untilDestroy { conversationInteractor.updateLatestMessageTemplateTopic(id) }
    }

    private fun handleLanguage() {
        // The language code is already a string and is passed as is. The clear button follows the
        // same rule as for topics but carries ClearLanguage.
        val data = PickerScreenContract.InputData(
            interactorKey = "MessageTemplateLanguagePickerInteractor",
            selectedModelId = domainState.value.languageSelection.content?.value,
            actionButton = domainState.value.languageSelection.content
                ?.let { f -> if (!f.isEmpty()) PickerScreenContract.ActionButton(
                    text = Text.Res(R.string.picker_menu_clear),
                    style = UiKitButton.Style.SECONDARY,
                    color = UiKitButton.Color.ERROR,
                    parcel = Parcel.ClearLanguage
                ) else null }
        )
        router.showDialog(AppScreen.Picker(data))
    }

    private fun handleLanguageSelected(code: String?) {
        update(domainState) { it.copy(languageSelection = Data(Optional(code))) }
    }
}
