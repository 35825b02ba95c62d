/*
 * Declares an empty final class with no fields or methods.
 */
package champ.blue;

public final class ResourceStub {
}
