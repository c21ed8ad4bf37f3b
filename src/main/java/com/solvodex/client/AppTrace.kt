package com.solvodex.client

/**
 * Tracing sections of code to measure execution duration.
 */
object AppTrace {

    /** Auth flow sections. */
    const val AUTH_REGULAR = "Auth-Regular"
    /**
     * Section names share a prefix per flow, for example Auth-, so traces of one flow group
     * together.
     */
    const val AUTH_PUSH = "Auth-Push"
    const val AUTH_MAGIC = "Auth-Magic"
    const val AUTH_RESTORE = "Auth-Restore"
    const val SYNC_POST_LOGIN = "Sync-PostLogin"

    /** App initialization sections. */
    const val APP_INIT = "App-Init"
    /**
     * BRANCH_RE_INIT is a separate section so a repeat init is measured apart from the first.
     */
    const val BRANCH_INIT = "Branch-Init"
    const val BRANCH_RE_INIT = "Branch-ReInit"

    /** Snapshot workflow sections. */
    const val SNAPSHOT_LOADING = "Snapshot-Loading"
    const val SNAPSHOT_PROCESSING = "Snapshot-Processing"
}
