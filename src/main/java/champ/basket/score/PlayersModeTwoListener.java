/*
 * Switches the players charts to team 2 by setting teamIndex, then reloads the chart data for the
 * current period.
 */
package champ.basket.score;

import android.view.View;

class PlayersModeTwoListener implements View.OnClickListener {
    final StatPlayersCamembert camembert;

    PlayersModeTwoListener(StatPlayersCamembert camembert) {
        this.camembert = camembert;
    }

    @Override
    public void onClick(View v) {
        camembert.teamIndex = 2;
        camembert.loadChartData(camembert.period);
    }
}
