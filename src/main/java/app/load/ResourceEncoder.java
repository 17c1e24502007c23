/*
 * Encoder contract: getEncodeStrategy chooses what is cached, and encode writes the data to a file
 * and returns a boolean.
 */
package app.load;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

/**
 * Writes a resource to a file and says which data it writes.
 */
public interface ResourceEncoder {
    EncodeStrategy getEncodeStrategy(Options options);

    boolean encode(Object data, File file, Options options);
}
