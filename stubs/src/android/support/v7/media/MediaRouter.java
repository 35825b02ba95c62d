// Stand-in for the support library's MediaRouter (media router, not served for support 25.3.1): no route is ever found.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    private static MediaRouter instance;

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null)
            instance = new MediaRouter();
        return instance;
    }

    /**
     * The callback is dropped, so onRouteSelected never fires; the real router keeps it and
     * reports route changes.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
    }

    public void removeCallback(Callback callback) {
    }

    public static final class RouteInfo {
        private final Bundle extras = new Bundle();

        public Bundle getExtras() {
            return extras;
        }
    }

    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
