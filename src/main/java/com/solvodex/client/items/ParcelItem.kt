package com.solvodex.client.items

interface ParcelItem {
    /**
     * Returns the item's parcel payload, which may be null.
     */
    val parcel: Any?
}
