/*
 * Clears the paths drawn on the court view with resetPaths, then invalidates the view so it
 * redraws without them.
 */
package champ.basket.score;

import android.view.View;

class TerrainResetListener implements View.OnClickListener {
    final StatTerrain terrain;

    TerrainResetListener(StatTerrain terrain) {
        this.terrain = terrain;
    }

    @Override
    public void onClick(View v) {
        terrain.terrain.resetPaths();
        terrain.terrain.invalidate();
    }
}
