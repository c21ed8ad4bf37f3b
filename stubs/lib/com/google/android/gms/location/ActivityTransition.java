// Stand-in for play-services-location (ActivityTransition): Play services' activity recognition is absent under Robolectric; only the transition constant the app reads.
package com.google.android.gms.location;

public class ActivityTransition {

    public static final int ACTIVITY_TRANSITION_ENTER = 0;
}
