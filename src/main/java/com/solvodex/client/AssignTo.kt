package com.solvodex.client

/**
 * tag is the string stored in argument maps under assign_to.
 */
enum class AssignTo(val tag: String) {

    /**
     * Assign for coding issues.
     */
    DEV("#coding-issues"),

    /**
     * Assign for administrative issues.
     */
    DET("#administrative-issues"),
}
