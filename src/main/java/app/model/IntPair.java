/*
 * Exposes two int values through getFirst and getSecond.
 */
package app.model;

public interface IntPair {
    int getFirst();

    int getSecond();
}
