/*
 * Callback told when its lifecycle starts; onStart is its only event.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onStart();
}
