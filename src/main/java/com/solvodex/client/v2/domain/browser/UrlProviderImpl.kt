/*
 * Gathers web links to preload for an activity, an itinerary or a list of pre-trip items. Links
 * that the file repository reports as PDF are left out. Each method builds and returns a new list,
 * which is empty when nothing qualifies.
 */
package com.solvodex.client.v2.domain.browser

import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.TourActivity
import com.solvodex.client.v2.domain.model.TourPreTripItem
import com.solvodex.client.v2.domain.repository.FileRepository

class UrlProviderImpl(private val fileRepository: FileRepository) : UrlProvider {
    override fun getUrls(tourActivity: TourActivity): List<String> {
        val urls = arrayListOf<String>()
        if (tourActivity.activity.website != null) urls.add(tourActivity.activity.website)
        // A document link is kept only if it is non-empty and not a PDF; a null documents list
        // adds nothing.
        urls.addAll(tourActivity.documents?.filter { !fileRepository.isPdf(it.ontripDocument.link) && it.ontripDocument.link.isNotEmpty() }?.map { it.ontripDocument.link } ?: emptyList())
        return urls
    }

    override fun getUrls(itinerary: Itinerary): List<String> {
        // A null booking URL, or one that is a PDF, gives an empty list.
        return listOfNotNull(itinerary.bookingUrl?.let { if (!fileRepository.isPdf(it)) itinerary.bookingUrl else null })
    }

    override fun getUrls(items: List<TourPreTripItem>): List<String> {
        return items.filter { it.preTripItem.link?.let { link -> !fileRepository.isPdf(link) && link.isNotEmpty() } ?: false }.mapNotNull { it.preTripItem.link }
    }
}
