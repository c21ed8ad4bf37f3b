/*
 * Exposes a stream of country lists, each wrapped in Data, for the country picker to observe.
 */
package com.solvodex.client.features.feature_country_picker.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_country_picker.domain.model.CountryInfo
import io.reactivex.Observable

interface CountryRepository {
    fun observeCountries(): Observable<Data<List<CountryInfo>>>
}
