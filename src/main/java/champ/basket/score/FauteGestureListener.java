/*
 * Turns gestures on the foul fragment's list into player events. A horizontal fling of more than
 * 50 px at over 100 px/s slides the touched row off in 100 ms. SwipeLeftListener or
 * SwipeRightListener then records the event when the slide ends. A long press records it at once,
 * and both paths reload the team list afterwards.
 */
package champ.basket.score;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class FauteGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FragmentFaute fragment;
	
	FauteGestureListener(FragmentFaute frag) {
		super();
		fragment = frag;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		try {
			// The threshold compares vertical travel with the list's width; flings beyond it
			// return false, reported as unhandled.
			if (Math.abs(e1.getY() - e2.getY()) > fragment.getListView().getWidth()) {// On s'occupe seulement d'un geste horizontal
				return false;
			}		
			
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 100) {
				int curPosition = fragment.getListView().pointToPosition((int) e1.getX(),	(int) e1.getY());
				int screenWidth=fragment.getListView().getWidth(); 
				Animation animation=new TranslateAnimation(0.0f,-screenWidth,0.0f,0.0f);
				animation.setDuration(100);
				animation.setAnimationListener(new SwipeLeftListener(this, curPosition));
				// getChildAt indexes only on-screen children, so the first visible position is
				// subtracted from the adapter position.
				fragment.getListView().getChildAt(curPosition - fragment.getListView().getFirstVisiblePosition()).startAnimation(animation);
			} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 100) {
				int curPosition = fragment.getListView().pointToPosition((int) e1.getX(),	(int) e1.getY());
				int screenWidth=fragment.getListView().getWidth(); 
				Animation animation=new TranslateAnimation(0.0f,screenWidth,0.0f,0.0f);
				animation.setDuration(100);
				animation.setAnimationListener(new SwipeRightListener(this,curPosition));
				fragment.getListView().getChildAt(curPosition - fragment.getListView().getFirstVisiblePosition()).startAnimation(animation);
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		// Same action as a swipe, but without animation, for the row under the press point.
		int curPosition=fragment.getListView().pointToPosition((int) e.getX(),(int) e.getY());
		fragment.insertPlayerEvent(fragment.equipe,fragment.adapter.getDossard(curPosition));
		fragment.loadTeam(fragment.equipe, fragment.includeAll);
		super.onLongPress(e);
	}


}
