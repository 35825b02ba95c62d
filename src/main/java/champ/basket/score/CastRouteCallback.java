/*
 * Links Cast route selection to ServiceChromecast: selecting a route stores its CastDevice in the
 * activity's static castDevice field and starts the service with that device as the "device"
 * extra, and unselecting stops the service.
 */
package champ.basket.score;

import android.content.Intent;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

class CastRouteCallback extends MediaRouter.Callback {
	final BasketMainActivity owner;
	
	CastRouteCallback (BasketMainActivity basketMainActivity){
		owner=basketMainActivity;
	}
	
	@Override
	public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
		BasketMainActivity.castDevice = CastDevice.getFromBundle(info.getExtras());
		owner.startService(new Intent(owner, ServiceChromecast.class).putExtra("device",
				BasketMainActivity.castDevice));
	}
	
	@Override
	public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
		owner.stopService(new Intent(owner, ServiceChromecast.class));
	}
}
