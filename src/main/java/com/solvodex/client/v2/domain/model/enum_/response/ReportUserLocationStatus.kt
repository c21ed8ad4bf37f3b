/*
 * A status enum whose only constant is OK.
 */
package com.solvodex.client.v2.domain.model.enum_.response

enum class ReportUserLocationStatus {
    OK
}
