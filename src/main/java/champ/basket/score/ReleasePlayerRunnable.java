/*
 * Stops and releases the activity's static buzzer player, printing any exception instead of
 * throwing, such as one from a player already released.
 */
package champ.basket.score;

class ReleasePlayerRunnable implements Runnable{
	final BasketMainActivity owner;
	
	ReleasePlayerRunnable(BasketMainActivity basketMainActivity) {
		owner=basketMainActivity;
	}


	@Override
	public void run() {
		try {
			BasketMainActivity.buzzerPlayer.stop();
			BasketMainActivity.buzzerPlayer.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
