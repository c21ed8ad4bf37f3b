/*
 * Phone-number input: formatting, validation, parsing to a nullable model, and a default model.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.v2.domain.model.PhoneModel

interface PhoneInteractor {
    fun format(input: String): String
    fun isValidPhone(input: String): Boolean
    fun parse(input: String): PhoneModel?
    fun getDefaultModel(): PhoneModel
}
