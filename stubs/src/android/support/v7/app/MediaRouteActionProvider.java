// Stand-in for the support library's MediaRouteActionProvider (cast menu button): hidden, as no route matches.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {
    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    /**
     * Always false, while the real provider shows itself when a route matches its selector.
     */
    @Override
    public boolean isVisible() {
        return false;
    }
}
