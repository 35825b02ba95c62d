package champ.basket.score;

/**
 * Gets the summary text on the UI thread, and only when loading succeeded.
 */
public interface ResultCallback2 {
    void onResult(String results);
}
