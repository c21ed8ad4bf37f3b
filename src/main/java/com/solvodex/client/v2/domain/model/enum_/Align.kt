/*
 * Whether a symbol is placed before or after its value.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class Align {
    SYMBOL_PRE_VALUE,
    VALUE_PRE_SYMBOL
}
