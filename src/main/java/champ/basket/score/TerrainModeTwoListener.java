/*
 * Loads team 2 with loadAdapter(2), then shows that team's events for the period already selected.
 */
package champ.basket.score;

import android.view.View;

class TerrainModeTwoListener implements View.OnClickListener {
    final StatTerrain terrain;

    TerrainModeTwoListener(StatTerrain terrain) {
        this.terrain = terrain;
    }

    @Override
    public void onClick(View v) {
        terrain.loadAdapter(2);
        terrain.showEvents(terrain.period);
    }
}
