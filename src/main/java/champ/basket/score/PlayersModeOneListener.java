/*
 * Switches the players charts to team 1 by setting teamIndex, then reloads the chart data for the
 * current period.
 */
package champ.basket.score;

import android.view.View;

class PlayersModeOneListener implements View.OnClickListener {
    final StatPlayersCamembert camembert;

    PlayersModeOneListener(StatPlayersCamembert camembert) {
        this.camembert = camembert;
    }

    @Override
    public void onClick(View v) {
        camembert.teamIndex = 1;
        camembert.loadChartData(camembert.period);
    }
}
