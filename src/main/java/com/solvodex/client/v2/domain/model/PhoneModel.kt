/*
 * Holds a phone number whose value is "+" followed by phoneCode and number, or "" when number is
 * empty.
 */
package com.solvodex.client.v2.domain.model

data class PhoneModel(
    val countryCode: String,
    val phoneCode: Int,
    val number: String,
) {

    /**
     * For example, phoneCode 44 and number "7700" give "+447700", while countryCode never affects
     * the result.
     */
    val value: String
        get() = if (number.isEmpty()) "" else "+${phoneCode}${number}"
}
