/*
 * Converts check-in state between the network DTO, the domain model and a database entity that
 * stores the DTO as JSON, so entity conversions always pass through the DTO form.
 */
@file:JvmName("CheckInStateMapperKt")

package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.database.model.CheckInStateEntity
import com.solvodex.client.features.feature_check_in.data.network.model.CheckInStateDto
import com.solvodex.client.features.feature_check_in.domain.model.CheckInState
import com.solvodex.client.v2.data.json.JsonConverter
import com.google.common.reflect.TypeToken

/**
 * Built once and shared by both entity functions.
 */
private val checkInStateDtoType = object : TypeToken<CheckInStateDto>() {}.type

/**
 * Only "open" reads data; "updating" becomes Updating without reading it.
 */
fun CheckInStateDto.toDomain(): CheckInState = when (status) {
    "updating" -> CheckInState.Updating

    "open" -> data!!.run {
        CheckInState.Open(
            id = id,
            name = name,
            departure = departure,
            users = users.map { it.toDomain() }
        )
    }

    // "closed" and unknown statuses
    else -> CheckInState.Closed
}

fun CheckInState.toDto(): CheckInStateDto = when (this) {
    is CheckInState.Open -> CheckInStateDto(
        status = "open",
        data = CheckInStateDto.Data(
            id = id,
            name = name,
            departure = departure,
            users = users.map { it.toDto() }
        )
    )

    is CheckInState.Updating -> CheckInStateDto(
        status = "updating",
        data = null
    )

    is CheckInState.Closed -> CheckInStateDto(
        status = "closed",
        data = null
    )
}

/**
 * Returns null whenever the converter returns null for the stored text.
 */
fun CheckInStateEntity.toDomain(jsonConverter: JsonConverter): CheckInState? =
    jsonConverter.fromJson<CheckInStateDto>(
        input = data,
        type = checkInStateDtoType
    )?.toDomain()

/**
 * Also returns null when the converter yields no JSON; otherwise the entity is keyed by the given
 * tour id.
 */
fun CheckInState.toEntity(
    tourId: Long,
    jsonConverter: JsonConverter,
): CheckInStateEntity? =
    jsonConverter.toJson(
        value = toDto(),
        type = checkInStateDtoType
    )?.let { data ->
        CheckInStateEntity(
            tourId = tourId,
            data = data
        )
    }
