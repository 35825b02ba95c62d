/*
 * Opens the host activity's context menu for MainScoreFragment.pendingFoulView after unregistering
 * and re-registering that view with the given fragment.
 */
package champ.basket.score;

class ContextMenuRunnable implements Runnable {

	final MainScoreFragment fragment;
	
	ContextMenuRunnable(MainScoreFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void run() {
    	fragment.unregisterForContextMenu(MainScoreFragment.pendingFoulView);
    	fragment.registerForContextMenu(MainScoreFragment.pendingFoulView);
    	MainScoreFragment.hostActivity.openContextMenu(MainScoreFragment.pendingFoulView);
    }

}
