/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package champ.basket.score;

public final class PlaceholderHolder {
}
