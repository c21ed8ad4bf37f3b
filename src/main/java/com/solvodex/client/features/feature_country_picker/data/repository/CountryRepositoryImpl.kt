/*
 * Builds the list of countries that the phone-number library supports, pairing each region code
 * with a display name and its dialling code. observeCountries first emits a Data holding no list,
 * then emits the full list, which is computed when a subscriber arrives.
 */
package com.solvodex.client.features.feature_country_picker.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_country_picker.domain.CountryRepository
import com.solvodex.client.features.feature_country_picker.domain.model.CountryInfo
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.TextDisplayer
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Observable

class CountryRepositoryImpl(
    private val utils: PhoneNumberUtil,
    private val textDisplayer: TextDisplayer,
) : CountryRepository {

    override fun observeCountries(): Observable<Data<List<CountryInfo>>> {
        return Observable
            .fromCallable {
                // This runs on each subscription, so every subscriber triggers a fresh pass over
                // all supported regions. The list follows the iteration order of that set, since
                // nothing here sorts it.
                val regions = utils.supportedRegions
                // The dialling code comes from libphonenumber; for example, region "FR" gives 33.
                // phoneFormat is always left empty here.
                val countries = regions.map { region ->
                    CountryInfo(
                        countryCode = region,
                        name = textDisplayer.toString(Text.CountryName(region)),
                        phoneCode = utils.getCountryCodeForRegion(region),
                        phoneFormat = "",
                    )
                }
                Data(countries)
            }
            .startWith(Data(null, null, true))
    }
}
