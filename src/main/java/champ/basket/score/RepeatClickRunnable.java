/*
 * Clicks the button, then reposts the button's repeater after repeatDelay, so clicks repeat until
 * the repeater is removed.
 */
package champ.basket.score;

class RepeatClickRunnable implements Runnable{
	final AutoRepeatButton owner;
	
	RepeatClickRunnable(AutoRepeatButton autoRepeatButton) {
		owner=autoRepeatButton;
	}
	
	@Override
	public void run() {
		owner.performClick();
		owner.postDelayed(owner.repeater, owner.repeatDelay);
	}
}
