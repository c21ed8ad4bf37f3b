/*
 * Two provider kinds, PROVIDER or AGGREGATOR, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class ProviderType {
    PROVIDER,
    AGGREGATOR
}
