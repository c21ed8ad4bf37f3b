/*
 * An enum with only one constant, used as a fixed error marker.
 */
package com.solvodex.client.v2.domain.model.enum_.response

enum class Error {
    ERROR
}
