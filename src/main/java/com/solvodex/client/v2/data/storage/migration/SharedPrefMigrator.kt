/*
 * Brings a SharedPreferences file from its stored schema version to the target version by running
 * the given migrations in list order. Each successful step records its new version with a
 * synchronous commit. migrate works out the starting version, then runMigration applies each step
 * whose from matches the version reached so far. An exception escaping that process wipes the file
 * and stamps it with the target version.
 */
package com.solvodex.client.v2.data.storage.migration

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.DEBUG
import com.solvodex.client.logger.Logger.Priority.ERROR
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SharedPrefMigrator<S>(
    private val version: Int,
    private val migrations: List<SharedPrefMigration<S>>
) {
    private val lock = ReentrantLock()

    /**
     * -1 means this instance has not migrated yet; after the first call, later calls only log.
     */
    private var currentVersion = -1

    fun migrate(pref: SharedPreferences, storage: S) {
        lock.withLock {
            try {
                if (currentVersion == -1) {
                    var fileVersion = when {
                        // An empty file counts as a fresh install and is stamped with the target
                        // version below, so no migration runs. A non-empty file without the key
                        // counts as version 1.
                        pref.all.isEmpty() -> 1 /*first install*/
                        pref.contains(FILE_VERSION) -> pref.getInt(FILE_VERSION, 1)
                        else -> null
                    }

                    if (pref.all.isEmpty()) {
                        fileVersion = version
                        pref.edit(commit = true) {
                            putInt(FILE_VERSION, version)
                        }
                    }
                    currentVersion = fileVersion ?: 1

                    if (currentVersion != version) {
                        // List order matters: with target 3 and stored 1, steps [1 to 2, 2 to 3]
                        // both run, but [2 to 3, 1 to 2] runs only the first match and leaves the
                        // file at 2.
                        migrations.forEach { migration ->
                            runMigration(migration, pref, storage)
                        }
                    }
                } else {
                    Logger.log(
                        priority = DEBUG,
                        tag = TAG,
                        message = "migrate $currentVersion"
                    )
                }
            } catch (e: Exception) {
                Logger.log(
                    priority = ERROR,
                    tag = TAG,
                    error = e
                )
                /*clear storage and set current version to avoid another migration attempt*/
                pref.edit(commit = true) {
                    // Removes every key, so all stored values fall back to their defaults.
                    clear()
                    putInt(FILE_VERSION, version)
                }
            }
        }
    }

    private fun runMigration(migration: SharedPrefMigration<S>, pref: SharedPreferences, storage: S) {
        // A step whose to exceeds the target is skipped even when from matches.
        if (currentVersion == migration.from && migration.to <= version) {
            try {
                migration.run(pref, storage)
                pref.edit(commit = true) {
                    putInt(FILE_VERSION, migration.to)
                }
                currentVersion = migration.to
            } catch (e: Exception) {
                // A failed step is only logged. currentVersion stays put, so steps starting from
                // the next version are skipped and the stored version is unchanged.
                Logger.log(
                    priority = ERROR,
                    tag = TAG,
                    error = e
                )
            }

            Logger.log(
                priority = DEBUG,
                tag = TAG,
                message = "Run migration current=$currentVersion, from=${migration.from}, to=${migration.to}"
            )
        } else {
            Logger.log(
                priority = DEBUG,
                tag = TAG,
                message = "Skip migration current=$currentVersion, from=${migration.from}, to=${migration.to}"
            )
        }
    }

    private companion object {
        const val TAG = "SharedPrefMigrator"

        const val FILE_VERSION = "file_version"
    }
}
