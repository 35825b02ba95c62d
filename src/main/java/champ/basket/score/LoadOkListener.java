/*
 * Handles Ok on the load dialog and acts on the checked file according to the dialog's "type".
 * Type 1 reloads the database, type 3 imports rosters from a zip, and any other type passes the
 * name with its extension to the activity, which must implement FileChosenListener.
 */
package champ.basket.score;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

/**
 * Listener de chargement du fichier
 * 
 *
 */
class LoadOkListener implements DialogInterface.OnClickListener {
	final LoadDialogFragment dialog;
	final ListView list;

	LoadOkListener(LoadDialogFragment dialog, ListView list) {
		this.dialog = dialog;
		this.list = list;
	}

	/**
	 * traite le fichier sélectionné selon le type de chargement
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		int position = list.getCheckedItemPosition();
		// With nothing checked, the position is -1 and getItemAtPosition returns null, so the
		// click does nothing.
		String value = (String) list.getItemAtPosition(position);
		if (value != null) {
			if (dialog.getArguments().getInt("type") == 1) {
				File fileOut = new File(new File(
						Environment.getExternalStorageDirectory(), "/basket"),
						value + "." + LoadDialogFragment.fileExtension);
				LoadDialogFragment.loadFile(fileOut, dialog.getActivity());
			} else if (dialog.getArguments().getInt("type") == 3) {
				File fileOut = new File(new File(
						Environment.getExternalStorageDirectory(), "/basket"),
						value + "." + LoadDialogFragment.fileExtension);
				// A failed import only shows a short toast.
				if (!RosterImporter.importTeams(fileOut, dialog.getActivity()))
					Toast.makeText(dialog.getActivity(), "error while opening the file.", Toast.LENGTH_SHORT).show();
			} else {
				((FileChosenListener) dialog.getActivity())
						.onFileChosen(value
								+ "." + LoadDialogFragment.fileExtension);
			}
		}
	}
}
