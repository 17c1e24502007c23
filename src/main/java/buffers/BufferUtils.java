/*
 * Holds ArrayView, an immutable record of a backing byte array with an offset and a limit into it;
 * nothing here fills it in.
 */
package buffers;

public final class BufferUtils {
    /**
     * The array behind a buffer, with the range of it that the buffer covers.
     */
    public static final class ArrayView {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public ArrayView(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
