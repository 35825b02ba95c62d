package champ.basket.score;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

class AppConnectionCallback implements
        ResultCallback<Cast.ApplicationConnectionResult> {
    final ServiceChromecast service;

    AppConnectionCallback(ServiceChromecast service)
    {
        this.service = service;
    }
    @Override
    public void onResult(Cast.ApplicationConnectionResult result) {
        handleLaunchResult(result);
    }
    // registers the message callback once the receiver application is running
    public void handleLaunchResult(
            Cast.ApplicationConnectionResult result) {
        // castStarted is set before the callback is registered, so the running receiver app is
        // stopped later even when registration throws IOException; the state then stays false.
        Status status = result.getStatus();
        if (status.isSuccess()) {
            service.castStarted = true;
            try {
                // The namespace string must match the one removed in ChromecastListener and the
                // one the receiver sends on.
                Cast.CastApi.setMessageReceivedCallbacks(
                        ServiceChromecast.apiClient, "urn:x-cast:com.ls.cast.basket", service.messageCallback);
                service.updateCastState(true);
            } catch (IOException e) {
                service.updateCastState(false);
            }
        } else {
            // A failed launch leaves castStarted unchanged and only clears the displayed state.
            service.updateCastState(false);
        }

    }
}
