/*
 * Serves the files under stubs/promo-server over HTTP from this JVM, using the JDK's
 * com.sun.net.httpserver, bound to localhost. start chooses the port and builds url from the port
 * actually bound. settle lets a test wait for the SDK's background loading and main-thread
 * callbacks, and close stops the server.
 */
package promo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.AppConstants;

/**
 * Stands in for the promotion server: serves the files of stubs/promo-server in this JVM.
 * {@code try (PromoServer server = PromoServer.start()) {...}} serves them at the SDK's default
 * address; tests use start(0), a free port, and point AppConstants.serverUrl at url.
 */
public final class PromoServer implements AutoCloseable {
    public static final int DEFAULT_PORT = 8765;

    public final HttpServer server;
    public final String url;

    PromoServer(HttpServer server) {
        this.server = server;
        // Built from the bound address, so with port 0 it carries the port the system actually
        // picked.
        this.url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public static PromoServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public static PromoServer start(int port) throws IOException {
        // Resolved from the working directory and normalized, so the containment check below
        // compares like with like.
        Path root = Paths.get("stubs/promo-server").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped and the path is resolved under root, then normalized,
            // so "/V3/x.xml" maps to root/V3/x.xml.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            // Paths that normalize outside root, and anything that is not a regular file, get 404.
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return new PromoServer(server);
    }

    /**
     * Waits until the SDK's background work is done and its answers have run on the main thread.
     */
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // Each round queues a latch on the SDK's executor and waits up to 20 s for it, then
            // runs what was posted to the main looper. Three rounds also cover work that one
            // round's callbacks start.
            AppConstants.configLoader.appExecutors.executor.execute(done::countDown);
            done.await(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
