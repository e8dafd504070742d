// Stand-in for AndroidEventBus (org.simple.eventbus), which is not served by Maven Central.
// Written from the app's own calls; only what the app uses is here.
package org.simple.eventbus;

/**
 * The thread a subscriber method is called on.
 */
public enum ThreadMode {
    /**
     * The main (UI) thread: a post from another thread is handed to the main Looper, a post from
     * the main thread is delivered at once.
     */
    MAIN
}
