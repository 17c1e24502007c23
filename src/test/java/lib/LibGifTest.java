/*
 * Robolectric tests of the GIF path through Glide's decoder. A GifDrawableResource reports its
 * size and tears down its frame loader when recycled. GifFrameTransformation replaces the first
 * frame and hands the old frame back to the bitmap pool. The GIF can be turned back into its
 * source bytes, and two encoders write to files. Every drawable comes from newGif, which decodes
 * the test GIF with a provider backed by Glide's pool. Glide is torn down after each test, so the
 * pool checks see only bitmaps that this test returned.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import app.bitmap.BitmapResource;
import app.gif.GifDrawable;
import app.gif.GifDrawableResource;
import app.gif.GifFrameLoader;
import app.gif.GifFrameTransformation;
import app.gif.ShapeStyleableResolver;
import app.load.Options;
import app.load.Transformation;
import app.resource.Resource;
import app.resource.ShapeStyleIndexes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.request.Request;
import encoding.EncodeOptions;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import load.LoadOptions;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shape.ShapeStyleSource;

/** GIF resources, their transformation, transcoding and encoding. */
@RunWith(RobolectricTestRunner.class)
public class LibGifTest {
    // A 1x1 GIF.
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};

    /**
     * Gives each test fresh files and a folder, all deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Resets the Glide singleton and its bitmap pool, so a bitmap pooled by one test cannot
        // satisfy a getDirty check in the next.
        Glide.tearDown();
    }

    /** A GIF decoded by Glide, with a 4x4 first frame (64 bytes). */
    private GifDrawable newGif() {
        // The decoder takes frame bitmaps from Glide's pool, the same pool the recycle and
        // transform tests read back from.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(context).getBitmapPool()));
        decoder.read(GIF);
        // The first frame is supplied separately from the decoded data, and the loader keeps it as
        // firstFrame.
        return new GifDrawable(new GifFrameLoader(context, decoder, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    /** A load that counts how often it is cleared. */
    static class CountingRequest implements Request {
        /**
         * Incremented by every clear(), so one request shared by several targets shows how many
         * targets were cleared.
         */
        int cleared;
        public void begin() { }
        public void clear() { cleared++; }
        public void pause() { }
        public boolean isRunning() { return true; }
        public boolean isComplete() { return false; }
        public boolean isCleared() { return false; }
        public boolean isAnyResourceSet() { return false; }
        /**
         * Only the same object counts as equivalent.
         */
        public boolean isEquivalentTo(Request other) { return other == this; }
    }

    @Test
    public void gifDrawableResourceCountsDecoderAndFirstFrameAndRecyclesEverything() {
        GifDrawable drawable = newGif();
        GifFrameLoader loader = drawable.state.frameLoader;
        GifDrawableResource resource = new GifDrawableResource(drawable);
        // Size is the decoder's byte size plus the first frame's 4·4·4 = 64 bytes.
        assertEquals(loader.decoder.getByteSize() + 64, resource.getSize());
        assertSame(drawable, resource.get());
        // The loader is put into a running state by hand: a registered callback, the running flag,
        // and current, next and pending targets all holding one request.
        loader.callbacks.add(drawable);
        loader.isRunning = true;
        Bitmap firstFrame = loader.firstFrame;
        GifFrameLoader.DelayTarget[] targets = {new GifFrameLoader.DelayTarget(), new GifFrameLoader.DelayTarget(),
                new GifFrameLoader.DelayTarget()};
        CountingRequest request = new CountingRequest();
        for (GifFrameLoader.DelayTarget target : targets) {
            target.setRequest(request);
        }
        loader.current = targets[0];
        loader.next = targets[1];
        loader.pendingTarget = targets[2];

        // Recycling the resource must stop the drawable and undo all of that loader state.
        resource.recycle();
        assertTrue(drawable.isRecycled);
        assertTrue(loader.callbacks.isEmpty());
        assertFalse(loader.isRunning);
        assertNull(loader.firstFrame);
        // getDirty(4, 4, ARGB_8888) hands back the very same bitmap, which proves the first frame
        // was put into the pool and not just dropped.
        assertSame(firstFrame, Glide.get(context).getBitmapPool().getDirty(4, 4, Bitmap.Config.ARGB_8888));
        assertNull(loader.current);
        assertNull(loader.next);
        assertNull(loader.pendingTarget);
        // Three clears, one for each of current, next and pending.
        assertEquals(3, request.cleared);
        assertNull(targets[2].getRequest());
        // The decoder's data is released as well.
        assertNull(loader.decoder.getData());
        assertTrue(loader.isCleared);
    }

    @Test
    public void gifFrameTransformationTransformsTheFirstFrameForTheFrameLoader() {
        GifDrawable drawable = newGif();
        Bitmap original = drawable.getFirstFrame();
        // Checks that it receives the untransformed first frame, then scales it to the requested
        // size; its recycler does nothing.
        Transformation<Bitmap> shrink = new Transformation<Bitmap>() {
            @Override
            public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int width, int height) {
                assertSame(original, resource.get());
                return new BitmapResource(Bitmap.createScaledBitmap(resource.get(), width, height, true), bitmap -> { });
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
            }
        };
        GifDrawableResource resource = new GifDrawableResource(drawable);
        // The same resource comes back, so the transformation changes the drawable in place
        // instead of wrapping it.
        assertSame(resource, new GifFrameTransformation(shrink).transform(context, resource, 2, 2));
        GifFrameLoader loader = drawable.state.frameLoader;
        assertSame(shrink, loader.transformation);
        assertEquals(2, drawable.getFirstFrame().getWidth());
        // A 2x2 ARGB_8888 frame takes 2·2·4 = 16 bytes.
        assertEquals(16, loader.firstFrameSize);
        // The untransformed first frame went back to the pool.
        assertSame(original, Glide.get(context).getBitmapPool().getDirty(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void extractBytesGivesTheGifsBytes() {
        // ShapeStyleSource(8) turns a GIF resource into a byte resource holding the GIF's source
        // bytes.
        Resource<byte[]> bytes = new ShapeStyleSource(8).extractBytes(new GifDrawableResource(newGif()), new LoadOptions());
        assertArrayEquals(GIF, bytes.get());
        assertEquals(GIF.length, bytes.getSize());
    }

    @Test
    public void encodersWriteABufferOrAGifToAFileAndAnswerFalseOnAnIoError() throws Exception {
        // Two empty files, one for each encoder.
        File bufferFile = folder.newFile();
        File gifFile = folder.newFile();
        ShapeStyleIndexes bufferEncoder = new ShapeStyleIndexes(0);
        assertTrue(bufferEncoder.encode(ByteBuffer.wrap(new byte[]{1, 2, 3}), bufferFile, new EncodeOptions()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(bufferFile.toPath()));
        ShapeStyleableResolver gifEncoder = new ShapeStyleableResolver(0);
        // The SOURCE strategy means the GIF is written as its original bytes, which the file
        // comparison below confirms.
        assertEquals(EncodeStrategy.SOURCE, gifEncoder.getEncodeStrategy(new Options()));
        assertTrue(gifEncoder.encode(new GifDrawableResource(newGif()), gifFile, new Options()));
        assertArrayEquals(GIF, Files.readAllBytes(gifFile.toPath()));
        // A folder cannot be written as a file.
        assertFalse(bufferEncoder.encode(ByteBuffer.wrap(new byte[]{1}), folder.getRoot(), new EncodeOptions()));
        // On a write error both encoders answer false instead of throwing.
        assertFalse(gifEncoder.encode(new GifDrawableResource(newGif()), folder.getRoot(), new Options()));
    }
}
