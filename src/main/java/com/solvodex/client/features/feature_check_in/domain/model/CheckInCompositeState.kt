/*
 * Models a check-in session as a sealed set of states: Open carries the users and tag categories,
 * while Closed and Updating carry no data. Active holds the session data and derives from it the
 * categories shown for check-in and boarding, each user's tags, and whether several users share
 * tags or statuses. A user's tags are a map from a category id string to a list of tag ids, so
 * most lookups parse the keys with toLongOrNull and skip any key that fails. All helpers only read
 * the lists and never change them.
 */
package com.solvodex.client.features.feature_check_in.domain.model

sealed interface CheckInCompositeState {

    interface Active : CheckInCompositeState {

        val id: Long
        val name: String
        val departure: String
        val users: List<CheckInUser>
        val tagCategories: List<CheckInTagCategory>
        /**
         * Filtering runs before sorting and take, so at most three check-in categories are kept,
         * in ascending sequence.
         */
        val checkInCategories: List<CheckInTagCategory>
            get() = tagCategories.filter { it.checkIn }.sortedBy { it.sequence }.take(3)
        val boardingCategories: List<CheckInTagCategory>
            get() = tagCategories.filter { it.boarding }.sortedBy { it.sequence }.take(3)

        /**
         * The return inside forEach leaves the whole function with the first matching category's
         * sequence, in list order. The trailing let runs only when nothing matched, which gives 0.
         */
        fun getTagSortOrder(tagId: Long): Int {
            return tagCategories.forEach { category ->
                category.tags.forEach { tag ->
                    if (tag.id == tagId) {
                        return category.sequence
                    }
                }
            }.let { 0 }
        }

        /**
         * Uses the same pattern as getTagSortOrder: the first matching tag is returned, and null
         * is returned when no category holds the id.
         */
        fun getTagById(tagId: Long): CheckInTagCategory.Tag? {
            return tagCategories.forEach { category ->
                category.tags.forEach { tag ->
                    if (tag.id == tagId) return tag
                }
            }.let { null }
        }

        fun getCategory(id: Long): CheckInTagCategory? {
            return tagCategories.find { it.category.id == id }
        }

        /**
         * Only the first tag id of each category is taken. Non-numeric keys, empty lists and
         * categories outside includeCategories are skipped, and an unknown user gives an empty
         * map.
         */
        fun getUserAssignedTags(userId: Long, includeCategories: List<Long>): Map<Long, Long> {
            val user = users.find { it.id == userId }

            return buildMap<Long, Long> {
                user?.tags?.keys?.forEach {
                    val categoryId = it.toLongOrNull()
                    val tagValue = user.tags[it]?.firstOrNull()

                    if (categoryId != null && includeCategories.contains(categoryId) && tagValue != null) {
                        put(categoryId, tagValue)
                    }
                }
            }
        }

        // Falls back to all included categories when the user has none of them assigned
        fun getUserAssignedCategories(userId: Long, includeCategories: List<Long>): Set<Long> {
            val user = users.find { it.id == userId }
            // An unknown user also reaches the fallback, because the chain yields null and the
            // early return is never taken.
            user?.tags?.keys
                ?.mapNotNull { it.toLongOrNull() }
                ?.filter { includeCategories.contains(it) }
                ?.toSet()
                ?.let { if (it.isNotEmpty()) return it }

            return includeCategories.toSet()
        }

        /**
         * A category survives only when every listed user has a first tag there and all those tags
         * are equal. For example, with A {"5":[7]}, B {"5":[7]} and C {"5":[8]}, category 5 is
         * dropped and the map ends up empty. Ids with no matching user are ignored.
         */
        fun getCommonAssignedTags(usersIds: Set<Long>, includeCategories: Set<Long>): Map<Long, Long> {
            val ignoreKeys = mutableSetOf<Long>()

            val result = buildMap<Long, Long> {
                users.forEach { user ->
                    if (user.id in usersIds) {
                        includeCategories.forEach { categoryId ->
                            val tagValue = user.tags[categoryId.toString()]?.firstOrNull()

                            if (tagValue == null) {
                                ignoreKeys.add(categoryId)
                            } else if (categoryId !in ignoreKeys) {
                                if (containsKey(categoryId) && this[categoryId] != tagValue) {
                                    ignoreKeys.add(categoryId)
                                } else {
                                    put(categoryId, tagValue)
                                }
                            }
                        }
                    }
                }

                // This removal is needed because a category may already have been put before a
                // later user missed it or disagreed.
                ignoreKeys.forEach { remove(it) }
            }

            return result
        }

