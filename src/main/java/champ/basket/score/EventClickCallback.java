/*
 * Receives the team and event id of a tapped event row.
 */
package champ.basket.score;

public interface EventClickCallback {
    public void onEventClick(int idEquipe, long idEvent);
}
