/*
 * Holds a tour's check-in changes keyed by email, and folds a newer request into an older one so
 * that the result keeps every user from both.
 */
package com.solvodex.client.features.feature_check_in.domain.model

data class UpdateCheckInRequest(
    val tourId: Long,
    val users: Map<String, User>
) {
    data class User(
        val remoteStatus: CheckInStatus,
        val localStatus: CheckInStatus,
        val email: String,
        val phone: String?,
        val checkInNotes: String?,
        val tags: Map<String, List<Long>>?
    )

    /**
     * The result keeps this request's tourId. For users in both requests, the plain fields come
     * from the newer user, and only tags are merged.
     */
    fun mergeWith(newerRequest: UpdateCheckInRequest): UpdateCheckInRequest {
        val mergedMap = users.mapValues { (email, oldUser) ->
            val newUser = newerRequest.users[email] ?: return@mapValues oldUser
            oldUser.copy(
                remoteStatus = newUser.remoteStatus,
                localStatus = newUser.localStatus,
                email = newUser.email,
                phone = newUser.phone,
                checkInNotes = newUser.checkInNotes,
                tags = buildMap {
                    // Add all local groups, taking the newer value where one exists
                    oldUser.tags?.forEach { (key, value) ->
                        put(key, newUser.tags?.get(key) ?: value)
                    }
                    // For example, old tags {a:[1]} and new tags {a:[2], b:[3]} give {a:[2],
                    // b:[3]}, because a non-null newer list already won in the first loop.
                    newUser.tags?.forEach { (key, remoteGroupIds) ->
                        // newer tag is added only where the local one is missing or empty
                        if (oldUser.tags?.get(key)?.isEmpty() != false) {
                            put(key, remoteGroupIds)
                        }
                    }
                },
            )
        }.toMutableMap()

        /**
         * Users found only in the newer request are added here, after the merge.
         */
        newerRequest.users.forEach { (email, user) ->
            if (users[email] == null) {
                mergedMap[email] = user
            }
        }

        return UpdateCheckInRequest(
            tourId = tourId,
            users = mergedMap
        )
    }
}
