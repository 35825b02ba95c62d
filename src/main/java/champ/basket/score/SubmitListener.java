/*
 * Receives a dialog's role, its entered values and the signature path.
 */
package champ.basket.score;

import android.graphics.Path;

/**
 * Listener de saisie
 * 
 *
 */
public interface SubmitListener {
	public void onSubmit(int role,String[] values,Path path);
}
