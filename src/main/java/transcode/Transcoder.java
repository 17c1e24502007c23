/*
 * Declares a conversion from a GIF drawable resource to a byte-array resource.
 */
package transcode;

import app.gif.GifDrawable;
import app.resource.Resource;
import load.LoadOptions;

public interface Transcoder {
    /**
     * The LoadOptions class declares no fields yet.
     */
    Resource<byte[]> extractBytes(Resource<GifDrawable> resource, LoadOptions options);
}
