package champ.basket.score;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * listener de la boite de dialogue pour la saisie d'information pour la feuille
 * 
 *
 */
class OkListener implements DialogInterface.OnClickListener {
	final ScoreInputDialog dialog;
	final EditText edit1, edit2, edit3, edit4, edit5;
	public String tag;
	final CaptureSignature signature;

	/**
	 * @param dialog boite de dialogue
	 * @param edit1 EditText d'entrée
	 * @param edit2 EditText d'entrée
	 * @param edit3 EditText d'entrée
	 * @param edit4 EditText d'entrée
	 * @param edit5 EditText d'entrée
	 * @param signature Capture de signature
	 */
	OkListener(ScoreInputDialog dialog, EditText edit1, EditText edit2,
			EditText edit3, EditText edit4, EditText edit5,CaptureSignature signature) {
		this.dialog = dialog;
		this.edit1 = edit1;
		this.edit2 = edit2;
		this.edit3 = edit3;
		this.edit4 = edit4;
		this.edit5 = edit5;
		this.signature = signature;

		tag = "Alert_info_pdf";

	}

	/**
	 *  transmet le role, les valeurs saisies et la signature au listener
	 */
	@Override
	public void onClick(DialogInterface dlgInterface, int which) {
		// Always sends five values in field order, hidden fields included, with their default or
		// empty text. It calls the static listener set by the latest newInstance. The signature
		// path is sent even when the signature view is hidden.
		ScoreInputDialog.listener.onSubmit( 
				dialog.getArguments().getInt("role"),
				new String[]{edit1.getText().toString()
		,edit2.getText().toString(),edit3.getText().toString(),edit4.getText().toString(),edit5.getText().toString()},
						this.signature.getPath());

		
	}

}
