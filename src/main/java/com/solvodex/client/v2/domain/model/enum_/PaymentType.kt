/*
 * Three payment arrangements, from cost included through to a prepaid add-on.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class PaymentType {
    COST_IS_INCLUDED,
    PAY_AT_LOCATION,
    PREPAID_ADD_ON
}
