package com.solvodex.client.v2.domain.model

/**
 * A file of a tour (KML, pre-trip or activity document) to be downloaded from its url.
 */
data class Document(
    val url: String
)
