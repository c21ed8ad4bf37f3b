package com.solvodex.client.features.feature_check_in.domain.model

/**
 * Status of an item representing its role in app's lifecycle.
 */
enum class CheckInStatus {

    /**
     * Default unknown error.
     * User has error but cs team can sort it out
     */
    UNKNOWN,

    /**
     * Status that represents user is checked
     */
    CHECKED_IN,

    /**
     * User cannot check in
     * User took no show before
     */
    NO_SHOW,

    /**
     * Status that represents user is pending (waiting for check in manager)
     */
    PENDING,

    /**
     * User has error but cs team can sort it out
     */
    ERROR,

    /**
     * User scanned by nfc reader or eligible for offline QR codes, but did not scan
     * by remote QR code scanner. Should try again
     */
    RETRY_LATER,
}
