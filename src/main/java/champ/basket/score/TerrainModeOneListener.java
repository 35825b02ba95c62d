/*
 * Loads team 1 with loadAdapter(1), then shows that team's events for the period already selected.
 */
package champ.basket.score;

import android.view.View;

class TerrainModeOneListener implements View.OnClickListener {
    final StatTerrain terrain;

    TerrainModeOneListener(StatTerrain terrain) {
        this.terrain = terrain;
    }

    @Override
    public void onClick(View v) {
        terrain.loadAdapter(1);
        terrain.showEvents(terrain.period);
    }
}