        /**
         * Adds every tag id, not only the first, from keys that match check-in categories. Tags
         * come out in tagCategories order, and duplicates are kept.
         */
        fun getCheckInTags(user: CheckInUser): List<Long> {
            return buildList {
                tagCategories.forEach { category ->
                    if (category.checkIn) {
                        user.tags.forEach { (key, values) ->
                            if (key.toLongOrNull() == category.category.id) {
                                addAll(values)
                            }
                        }
                    }
                }
            }
        }

        fun getBoardingTags(user: CheckInUser): List<Long> {
            return buildList {
                tagCategories.forEach { category ->
                    if (category.boarding) {
                        user.tags.forEach { (key, values) ->
                            if (key.toLongOrNull() == category.category.id) {
                                addAll(values)
                            }
                        }
                    }
                }
            }
        }

        /**
         * The first pass returns false when a required boarding category is present in the tags
         * with an empty list. A missing key does not block. The second pass needs at least one
         * boarding category with a tag.
         */
        fun isBoarded(user: CheckInUser): Boolean {
            tagCategories.forEach { category ->
                if (category.boarding && category.isRequired()) {
                    user.tags.forEach { (key, values) ->
                        if (key.toLongOrNull() == category.category.id && values.isEmpty()) {
                            return false
                        }
                    }
                }
            }

            tagCategories.forEach { category ->
                if (category.boarding) {
                    user.tags.forEach { (key, values) ->
                        if (key.toLongOrNull() == category.category.id && values.isNotEmpty()) {
                            return true
                        }
                    }
                }
            }

            return false
        }

        /**
         * Unknown ids and RETRY_LATER are skipped. An empty selection, or one that is all
         * RETRY_LATER, leaves zero statuses and so gives false.
         */
        fun areStatusesTheSame(usersIds: Set<Long>): Boolean {
            return buildSet {
                usersIds.forEach {
                    val status = users.find { user -> user.id == it }?.status
                    if (status != null && status != CheckInStatus.RETRY_LATER) {
                        add(status)
                    }
                }
            }.size == 1
        }

        /**
         * Throws NoSuchElementException when the set is empty or its first id, in set iteration
         * order, has no user.
         */
        fun getFirstUser(usersIds: Set<Long>): CheckInUser {
            return users.first { it.id == usersIds.first() }
        }

        /**
         * Throws NoSuchElementException when no user has this id.
         */
        fun getUser(userId: Long): CheckInUser {
            return users.first { it.id == userId }
        }

        /**
         * Keeps the order of ids and silently drops any id without a user.
         */
        fun getAllUsers(ids: Set<Long>): List<CheckInUser> {
            return ids.mapNotNull { id ->
                users.find { it.id == id }
            }
        }

        /**
         * A user without mainBooking counts as the head of its own party. For example, a user with
         * mainBooking 1 gets user 1 and every user whose mainBooking is 1.
         */
        fun getPartyMembers(user: CheckInUser): List<CheckInUser> {
            val mainBookingId = user.mainBooking ?: user.id

            return users.filter { it.id == mainBookingId || it.mainBooking == mainBookingId }
        }

        val hasUsersForBoarding: Boolean
            get() = users.any { it.canBeBoarded }

        val hasSeveralUsersForBoarding: Boolean
            get() = users.count { it.canBeBoarded } > 1

        /**
         * True when at least one user has remote check-in enabled.
         */
        val isConnectionRequired: Boolean
            get() = users.any { it.isRemoteCheckInEnabled }

        val isBoardingEnabled: Boolean
            get() = tagCategories.any { it.boarding }
    }

    /**
     * This is the only concrete Active, so every derived helper runs over these constructor lists.
     */
    data class Open(
        override val id: Long,
        override val name: String,
        override val departure: String,
        override val users: List<CheckInUser>,
        override val tagCategories: List<CheckInTagCategory>,
    ) : Active

    data object Closed : CheckInCompositeState

    data object Updating : CheckInCompositeState
}
