/*
 * Empty abstract type passed unchanged to LoadCallback.onLoad; carries no state.
 */
package app.image;

public abstract class RequestBase {
}
