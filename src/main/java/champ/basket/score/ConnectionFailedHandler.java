/*
 * Clears the service's cast device when the Google API client fails to connect, marks the cast as
 * stopped, and then reports the error through the main activity.
 */
package champ.basket.score;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    final ServiceChromecast service;

    ConnectionFailedHandler(ServiceChromecast service)
    {
        this.service = service;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        service.setCastDevice(null);
        service.updateCastState(false);
        BasketMainActivity.onCastError();
    }
}
