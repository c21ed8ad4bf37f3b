/*
 * Three currency options, USD, LOCAL and DEVICE_LOCAL, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class CurrencyEnum {
    USD, LOCAL, DEVICE_LOCAL
}
