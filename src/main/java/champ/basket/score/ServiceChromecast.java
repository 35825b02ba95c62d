/*
 * Background service holding one Cast connection in static fields, so other code can send text to
 * the receiver app through the static sendMessage without binding. onStartCommand passes the
 * device chosen in BasketMainActivity to setCastDevice. That call stops any running receiver app,
 * drops the old client, then builds and connects a new GoogleApiClient with the Cast API, with
 * callback objects that receive this service. Each call to disconnectCast notifies
 * BasketMainActivity.
 */
package champ.basket.score;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;

public class ServiceChromecast extends Service {

    //Chromecast Management
    public static CastDevice castDevice;
    public static GoogleApiClient apiClient;
    /**
     * The last two messages sent, shared by every caller of sendMessage.
     */
    private static String lastMessage= "";
    private static String previousMessage = "";
    /**
     * stopCastApp asks the Cast API to stop the receiver application only while this is true, then
     * clears it.
     */
    boolean castStarted;
    private final Cast.Listener castListener = new ChromecastListener(this);

    final ResultCallback resultCallback = new AppConnectionCallback(this);
    private final ConnectionCallbacks connectionCallbacks = new ChromecastConnectionCallbacks(this);
    private final OnConnectionFailedListener connectionFailedListener = new ConnectionFailedHandler(this);

    public final Cast.MessageReceivedCallback messageCallback = new ChromecastMessageListener(this);

    private void connectCast() {
        Cast.CastOptions apiOptions = Cast.CastOptions.builder(castDevice, castListener).build();

        // build a google api client and connect
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Cast.API, apiOptions)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();

        // The connection result arrives asynchronously through connectionCallbacks or
        // connectionFailedListener.
        apiClient.connect();
    }

    void setCastDevice(CastDevice castDevice) {

        ServiceChromecast.castDevice = castDevice;

        // A new device first tears down the old session, so only one client exists at a time. If
        // that throws IllegalStateException, the service is left disconnected; a null device only
        // disconnects.
        if(ServiceChromecast.castDevice != null) {
            try {
                stopCastApp();
                disconnectCast();
                connectCast();
            }
            catch(IllegalStateException e)
            {
                disconnectCast();
            }
        } else {
            disconnectCast();
        }
    }
    /**
     * Does nothing until a client has been built, and swallows any exception raised while sending.
     */
    public static void sendMessage(String message) {
        if (apiClient != null) {
            try {
                // skip a message equal to one of the last two sent
                if (!message.equals(lastMessage) && !message.equals(previousMessage)){
                    Cast.CastApi.sendMessage(apiClient, "urn:x-cast:com.ls.cast.basket", message).setResultCallback(new StatusCallback());
                    // recorded only after a send that did not throw, so a failed message can be sent again
                    previousMessage=lastMessage;
                    lastMessage=message;
                }
            } catch (Exception e){

            }
        }
    }
    void updateCastState(boolean casting) {
    }


    private void disconnectCast() {
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }

        BasketMainActivity.onCastDisconnected();

    }

    private void stopCastApp() {
        if (apiClient != null && castStarted) {
            Cast.CastApi.stopApplication(apiClient);
            castStarted = false;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();


    }

    @Override
    public void onDestroy() {
        stopCastApp();
        disconnectCast();
        // setCastDevice(null) disconnects again, so BasketMainActivity.onCastDisconnected is
        // called twice during destruction.
        setCastDevice(null);
        updateCastState(false);
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // START_STICKY lets the system recreate the service with a null intent. That restart
        // leaves the current static connection as it is instead of reconnecting.
        if (null != intent) {
            setCastDevice(BasketMainActivity.castDevice);
        }
        return START_STICKY;
    }


}
