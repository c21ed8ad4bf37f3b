package com.solvodex.client.features.feature_image_compression.compressor.constraint

class Compression {
    /**
     * Constraints are kept in the order added; duplicates are not filtered out.
     */
    internal val constraints: MutableList<Constraint> = mutableListOf()

    /**
     * Sets parameters of compression of the compressed file
     * @param constraint Object with [Constraint] interface.
     */
    fun constraint(constraint: Constraint) {
        constraints.add(constraint)
    }
}
