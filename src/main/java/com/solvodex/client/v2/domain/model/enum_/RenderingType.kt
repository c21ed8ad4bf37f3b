/*
 * Four rendering forms: text, checkbox list, link, or regular list.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class RenderingType { TEXT, CHECKBOX_LIST, LINK, REGULAR_LIST }
