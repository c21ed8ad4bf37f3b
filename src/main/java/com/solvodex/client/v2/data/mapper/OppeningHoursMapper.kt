/*
 * Maps opening hours as a three-level tree, with hours holding periods and periods holding
 * day-time lists. Data goes first from DTO to embedded entity and then from entity to domain. Each
 * level calls the next level's mapper in the same direction, and a null list at any level stays
 * null rather than becoming empty.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.date_time.toOpeningHoursTime
import com.solvodex.client.v2.data.models.dto.DayTimeDto
import com.solvodex.client.v2.data.models.dto.OpeningHourDto
import com.solvodex.client.v2.data.models.dto.PeriodDto
import com.solvodex.client.v2.data.models.entity.DayTimeEmbedded
import com.solvodex.client.v2.data.models.entity.OpeningHoursEmbedded
import com.solvodex.client.v2.data.models.entity.PeriodEmbedded
import com.solvodex.client.v2.domain.model.DayTime
import com.solvodex.client.v2.domain.model.OpeningHours
import com.solvodex.client.v2.domain.model.Period

fun OpeningHourDto.toEntity(): OpeningHoursEmbedded {
    return OpeningHoursEmbedded(
        openNow = openNow,
        periods = periods?.map { it.toEntity() },
        weekdayText = weekdayText
    )
}

fun PeriodDto.toEntity(): PeriodEmbedded {
    return PeriodEmbedded(
        open = open?.map { it.toEntity() },
        close = close?.map { it.toEntity() }
    )
}

/**
 * Day and time are stored as received.
 */
fun DayTimeDto.toEntity(): DayTimeEmbedded {
    return DayTimeEmbedded(day = day, time = time)
}

fun OpeningHoursEmbedded.toDomain(): OpeningHours {
    return OpeningHours(
        openNow = openNow,
        periods = periods?.map { it.toDomain() },
        weekdayText = weekdayText
    )
}

fun PeriodEmbedded.toDomain(): Period {
    return Period(
        open = open?.map { it.toDomain() },
        close = close?.map { it.toDomain() }
    )
}

/**
 * Only this step converts the stored time through toOpeningHoursTime. The entity keeps the raw
 * value and the domain gets the converted one.
 */
fun DayTimeEmbedded.toDomain(): DayTime {
    return DayTime(day = day, time = time.toOpeningHoursTime())
}
