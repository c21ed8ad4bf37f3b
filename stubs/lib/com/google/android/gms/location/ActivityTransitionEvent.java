// Stand-in for play-services-location (ActivityTransitionEvent): Play services' activity recognition is absent under Robolectric; plain value carried by ActivityTransitionResult.
package com.google.android.gms.location;

import java.io.Serializable;

public class ActivityTransitionEvent implements Serializable {

    private final int activityType;
    private final int transitionType;

    public ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealTimeNanos) {
        // Drops elapsedRealTimeNanos, which the library keeps.
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getTransitionType() {
        return transitionType;
    }
}
