package com.solvodex.client.items

/**
 * An item with its own margins: dimension resources for each side, null to keep the default.
 */
interface MarginItem {
    /**
     * Each value is a dimension resource id.
     */
    val topRes: Int?
    val bottomRes: Int?
    val leftRes: Int?
    val rightRes: Int?
}
