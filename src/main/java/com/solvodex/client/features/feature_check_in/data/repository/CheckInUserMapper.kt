/*
 * Converts check-in users in both directions between the network DTO and the domain model. Status
 * conversion is handed to the string status mapper, and nested participant and search-index
 * objects go to the mappers below. The inbound direction fills in defaults: missing remote
 * check-in and display flags become false. An outgoing DTO therefore carries false where the
 * original carried null.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.network.model.CheckInUserDto
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toDto

/**
 * Some names differ between layers: remoteCheckInEnabled, checkinNotes and bookingNotes become
 * isRemoteCheckInEnabled, checkInNotes and bookingInNotes. A null searchIndex stays null rather
 * than becoming empty.
 */
fun CheckInUserDto.toDomain(): CheckInUser =
    CheckInUser(
        id = id,
        mainBooking = mainBooking,
        status = status.toCheckInStatus(),
        isRemoteCheckInEnabled = remoteCheckInEnabled ?: false,
        checkInUrl = checkInUrl,
        user = user.toDomain(),
        tags = tags,
        error = error,
        searchIndex = searchIndex?.map { it.toDomain() },
        checkInNotes = checkinNotes,
        bookingInNotes = bookingNotes,
        tourConversationUniqueName = tourConversationUniqueName,
        ticketTypesText = ticketTypesText,
    )

fun CheckInUserDto.Participant.toDomain(): CheckInUser.Participant =
    CheckInUser.Participant(
        id = id,
        avatar = avatar?.toDomain(),
        email = email,
        phone = phone,
        firstName = firstName,
        lastName = lastName,
    )

fun CheckInUserDto.SearchIndex.toDomain(): CheckInUser.SearchIndex =
    CheckInUser.SearchIndex(
        id = id,
        value = value,
        label = label,
        match = match,
        display = display ?: false,
    )

/**
 * Status is written back as its wire string, so an unrecognised inbound status goes back out as
 * "unknown".
 */
fun CheckInUser.toDto() =
    CheckInUserDto(
        id = id,
        mainBooking = mainBooking,
        status = status.toDto(),
        remoteCheckInEnabled = isRemoteCheckInEnabled,
        checkInUrl = checkInUrl,
        user = user.toDto(),
        tags = tags,
        error = error,
        searchIndex = searchIndex?.map { it.toDto() },
        checkinNotes = checkInNotes,
        bookingNotes = bookingInNotes,
        tourConversationUniqueName = tourConversationUniqueName,
        ticketTypesText = ticketTypesText,
    )

fun CheckInUser.Participant.toDto(): CheckInUserDto.Participant =
    CheckInUserDto.Participant(
        id = id,
        avatar = avatar?.toDto(),
        email = email,
        phone = phone,
        firstName = firstName,
        lastName = lastName,
    )

fun CheckInUser.SearchIndex.toDto(): CheckInUserDto.SearchIndex =
    CheckInUserDto.SearchIndex(
        id = id,
        value = value,
        label = label,
        match = match,
        display = display,
    )
