// Stand-in for the Cast SDK's CastMediaControlIntent: the media route category of a Cast receiver app.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    /**
     * Null is not rejected here, unlike the real method.
     */
    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
