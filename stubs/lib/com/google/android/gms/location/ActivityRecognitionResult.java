// Stand-in for play-services-location (ActivityRecognitionResult): Play services' activity recognition is absent under Robolectric, so nothing sends results by itself; a result travels as a Serializable extra named after this class.
package com.google.android.gms.location;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult implements Serializable {

    private static final String EXTRA = ActivityRecognitionResult.class.getName();

    private final ArrayList<DetectedActivity> probableActivities;

    public ActivityRecognitionResult(@NonNull List<DetectedActivity> probableActivities, long time, long elapsedRealtimeMillis) {
        // time and elapsedRealtimeMillis are dropped, unlike the library, which returns them.
        this.probableActivities = new ArrayList<>(probableActivities);
    }

    public static boolean hasResult(@Nullable Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    @Nullable
    public static ActivityRecognitionResult extractResult(@NonNull Intent intent) {
        return (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA);
    }

    @NonNull
    public List<DetectedActivity> getProbableActivities() {
        return probableActivities;
    }
}
