/*
 * Serves only as a namespace for the Callback interface that CameraHelper.setTorch reports to.
 */
package task;

public final class BooleanTask {
    /**
     * Receives whether a torch request succeeded.
     */
    public interface Callback {
        void onResult(Boolean result);
    }
}
