/*
 * Removes the fragment's selected-view background and sets selectedPosition back to -1.
 */
package champ.basket.score;

class FauteResetRunnable implements Runnable {

	final FragmentFaute fragment;
	
	FauteResetRunnable(FragmentFaute frag) {
		fragment = frag;
	}
	
	@Override
	public void run() {
		fragment.selectedView.setBackgroundDrawable(null);
        fragment.selectedPosition = -1;
	}

}
