/*
 * Reacts to the receiver application disconnecting by removing the message channel, clearing the
 * service's cast device and reporting the cast as stopped; volume changes have no effect.
 */
package champ.basket.score;

import com.google.android.gms.cast.Cast;

import java.io.IOException;

class ChromecastListener extends Cast.Listener {
    final ServiceChromecast service;

    ChromecastListener(ServiceChromecast service)
    {
        this.service = service;
    }

    @Override
    public void onVolumeChanged ()
    {
        if (ServiceChromecast.apiClient != null) {
        }
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {
        // A removal failure is ignored so that the device and cast state below are still reset.
        try {
            Cast.CastApi.removeMessageReceivedCallbacks(ServiceChromecast.apiClient, "urn:x-cast:com.ls.cast.basket");
        } catch (IOException e) {
        }
        service.setCastDevice(null);
        service.updateCastState(false);
    }
}
