/*
 * Receiver told when loading starts and when the result of type R is ready.
 */
package app.image;

public interface ResultTarget<R> {

    void onLoadStarted();

    void onResourceReady(R resource);
}
