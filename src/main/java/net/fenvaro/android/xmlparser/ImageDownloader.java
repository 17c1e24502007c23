/*
 * Network helpers built on HttpURLConnection. fetch reads a whole response body into memory, and
 * save writes that body to disk through a temporary file. download runs save and a bitmap decode
 * on the shared executor before returning to the main thread.
 */
package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches files and images from the promotion server, keeping a copy of each on disk.
 */
public final class ImageDownloader {
    /**
     * Loads the image at url into filePath unless that file is there already, then hands the
     * decoded bitmap (null when it could not be had) to callback on the main thread. The work runs
     * on the SDK's executor.
     */
    public static void download(String url, String filePath, IconLoader.Callback callback) {
        AppConstants.configLoader.appExecutors.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                File file = new File(filePath);
                // An existing file is used as is and never refreshed, so replacing the image means
                // deleting the file.
                if (!file.exists()) {
                    save(url, file);
                }
                // BitmapFactory gives null when the file cannot be decoded, and the callback then
                // receives that null.
                bitmap = BitmapFactory.decodeFile(filePath);
            } catch (IOException e) {
                Log.w("ImageDownloader", "cannot load " + url + ": " + e);
            }
            // A final copy, because the lambda below cannot capture the reassigned bitmap.
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapLoaded(url, result));
        });
    }

    /**
     * Fetches url into file. The file is written only once the whole body has arrived, so a
     * failed fetch leaves an earlier copy as it was.
     */
    public static void save(String url, File file) throws IOException {
        byte[] body = fetch(url);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The temporary file sits beside the target, so the rename stays within one directory.
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(body);
        }
        // When the rename fails, the .part file stays behind and the target keeps its old content.
        if (!part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    /**
     * The body of a GET of url; anything but 200 OK is an IOException.
     */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 5 s, and each read up to 10 s, before an exception is thrown.
        connection.setConnectTimeout(5_000);
        connection.setReadTimeout(10_000);
        try {
            // For example, a 404 becomes an IOException with the message HTTP 404 for the url.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toByteArray();
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
