/*
 * Wraps libphonenumber to format, validate and parse phone numbers, reading any input that lacks
 * its own country prefix as a US number. It also builds a default model from the device's network
 * or SIM country. Parse failures never escape the public calls: format returns the input
 * unchanged, isValidPhone returns false and parse returns null.
 */
package com.solvodex.client.v2.domain

import android.content.Context
import android.telephony.TelephonyManager
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.model.PhoneModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

class PhoneInteractorImpl(
    private val util: PhoneNumberUtil,
    private val context: Context
) : PhoneInteractor {

    /**
     * Looked up on first use, which happens only through getDefaultModel.
     */
    private val telephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    @Suppress("TooGenericExceptionCaught")
    override fun format(input: String) = try {
        // US is the default region only for numbers written without a leading plus; a number with
        // a plus keeps its own country.
        val parsedValue = util.parse(input, US_CODE)
        util.format(parsedValue, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: Throwable) {
        input
    }

    @Suppress("TooGenericExceptionCaught")
    override fun isValidPhone(input: String) = try {
        util.isValidNumber(util.parse(input, US_CODE))
    } catch (e: Throwable) {
        false
    }

    @Suppress("TooGenericExceptionCaught")
    override fun parse(input: String) = if (input.isNotEmpty()) try {
        val phone = util.parse(input, US_CODE)
        val countryIso = util.getRegionCodeForNumber(phone)
        PhoneModel(
            countryCode = countryIso,
            phoneCode = phone.countryCode,
            number = phone.nationalNumber.toString()
        )
    } catch (e: Throwable) {
        Logger.log(Logger.Priority.ERROR, TAG, "Can't parse $input")
        null
    } else null

    override fun getDefaultModel(): PhoneModel {
        // Telephony country codes usually come in lower case, while the region lookup below
        // expects upper case, so they are normalised here.
        val iso = getCountryCode().uppercase(Locale.ROOT)
        return PhoneModel(
            countryCode = iso,
            phoneCode = util.getCountryCodeForRegion(iso),
            number = ""
        )
    }

    // Network country first, then SIM country, then US as the last resort.
    private fun getCountryCode(): String = telephonyManager.networkCountryIso.takeIf {
        !it.isNullOrEmpty()
    } ?: telephonyManager.simCountryIso.takeIf {
        !it.isNullOrEmpty()
    } ?: US_CODE

    private companion object {
        const val TAG = "PhoneInteractor"
        const val US_CODE = "US"
    }
}
