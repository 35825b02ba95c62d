/*
 * Saves the edits from the player dialog when OK is pressed, then reports success to the fragment
 * that opened the dialog.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

class EditSaveListener implements DialogInterface.OnClickListener {
    final PlayerEditDialog dialog;
    final Spinner spinner;
    final EditText nameField;
    final EditText licenceField;

    EditSaveListener(PlayerEditDialog dialog, Spinner spinner, EditText nameField, EditText licenceField) {
        this.dialog = dialog;
        this.spinner = spinner;
        this.nameField = nameField;
        this.licenceField = licenceField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selected label from the dialog's dossards list is turned into a number by
        // BasketMainActivity.parseDossard.
        int dossard = BasketMainActivity.parseDossard(this.dialog.getActivity(), this.dialog.dossards.get(spinner.getSelectedItemPosition()));
        // The player id is looked up by the team and the original number from the arguments, while
        // the newly chosen number is the one saved.
        MatchDatabase.savePlayer(MatchDatabase.getPlayerId(this.dialog.getArguments().getInt("idEquipe"), this.dialog.getArguments().getInt("dossard")), this.dialog.getArguments().getInt("idEquipe"), dossard, nameField.getText()
                .toString(), licenceField.getText().toString());
        // Calls the target fragment's onActivityResult directly with RESULT_OK, so
        // setTargetFragment must have been called before the dialog is shown.
        this.dialog.getTargetFragment().onActivityResult(this.dialog.getTargetRequestCode(), Activity.RESULT_OK, this.dialog.getActivity().getIntent());
    }
}
