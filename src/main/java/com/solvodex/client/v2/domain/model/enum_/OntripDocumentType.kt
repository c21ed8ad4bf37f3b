/*
 * Two document forms, FILE or LINK, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class OntripDocumentType {
    FILE,
    LINK
}
