/*
 * Launches the receiver application once the Google API client connects, without relaunching one
 * already running, and hands the launch result to the service's result callback; connection
 * suspension is ignored.
 */
package champ.basket.score;

import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient;

class ChromecastConnectionCallbacks
        implements GoogleApiClient.ConnectionCallbacks {
    final ServiceChromecast service;

    ChromecastConnectionCallbacks(ServiceChromecast service)
    {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Any exception from the launch request is swallowed, so no result callback runs and the
        // cast state is not updated here.
        try {
            // launch the receiver application without relaunching it
            Cast.CastApi.launchApplication(ServiceChromecast.apiClient,"YOUR_CAST_APP_ID",
                    false)
                    .setResultCallback(service.resultCallback);
        } catch (Exception e) {
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {}
}
