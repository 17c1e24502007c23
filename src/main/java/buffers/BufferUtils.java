package buffers;

import java.util.concurrent.atomic.AtomicReference;

public final class BufferUtils {
    // A scratch array that buffer copies may share; empty until one is stored.
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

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
