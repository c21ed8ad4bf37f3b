/*
 * Turns departure times given as hour-minute strings into upcoming date-times, moves them to
 * another date, and adds the user as a participant of an itinerary at a chosen date and time.
 * addTourParticipant has two paths. A restricted user is sent to the auth screen with the
 * itinerary and the slot. Otherwise the repository is called under the blocking progress, a
 * message is shown for the result, and navigation can be reset to My Trips.
 */
package com.solvodex.client.ui.add_tour_participant

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Services
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.ui.home.HomeFlowContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.response.AddParticipantResult
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat

class AddTourParticipantControl(
    private val blockingProgress: BlockingProgress,
    private val dataRepository: DataRepository,
    private val authRepository: AuthRepository,
    inputData: AddTourParticipantControlContract.InputData,
    services: Services
): BasePm<AddTourParticipantControlContract.InputData>(inputData, services) {

    /**
     * Each string is read as hour:minute, set to today's date with zero seconds, and kept only if
     * it is strictly after now. At 14:30, ["09:00","15:00"] gives [today 15:00]. At 16:00, the
     * same input gives both times tomorrow. Empty input gives an empty list.
     */
    fun convertDepartures(departures: List<String>): List<LocalDateTime> {
        val now = LocalDateTime.now()
        val todayDepartures = departures.map {
            LocalDateTime.parse(it, ISODateTimeFormat.hourMinute())
                .withDate(now.year, now.monthOfYear, now.dayOfMonth)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
        }.filter { it > now }

        // No departures left today: move all of them to tomorrow
        return if (todayDepartures.isEmpty()) {
            // When the day is over, every departure is kept, so earlier times of day also appear
            // tomorrow.
            departures.map {
                LocalDateTime.parse(it, ISODateTimeFormat.hourMinute())
                    .withDate(now.year, now.monthOfYear, now.dayOfMonth)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
                    .plusDays(1)
            }
        } else {
            todayDepartures
        }
    }

    /**
     * Keeps each time of day and takes only the year, month and day fields from date.
     */
    fun updateDepartures(departures: List<LocalDateTime>, date: DateTime): List<LocalDateTime> =
            departures.map { it.withDate(date.year, date.monthOfYear, date.dayOfMonth) }

    /**
     * The slot is sent as an ISO date and an hour-minute time, so seconds in dateTime are dropped.
     * The default is the current moment.
     */
    suspend fun addTourParticipant(
        itineraryId: Long,
        itineraryName: String,
        dateTime: LocalDateTime = LocalDateTime.now(),
        openTripsOnSuccess: Boolean
    ) {
        // Restricted users are not added. The auth caller carries the itinerary and the slot in
        // the same date and time formats the request would use.
        if (authRepository.isRestricted) {
            router.navigateTo(
                AppScreen.Auth(
                    AuthScreenContract.InputData(
                        showBackButton = true,
                        title = Text.Raw(itineraryName),
                        description = Text.Res(R.string.add_participant_auth_description),
                        caller = AuthCaller.Itinerary(
                            itineraryId = itineraryId,
                            itineraryName = itineraryName,
                            date = dateTime.toString(ISODateTimeFormat.date()),
                            time = dateTime.toString(ISODateTimeFormat.hourMinute())
                        )
                    )
                )
            )
            // Returning here means no repository call is made for a restricted user.
            return
        }
        blockingProgress.withProgress {
            val result = dataRepository.addParticipant(
                itineraryId = itineraryId,
                date = dateTime.toString(ISODateTimeFormat.date()),
                time = dateTime.toString(ISODateTimeFormat.hourMinute())
            )
            // Created and AlreadyExists differ only in the message, and both may open My Trips.
            // Error shows the returned message, or "Error" when it is null.
            when(result) {
                is AddParticipantResult.Created -> {
                    accept(textMessageCommand, Text.Res(R.string.add_participant_result_created))
                    if (openTripsOnSuccess) {
                        openMyTrips()
                    }
                }
                is AddParticipantResult.AlreadyExists -> {
                    accept(textMessageCommand, Text.Res(R.string.add_participant_result_already_exists))
                    if (openTripsOnSuccess) {
                        openMyTrips()
                    }
                }
                is AddParticipantResult.Error -> accept(textMessageCommand, Text.Raw(result.message ?: "Error"))
            }
        }
    }

    /**
     * Starts a new root home flow on the My Trips tab, unrestricted and with no tour selected.
     */
    private fun openMyTrips() {
        router.newRootFlow(
            AppScreen.HomeFlow(
                HomeFlowContract.InputData.MyTrips(
                    tab = HomeFlowContract.Tab.MY_TRIPS,
                    isRestricted = false,
                    tourId = null
                )
            )
        )
    }
}
