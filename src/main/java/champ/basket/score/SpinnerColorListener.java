/*
 * Tints the spinner's displayed item with the team's style whenever a number is selected in the
 * player dialog.
 */
package champ.basket.score;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
    final PlayerEditDialog dialog;

    SpinnerColorListener(PlayerEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the visible item view and may not exist yet. The team style sets both the
        // background drawable level and the index into the ColorText array, so it must be a valid
        // index there.
        if (parent.getChildAt(0) != null) {
            parent.getChildAt(0).getBackground().setLevel(MatchDatabase.getTeamStyle(dialog.getArguments().getInt("idEquipe")));
            ((TextView) parent.getChildAt(0)).setTextColor(dialog.getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(dialog.getArguments().getInt("idEquipe"))]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
