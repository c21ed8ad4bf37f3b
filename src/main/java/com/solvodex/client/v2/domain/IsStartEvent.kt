/*
 * Matches lifecycle and user pairs whose event is ON_START, ignoring the user.
 */
package com.solvodex.client.v2.domain

import androidx.lifecycle.Lifecycle
import com.solvodex.client.v2.domain.model.User

internal val isStartEvent: (Pair<Lifecycle.Event, User>) -> Boolean =
    { pair -> pair.first == Lifecycle.Event.ON_START }
