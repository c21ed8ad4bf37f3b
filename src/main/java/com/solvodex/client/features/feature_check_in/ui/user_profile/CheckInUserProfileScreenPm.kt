/*
 * Presentation model for a check-in user profile screen. It merges the user from the data
 * repository and the tour's check-in state into one domain state, maps that to a UI state, and
 * pushes the mapped items into the list base class. The user stream lives until destroy, while the
 * check-in stream runs only between resume and pause and is restarted on each resume. Clicked
 * parcel items are dispatched by type to navigation to tag assignment, the info editor or viewer,
 * party members or a chat, and the chat lookup runs under blocking progress.
 */
package com.solvodex.client.features.feature_check_in.ui.user_profile

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InfoType
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.Mode
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapper
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.AssignTags
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.Chat
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.EditCheckInNotes
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.EditEmail
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.EditPhone
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.PartyMembers
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.ViewBookingNotes
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel.ViewCheckInNotes
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.UiState
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.v2.domain.repository.DataRepository

/**
 * The input data supplies the tour id and user id that every navigation target below receives.
 */
class CheckInUserProfileScreenPm(
  private val blockingProgress: BlockingProgress,
  private val conversationInteractor: ConversationInteractor,
  private val dataRepository: DataRepository,
  private val checkInRepository: CheckInRepository,
  private val checkInCommonMapper: CheckInCommonMapper,
  private val stateMapper: ScreenStateMapper<DomainState, UiState>,
  inputData: InputData,
  services: Services,
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

  /**
   * A new analytics event with a fixed screen name is built on each read.
   */
  override val screenEvent: ScreenEvent
    get() = ScreenEvent("CheckInUserProfile")

  /**
   * Both data sources start as empty Data wrappers, so the mapper must handle a state in which
   * neither stream has emitted yet.
   */
  private val domainState = state(
    DomainState(
      userId = inputData.userId,
      appUser = Data(),
      checkInState = Data(),
    ),
  )

  override fun onCreate() {
    super.onCreate()
    // Scoped with untilDestroy, so this subscription outlives pause and resume cycles.
    dataRepository.observeUser().untilDestroy { dataUi ->
      domainState.update { copy(appUser = dataUi) }
    }
  }

  override fun onResume() {
    super.onResume()
    // Scoped with untilPause, so check-in updates stop while the screen is paused and a fresh
    // subscription starts on the next resume.
    checkInRepository.observeCheckInState(inputData.tourId).untilPause { state ->
      domainState.update { copy(checkInState = state) }
    }
  }

  /**
   * Each domain state change is mapped once; the doOnNext side effect also hands the mapped items
   * to itemsState, keeping the list in step with the UI state.
   */
  val uiState = state<UiState> {
    domainState.observable
      .map { stateMapper.mapState(it) }
      .doOnNext { accept(itemsState, it.items) }
  }

  /**
   * Only clicks on ParcelItem whose parcel is this contract's Parcel are acted on; every other
   * event or parcel type is silently ignored.
   */
  override fun onItemEvent(event: ItemEvent) {
    when (event) {
      is ItemClicked -> {
        val item = event.item
        if (item is ParcelItem) {
          val parcel = item.parcel
          if (parcel is Parcel) {
            onParcel(parcel)
          }
        }
      }
    }
  }

  /**
   * Notes and contact fields all open the same edit-info screen and differ only in InfoType and
   * Mode; check-in notes can be edited or viewed, while booking notes are only viewed.
   */
  private fun onParcel(parcel: Parcel) {
    when (parcel) {
      is AssignTags -> handleAssignTags(parcel)
      is EditCheckInNotes -> handleEditInfo(
        infoType = InfoType.CheckInNotes(parcel.user.checkInNotes),
        user = parcel.user,
        mode = Mode.Edit,
      )
      is ViewCheckInNotes -> handleEditInfo(
        infoType = InfoType.CheckInNotes(parcel.user.checkInNotes),
        user = parcel.user,
        mode = Mode.View,
      )
      is ViewBookingNotes -> handleEditInfo(
        infoType = InfoType.BookingNotes(parcel.user.bookingInNotes),
        user = parcel.user,
        mode = Mode.View,
      )
      is EditEmail -> handleEditInfo(
        infoType = InfoType.Email(parcel.user.user.email),
        user = parcel.user,
        mode = Mode.Edit,
      )
      is EditPhone -> handleEditInfo(
        infoType = InfoType.Phone(parcel.user.user.phone),
        user = parcel.user,
        mode = Mode.Edit,
      )
      is PartyMembers -> handlePartyMembers()
      is Chat -> handleChat(parcel.uniqueName)
    }
  }

  private fun handleAssignTags(parcel: AssignTags) {
    // Returns without navigating if there is no active check-in state yet, for example before the
    // check-in stream has emitted.
    val activeState = domainState.value.activeState ?: return
    val mode = parcel.checkInMode
    val userId = parcel.user.id
    // The mode decides which category list is offered, so check-in and boarding tags stay
    // separate.
    val categoryIds: List<Long> = when (mode) {
      is CheckInMode.CheckIn -> activeState.checkInCategories.map { it.category.id }
      is CheckInMode.Boarding -> activeState.boardingCategories.map { it.category.id }
    }
    // Builds input for a single user and prefills current assignments: a user holding tag 7 in
    // category 3 gives the entry 3 to Tag(3, tag 7); requireNotNull throws if an assigned tag id
    // is not found in the active state.
    val inputData = AssignTagsScreenContract.InputData(
      tourId = inputData.tourId,
      checkInMode = mode,
      usersIds = setOf(userId),
      categories = categoryIds.toSet(),
      categoryToSelectedTag = (activeState.getUserAssignedTags(userId, categoryIds) ?: mapOf())
        .map { (categoryId, tagId) ->
          categoryId to CategorySelection.Tag(categoryId, requireNotNull(activeState.getTagById(tagId)))
        }
        .toMap(),
      // A status selection only exists in check-in mode
      checkInStatusSelection = if (mode == CheckInMode.CheckIn) {
        // CHECKED_IN and NO_SHOW map to their own selections and any other status to None; in
        // boarding mode the whole field is null.
        when (parcel.user.status) {
          CheckInStatus.CHECKED_IN -> CheckInStatusSelection.CheckedIn
          CheckInStatus.NO_SHOW -> CheckInStatusSelection.NoShow
          else -> CheckInStatusSelection.None
        }
      } else null,
    )
    router.navigateTo(AppScreen.AssignTags(inputData))
  }

  /**
   * The target receives the screen's input user id, not the id of the parcel's user; the parcel
   * user supplies only the image and the raw display name title.
   */
  private fun handleEditInfo(infoType: InfoType, user: CheckInUser, mode: Mode) {
    router.navigateTo(
      AppScreen.CheckInEditInfo(
        CheckInEditInfoScreenContract.InputData(
          tourId = inputData.tourId,
          userId = inputData.userId,
          image = checkInCommonMapper.mapUserImage(user),
          title = Text.Raw(user.user.displayName),
          infoType = infoType,
          mode = mode,
        ),
      ),
    )
  }

  /**
   * Needs no parcel data, since the party members screen is keyed only by the tour and user ids
   * from the input.
   */
  private fun handlePartyMembers() {
    router.navigateTo(
      AppScreen.PartyMembers(
        PartyMembersScreenContract.InputData(
          tourId = inputData.tourId,
          userId = inputData.userId,
        ),
      ),
    )
  }

  /**
   * The lookup is scoped with untilPause, like the check-in subscription, and blocking progress is
   * shown while it runs.
   */
  private fun handleChat(uniqueName: String) {
    untilPause {
      blockingProgress.withProgress {
        val conversation = conversationInteractor.getConversationByUniqueName(uniqueName)
        if (conversation != null) {
          router.navigateTo(
            AppScreen.ChatConversation(
              ChatConversationScreenContract.InputData(conversation),
            ),
          )
        } else {
          // A missing conversation shows a text message instead of navigating, so the user stays
          // on this screen.
          accept(textMessageCommand, Text.Res(R.string.check_in_user_profile_conversation_not_found))
        }
      }
    }
  }
}
