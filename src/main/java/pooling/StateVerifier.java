/*
 * Holds a released flag that the pool sets and clears; verify throws while the flag is set.
 */
package pooling;

/**
 * Catches use of a pooled instance after it went back to its pool.
 */
public abstract class StateVerifier {

    /**
     * Throws IllegalStateException if the instance is back in its pool.
     */
    public abstract void verify();

    public abstract void setRecycled(boolean isRecycled);

    public static final class DefaultStateVerifier extends StateVerifier {
        /**
         * volatile so that a release on one thread is seen by verify on another.
         */
        private volatile boolean isReleased;

        @Override
        public void verify() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }
    }
}
