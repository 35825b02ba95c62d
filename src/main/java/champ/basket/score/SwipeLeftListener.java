/*
 * When the left-swipe slide animation ends, records an event for the player at the list position
 * saved at fling time, then reloads the team list.
 */
package champ.basket.score;

import android.view.animation.Animation;

class SwipeLeftListener implements Animation.AnimationListener {

	final FauteGestureListener listener;
	final int position;
	
	SwipeLeftListener(FauteGestureListener listener, int position) {
		super();
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		listener.fragment.insertPlayerEvent(listener.fragment.equipe,listener.fragment.adapter.getDossard(position));
		listener.fragment.loadTeam(listener.fragment.equipe, listener.fragment.includeAll);
			}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
