package app.resource;

/**
 * Wraps a non-null byte array as a Resource whose size is the array length and whose value is the
 * array itself.
 */
public class ByteArrayResource implements Resource<byte[]> {

    public final byte[] data;

    /**
     * The field is assigned before the check, so a null argument still makes construction fail
     * with NullPointerException.
     */
    public ByteArrayResource(byte[] data) {
        this.data = data;
        if (data == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    /**
     * Nothing to release, since the array is held only by this field.
     */
    @Override
    public void recycle() {
    }
}
