package champ.basket.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 *  boite de dialogue qui gère la saisie d'informations pour les feuilles
 *  
 *
 */
public class ScoreInputDialog extends DialogFragment {
	/** listener appellé après la saisie, role, valeur et path si signature pour les feuilles*/
	static SubmitListener listener;

	/**
	 * @param role role associé à la boite de dialogue
	 * @param legend elements à placer comme legende
	 * @param defaut valeur par defaut
	 * @param modif true si possible de modifier sinon false
	 * @param signature true si capture la signature
	 * @param submitListener listener appellé après la saisie
	 * @return boite de dialogue instanciée
	 */
	public static ScoreInputDialog newInstance(int role,String[] legend,String[] defaut,boolean modif,boolean signature,SubmitListener submitListener) {
		ScoreInputDialog frag = new ScoreInputDialog();
		Bundle args = new Bundle();
		args.putInt("role", role);
		if(legend!=null){
			args.putStringArray("legende",legend);
		}else{
			// A null legend becomes an empty array so buildDialog can always read its length. With
			// length zero, no text field is shown.
			legend=new String[]{};
			args.putStringArray("legende",legend);
		}
		if(defaut!=null){
			args.putStringArray("defaut",defaut);
		}else{
			// Five empty defaults, one per text field, so indices 0 to 4 exist whenever defaut is
			// null.
			args.putStringArray("defaut",new String[]{"","","","",""});
		}
		args.putBoolean("signature", signature);
		args.putBoolean("modif", modif);
		
		frag.setArguments(args);
		// The listener is static, so the latest newInstance call replaces it for every dialog. It
		// is not kept in the arguments Bundle.
		listener = submitListener;
		return frag;
	}

	/**
	 *  construction de la boîte de dialogue en fonction du paramétres passé par defaut 
	 */
	public AlertDialog buildDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(LayoutResources.alert_info_pdf, null);
		EditText edit1 = (EditText) view.findViewById(ViewIds.edit_0);
		EditText edit2 = (EditText) view.findViewById(ViewIds.edit_1);
		EditText edit3 = (EditText) view.findViewById(ViewIds.edit_2);
		EditText edit4 = (EditText) view.findViewById(ViewIds.edit_3);
		EditText edit5 = (EditText) view.findViewById(ViewIds.edit_4);
		CaptureSignature signature = (CaptureSignature)view.findViewById(ViewIds.edit_signature);
		
		String[] legend=getArguments().getStringArray("legende");
		String[] defaut=getArguments().getStringArray("defaut");
		boolean modif=getArguments().getBoolean("modif");
		// Cases fall through on purpose: a length of 3 fills fields 3, 2 and 1. A length of 0 or
		// above 5 shows no field. defaut must have at least as many entries as legend.
		switch (legend.length) {
		case 5:
			edit5.setHint(legend[4]);
			edit5.setVisibility(View.VISIBLE);
			edit5.setText(defaut[4]);
			// A field is locked only when modification is off and its default is not empty. Empty
			// defaults stay editable.
			if(!modif && !defaut[4].equals("")){
				edit5.setEnabled(false);
			}
		case 4:
			edit4.setHint(legend[3]);
			edit4.setVisibility(View.VISIBLE);
			edit4.setText(defaut[3]);
			if(!modif && !defaut[3].equals("")){
				edit4.setEnabled(false);
			}
		case 3:
			edit3.setHint(legend[2]);
			edit3.setVisibility(View.VISIBLE);
			edit3.setText(defaut[2]);
			if(!modif && !defaut[2].equals("")){
				edit3.setEnabled(false);
			}
		case 2:
			edit2.setHint(legend[1]);
			edit2.setVisibility(View.VISIBLE);
			edit2.setText(defaut[1]);
			if(!modif && !defaut[1].equals("")){
				edit2.setEnabled(false);
			}
		case 1:
			edit1.setHint(legend[0]);
			edit1.setVisibility(View.VISIBLE);
			edit1.setText(defaut[0]);
			if(!modif && !defaut[0].equals("")){
				edit1.setEnabled(false);
			}
			break;
		}
		// GONE removes the signature area from the layout, not just from view.
		signature.setVisibility(getArguments().getBoolean("signature")?View.VISIBLE:View.GONE);
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
		.setPositiveButton(StringResources.alert_Ok,
				new OkListener(this,edit1,edit2,edit3,edit4,edit5,signature))
				.setNegativeButton(
						StringResources.alert_annul,
						new CancelListener(
								this));
		
		builder.setView(view);
		builder.setTitle(getString(StringResources.sheet_titre));
		return builder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}
}
