/*
 * Receives Cast messages and, only when the text is exactly "demande initialisation", calls
 * BasketMainActivity.initMatch; other messages are ignored whatever their namespace.
 */
package champ.basket.score;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

class ChromecastMessageListener implements Cast.MessageReceivedCallback {
    final ServiceChromecast service;

    ChromecastMessageListener(ServiceChromecast chromecast) {
        this.service = chromecast;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        if (message.equals("demande initialisation"))
            BasketMainActivity.initMatch();
    }
}
