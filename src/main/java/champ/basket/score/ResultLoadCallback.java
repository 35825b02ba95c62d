/*
 * Has one abstract method, so callers can pass a lambda.
 */
package champ.basket.score;

/**
 * Gets the summary text on the UI thread, and only when loading succeeded.
 */
public interface ResultLoadCallback {
    void onResult(String results);
}
