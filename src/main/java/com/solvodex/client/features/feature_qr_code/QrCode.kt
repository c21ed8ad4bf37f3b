/*
 * Holds a QR grid indexed as matrix[column][row], and compares and hashes it by cell content.
 */
package com.solvodex.client.features.feature_qr_code

data class QrCode(
    val matrix: Array<IntArray>
) {
    /**
     * A data class would compare the array references, so two equal grids held in separate arrays
     * would not be equal without this deep comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QrCode
        return matrix.contentDeepEquals(other.matrix)
    }

    override fun hashCode(): Int {
        return matrix.contentDeepHashCode()
    }
}
