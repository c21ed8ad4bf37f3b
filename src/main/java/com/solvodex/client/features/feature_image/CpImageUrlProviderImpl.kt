/*
 * Resolves image URLs by waiting for the first settings emission that carries image configuration.
 * It then passes that configuration and the model's image to the mapper.
 */
package com.solvodex.client.features.feature_image

import com.solvodex.client.ui.image.ImageMapper
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.v2.domain.repository.DataRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class CpImageUrlProviderImpl(
    private val dataRepository: DataRepository,
    private val imageMapper: ImageMapper
) : CpImageUrlProvider {

    // Blocks until settings with image configuration are available
    override fun getUrl(image: CpImage): String = runBlocking {
        // Emissions whose content or images are null are skipped, and the settings flow is read
        // afresh on every call.
        val settingsImage = dataRepository.observeSettings()
            .mapNotNull { it.content?.images }
            .first()

        imageMapper.map(settingsImage, image.image)
    }
}
