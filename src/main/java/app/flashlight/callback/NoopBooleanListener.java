/*
 * Boolean-task callback that discards its result; one shared instance is exposed as INSTANCE.
 */
package app.flashlight.callback;



import task.BooleanTask;

public final class NoopBooleanListener implements BooleanTask.Callback {
    public static final NoopBooleanListener INSTANCE = new NoopBooleanListener();

    @Override
    public final void onResult(Boolean granted) {
    }
}
