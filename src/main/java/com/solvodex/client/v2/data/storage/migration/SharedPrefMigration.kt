package com.solvodex.client.v2.data.storage.migration

import android.content.SharedPreferences

/**
 * One step of a SharedPreferences file from version [from] to version [to].
 */
abstract class SharedPrefMigration<S>(
    val from: Int,
    val to: Int
) {
    /**
     * Performs only the step from from to to on the given preferences file.
     */
    abstract fun run(pref: SharedPreferences, storage: S)
}
