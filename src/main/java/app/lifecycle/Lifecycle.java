/*
 * Registry that adds and removes listeners told when a lifecycle starts.
 */
package app.lifecycle;

public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
