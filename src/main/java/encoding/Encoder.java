/*
 * Writes an object to a file with options and answers with a boolean.
 */
package encoding;

import java.io.File;

public interface Encoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
