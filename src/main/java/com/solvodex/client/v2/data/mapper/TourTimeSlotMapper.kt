package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.data.mapper.date_time.toTourTimeSlotTime
import com.solvodex.client.v2.data.mapper.enum_.toOrder
import com.solvodex.client.v2.data.mapper.enum_.toShowType
import com.solvodex.client.v2.data.mapper.enum_.toTimelineDisplay
import com.solvodex.client.v2.data.models.dto.TourTimeSlotDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation
import com.solvodex.client.v2.domain.model.TourTimeSlot
import com.solvodex.client.v2.domain.model.enum_.TimelineDisplay

/**
 * Log tag for the error logged when an activity cannot be resolved.
 */
private const val TAG = "TourTimeSlotMapper"

/**
 * Ids missing from allTimelineTypes or allTransportTypes give null links rather than failing. If
 * the DTO has no activities list, tourActivityRelations is null rather than empty.
 */
fun TourTimeSlotDto.toRelation(
    allTimelineTypes: Map<Long, TimelineTypeEntity>,
    allTransportTypes: Map<Long, TransportTypeEntity>,
    allActivities: Map<Long, ActivityRelation>,
    allCurrencies: Map<Long, CurrencyEntity>,
) = TourTimeSlotRelation(
    tourTimeSlot = this.toEntity(),
    timelineType = allTimelineTypes[this.timelineTypeId],
    transportType = allTransportTypes[this.nextTransportTypeId],
    tourActivityRelations = this.activities
        ?.mapNotNull {
            // Resolves each tour activity by activityId, not by tourActivityId.
            val activity = allActivities[it.activityId]
            if (activity != null) {
                it.toRelation(activity, allTransportTypes, allCurrencies)
            } else {
                // An unresolved activity is logged at ERROR with its slot and activity ids, and
                // the mapNotNull drops it. The slot is still built with its remaining activities.
                Logger.log(Logger.Priority.ERROR, TAG, "Activity not found", args = mutableMapOf<String, String>().apply {
                    this@toRelation.id.toString()?.let { it1 -> put("tour_time_slot_id", it1) }
                    it.tourActivityId.toString()?.let { it1 -> put("tour_activity_id", it1) }
                    it.activityId.toString()?.let { it1 -> put("activity_id", it1) }
                    AssignTo.DET.tag?.let { it1 -> put("assign_to", it1) }
                }.toMap())
                // Returning null here is what lets mapNotNull skip the activity without aborting
                // the whole slot.
                null
            }
        }
)

fun TourTimeSlotDto.toEntity() = TourTimeSlotEntity(
    tourTimeSlotId = this.id,
    type = this.type,
    time = this.time,
    title = this.title,
    transportPerActivity = this.transportPerActivity,
    subtitle = this.subtitle,
    description = this.description,
    footer = this.footer,
    imageEmbedded = this.image?.toEntity(),
    timelineTypeId = this.timelineTypeId,
    timelineDisplay = this.timelineDisplay,
    timelineText = this.timelineText,
    nextTransportTypeId = this.nextTransportTypeId,
    transportText = this.transportText,
    orderBy = this.orderBy,
    showTransport = this.showTransport
)

/**
 * The timeline time is forced with !!, so a stored time that toTourTimeSlotTime cannot convert
 * throws here. An unknown or null timelineDisplay falls back to TIMELINE_TEXT. Only the first
 * selection matching this slot's id is used. For example, take sequences 0, 1 and 2 with no
 * selection: only sequence 0 is selected. If a selection names the tourActivityId at sequence 2,
 * only that activity is selected. If no activity has sequence 0 and no selection exists, none is
 * selected.
 */
fun TourTimeSlotRelation.toDomain(
    activities: Map<Long, ActivityRelation>,
    fixedCoordinates: Map<Long, Coordinates>,
    tourSelections: List<TourTimeSlotSelectionEntity>,
) = TourTimeSlot(
    tourTimeSlotId = this.tourTimeSlot.tourTimeSlotId,
    type = this.tourTimeSlot.type.toShowType(),
    title = this.tourTimeSlot.title,
    transportPerActivity = this.tourTimeSlot.transportPerActivity,
    subtitle = this.tourTimeSlot.subtitle,
    description = this.tourTimeSlot.description,
    footer = this.tourTimeSlot.footer,
    image = this.tourTimeSlot.imageEmbedded?.toDomain(),
    nextTransportType = this.transportType?.toDomain(),
    transportText = this.tourTimeSlot.transportText,
    orderBy = this.tourTimeSlot.orderBy?.toOrder(),
    showTransport = this.tourTimeSlot.showTransport,
    activities = this.tourActivityRelations
        ?.sortedBy { it.tourActivity.sequence }
        ?.map { tourActivityRelation ->
            // Without a selection for this time slot, the first activity in sequence is the default
            val default = tourSelections.firstOrNull { it.timeSlotId == this.tourTimeSlot.tourTimeSlotId }
                ?.let { selection -> selection.tourActivityId == tourActivityRelation.tourActivity.tourActivityId }
                ?: (tourActivityRelation.tourActivity.sequence == 0)
            // fixedCoordinates is looked up by activityId, so an activity without an entry gets
            // null coordinates.
            tourActivityRelation.toDomain(
                activities = activities,
                fixedCoordinates = fixedCoordinates[tourActivityRelation.tourActivity.activityId],
                isSelected = default
            )
        },
    timeline = TourTimeSlot.Timeline(
        type = this.timelineType?.toDomain(),
        time = this.tourTimeSlot.time.toTourTimeSlotTime()!!,
        display = this.tourTimeSlot.timelineDisplay?.toTimelineDisplay() ?: TimelineDisplay.TIMELINE_TEXT
    ),
    timelineText = this.tourTimeSlot.timelineText
)
