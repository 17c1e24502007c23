/*
 * Writes a ByteBuffer's bytes out to a file through a FileChannel.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ByteBufferFiles {
    /**
     * Writes the buffer from index 0 to its limit into file, replacing what the file held.
     */
    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        ((Buffer) buffer).position(0);
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            // One write may take fewer bytes than remain, so the loop repeats until the position
            // reaches the limit, where the buffer is left.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }
    }
}
