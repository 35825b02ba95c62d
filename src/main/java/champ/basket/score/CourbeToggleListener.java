/*
 * On click, toggles the score chart's per-period mode and keeps the two chart views, graphique and
 * miniGraphique, in step through static flags in StatCourbeScore.
 */
package champ.basket.score;

import android.view.View;

class CourbeToggleListener implements View.OnClickListener {
    final StatCourbeScore score;

    CourbeToggleListener(StatCourbeScore score) {
        this.score = score;
    }

    @Override
    public void onClick(View arg0) {
        // While hasSelection is set the flag is not flipped, so the click only re-applies and
        // redraws the current mode.
        if (!StatCourbeScore.hasSelection)
            StatCourbeScore.animateGraph = !StatCourbeScore.animateGraph;
        // When the mode is on, the visible view is swapped and useGraphView flips, so the next
        // click acts on the other view; with useGraphView true, miniGraphique is shown and the
        // flag becomes false.
        if (StatCourbeScore.animateGraph) {
            if (StatCourbeScore.useGraphView) {
                score.miniGraphique.setVisibility(View.VISIBLE);
                score.graphique.setVisibility(View.GONE);
                score.miniGraphique.setPerPeriod(StatCourbeScore.animateGraph);
                score.miniGraphique.invalidate();
            } else {
                score.graphique.setVisibility(View.VISIBLE);
                score.miniGraphique.setVisibility(View.GONE);
                score.graphique.setPerPeriod(StatCourbeScore.animateGraph);
                score.graphique.invalidate();
            }
            StatCourbeScore.useGraphView = StatCourbeScore.useGraphView ? false : true;
        } else {
            // When the mode is off no view is swapped; graphique is updated if useGraphView is
            // true, otherwise miniGraphique.
            if (StatCourbeScore.useGraphView) {
                score.graphique.setPerPeriod(StatCourbeScore.animateGraph);
                score.graphique.invalidate();
            } else {
                score.miniGraphique.setPerPeriod(StatCourbeScore.animateGraph);
                score.miniGraphique.invalidate();
            }
        }
    }
}
