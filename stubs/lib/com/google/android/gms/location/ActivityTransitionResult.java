// Stand-in for play-services-location (ActivityTransitionResult): Play services' activity recognition is absent under Robolectric, so nothing sends results by itself; a result travels as a Serializable extra named after this class.
package com.google.android.gms.location;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionResult implements Serializable {

    private static final String EXTRA = ActivityTransitionResult.class.getName();

    private final ArrayList<ActivityTransitionEvent> transitionEvents;

    public ActivityTransitionResult(@NonNull List<ActivityTransitionEvent> transitionEvents) {
        this.transitionEvents = new ArrayList<>(transitionEvents);
    }

    public static boolean hasResult(@Nullable Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    @Nullable
    public static ActivityTransitionResult extractResult(@NonNull Intent intent) {
        return (ActivityTransitionResult) intent.getSerializableExtra(EXTRA);
    }

    @NonNull
    public List<ActivityTransitionEvent> getTransitionEvents() {
        return transitionEvents;
    }
}
