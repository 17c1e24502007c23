/*
 * Abstract base whose subclasses implement onResult; kind is set once at construction.
 */
package callback;

/**
 * Told when a flow such as the purchase to remove ads has ended, whatever its outcome. Kind tells
 * the callers' callbacks apart.
 */
public abstract class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    public abstract void onResult();
}
