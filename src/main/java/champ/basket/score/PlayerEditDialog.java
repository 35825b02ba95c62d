/*
 * Edits a player's number, name and licence in a dialog. newInstance packs the current values and
 * the team id into the arguments. createDialog fills a spinner with the free numbers plus three
 * special labels, and it prefills the text fields or gives them hints. EditSaveListener writes the
 * result and EditCancelListener discards it. Numbers already held by the team's other players are
 * removed from the spinner's choices.
 */
package champ.basket.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public class PlayerEditDialog extends DialogFragment {
    /**
     * Spinner labels; EditSaveListener reads the selected entry by position, so this list must
     * stay the adapter's list.
     */
    ArrayList<String> dossards;

    public static PlayerEditDialog newInstance(int dossard, int idEquipe, String oldNOM, String oldLICENCE) {
        PlayerEditDialog dialog = new PlayerEditDialog();
        Bundle args = new Bundle();
        args.putInt("dossard", dossard);
        args.putInt("idEquipe", idEquipe);
        args.putString("oldNOM", oldNOM);
        args.putString("oldLICENCE", oldLICENCE);
        args.putInt("type", 1);
        dialog.setArguments(args);
        return dialog;
    }

    public AlertDialog createDialog(Bundle savedInstanceState) {
        final View alert_ll = LayoutInflater.from(getActivity()).inflate(LayoutResources.alert_edit_joueur, null);
        final EditText editNOM = (EditText) alert_ll.findViewById(ViewIds.edit_name);
        final EditText editLICENCE = (EditText) alert_ll.findViewById(ViewIds.edit_licence);
        final Spinner spinnerDossard = (Spinner) alert_ll.findViewById(ViewIds.edit_dossard);
        dossards = new ArrayList<String>();
        int dossard = getArguments().getInt("dossard");
        // Labels "0" to "99" come first, then the 00, coach and second-coach labels, 103 entries
        // before removals.
        for (int i = 0; i < 100; i++) {
            dossards.add("" + i);
        }
        dossards.add(getString(StringResources.dossard00));
        dossards.add(getString(StringResources.dossard_coach));
        dossards.add(getString(StringResources.dossard_coach2));
        // Lists the team's players so that their numbers can be dropped from the choices.
        Cursor joueurs = MatchDatabase.queryPlayerStats(getArguments().getInt("idEquipe"), -1, false, false, true, false);
        if (joueurs != null) {
            joueurs.moveToFirst();
            while (!joueurs.isAfterLast()) {
                int usedDossard = joueurs.getInt(joueurs.getColumnIndex("NUM_JOUEUR"));
                // The player's own number stays selectable. Others are removed by the label from
                // getDossardLabel, and a label not in the list is simply not removed.
                if (usedDossard != dossard)
                    dossards.remove(BasketMainActivity.getDossardLabel(getActivity(), usedDossard));
                joueurs.moveToNext();
            }
            joueurs.close();
        }
        ArrayAdapter<String> dossardAdapter = new ArrayAdapter<String>(getActivity(), LayoutResources.detail_dossard, dossards);
        dossardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDossard.setAdapter(dossardAdapter);
        // The position is found by label because removals shift indices: with 4 and 7 taken, "10"
        // sits at position 8.
        spinnerDossard.setSelection(dossards.indexOf(BasketMainActivity.getDossardLabel(getActivity(), dossard)));
        spinnerDossard.setOnItemSelectedListener(new SpinnerColorListener(this));
        // An existing name is shown as text; a null one leaves the field empty with a hint.
        if (getArguments().getString("oldNOM") != null)
            editNOM.setText(getArguments().getString("oldNOM"));
        else
            editNOM.setHint(getString(StringResources.alert_joueur));
        if (getArguments().getString("oldLICENCE") != null)
            editLICENCE.setText(getArguments().getString("oldLICENCE"));
        else
            editLICENCE.setHint(getString(StringResources.alert_licence));
        // OK hands the spinner and both fields to EditSaveListener, which reads them when the
        // dialog is confirmed.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setPositiveButton(StringResources.alert_Ok, new EditSaveListener(this, spinnerDossard, editNOM, editLICENCE))
                .setNegativeButton(StringResources.alert_annul, new EditCancelListener(this));
        alert.setView(alert_ll);
        alert.setTitle(getString(StringResources.alert_joueur));
        return alert.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates to createDialog, which builds a new AlertDialog on each call.
        return createDialog(savedInstanceState);
    }
}
