/*
 * Converts an update-check-in request between its domain model, the body sent to the server and a
 * pending copy kept in the database as JSON. The network body carries only each user's remote
 * status. The pending DTO also keeps the tour id and the local status, so a stored request can be
 * rebuilt into the same domain model. Saving goes from domain to pending DTO to a JSON string
 * inside an entity, and loading runs the same steps backwards.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.database.model.PendingCheckInRequestEntity
import com.solvodex.client.features.feature_check_in.data.network.PendingCheckInRequestDto
import com.solvodex.client.features.feature_check_in.data.network.model.UpdateCheckInBody
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest
import com.solvodex.client.v2.data.json.JsonConverter
import com.google.common.reflect.TypeToken

private val pendingCheckInRequestDtoType = object : TypeToken<PendingCheckInRequestDto>() {}.type

/**
 * mapValues keeps each user's map key; the tour id and local status are not sent.
 */
fun UpdateCheckInRequest.toBody() = UpdateCheckInBody(
    users = users.mapValues { (_, user) -> user.toBody() }
)

fun UpdateCheckInRequest.User.toBody() = UpdateCheckInBody.User(
    status = remoteStatus.toDto(),
    email = email,
    phone = phone,
    checkInNotes = checkInNotes,
    tags = tags
)

fun UpdateCheckInRequest.toPendingCheckInRequestDto() = PendingCheckInRequestDto(
    tourId = tourId,
    users = users.mapValues { (_, user) -> user.toPendingCheckInRequestUserDto() }
)

fun UpdateCheckInRequest.User.toPendingCheckInRequestUserDto() = PendingCheckInRequestDto.User(
    localStatus = localStatus.toDto(),
    remoteStatus = remoteStatus.toDto(),
    email = email,
    phone = phone,
    checkInNotes = checkInNotes,
    tags = tags
)

fun PendingCheckInRequestDto.toDomain() = UpdateCheckInRequest(
    tourId = tourId,
    users = users.mapValues { (_, user) -> user.toDomain() }
)

fun PendingCheckInRequestDto.User.toDomain() = UpdateCheckInRequest.User(
    localStatus = localStatus.toCheckInStatus(),
    remoteStatus = remoteStatus.toCheckInStatus(),
    email = email,
    phone = phone,
    checkInNotes = checkInNotes,
    tags = tags
)

/**
 * Yields null, and no entity, when the converter returns null instead of a JSON string.
 */
fun UpdateCheckInRequest.toEntity(jsonConverter: JsonConverter) = jsonConverter.toJson(
    value = toPendingCheckInRequestDto(),
    type = pendingCheckInRequestDtoType
)?.let { request ->
    PendingCheckInRequestEntity(tourId, request)
}

/**
 * Returns null when the stored JSON cannot be turned into a DTO.
 */
fun PendingCheckInRequestEntity.toDomain(jsonConverter: JsonConverter) = jsonConverter.fromJson<PendingCheckInRequestDto>(
    input = request,
    type = pendingCheckInRequestDtoType
)?.toDomain()
