/*
 * Plain JUnit tests of library classes that run without an Android runtime. LockedResource delays
 * recycling until unlock and reuses its wrappers from a pool. InstallStateData compares and prints
 * its five fields. openGetConnection is driven against an HTTP server on the loopback address. Two
 * executor factories each give one worker thread, and some variants return e0_2 or p0_2 objects.
 * addListener calls its listener at once.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.gif.ShapeStyleableResolver;
import app.resource.LockedResource;
import app.resource.Resource;
import app.resource.ShapeStyleIndexes;
import com.google.android.play.core.assetpacks.e0_2;
import com.google.android.play.core.assetpacks.p0_2;
import com.sun.net.httpserver.HttpServer;
import http.HttpResponse;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import org.junit.Test;
import play.install.InstallStateData;
import shape.ShapeStyleSource;

/** Library parts that need no Android runtime. */
public class LibPlainTest {

    /** Counts its recycles. */
    static class CountingResource implements Resource<String> {
        /**
         * Counts recycle calls, so the test can tell a deferred recycle from an immediate one.
         */
        int recycled;
        public Class<String> getResourceClass() { return String.class; }
        public String get() { return "value"; }
        /**
         * 5, the length of "value".
         */
        public int getSize() { return 5; }
        public void recycle() { recycled++; }
    }

    @Test
    public void lockedResourceDefersRecycleUntilUnlockAndGoesBackToThePool() {
        CountingResource resource = new CountingResource();
        // The wrapper passes get and getSize on to the wrapped resource.
        LockedResource<String> locked = LockedResource.obtain(resource);
        assertEquals("value", locked.get());
        assertEquals(5, locked.getSize());
        // While the wrapper is still locked, recycle only marks it; the inner resource stays
        // untouched.
        locked.recycle();
        assertEquals(0, resource.recycled);
        // The unlock carries out the recycle that was deferred.
        locked.unlock();
        assertEquals(1, resource.recycled);
        // A wrapper can be unlocked only once per obtain.
        assertThrows(IllegalStateException.class, locked::unlock);
        // The released wrapper is the next one handed out; unlocked first, it recycles at once.
        CountingResource other = new CountingResource();
        assertSame(locked, LockedResource.obtain(other));
        locked.unlock();
        assertThrows(IllegalStateException.class, locked::unlock);
        // Recycling an already unlocked wrapper recycles the inner resource at once and drops the
        // wrapper's reference to it.
        locked.recycle();
        assertEquals(1, other.recycled);
        assertNull(locked.resource);
    }

    @Test
    public void installStateDataComparesHashesAndPrintsItsFiveFields() {
        // The fields are install status 2, 10 bytes downloaded of 100, error code 0, package a.b.
        InstallStateData state = new InstallStateData(2, 10L, 100L, 0, "a.b");
        assertEquals(state, new InstallStateData(2, 10L, 100L, 0, "a.b"));
        assertEquals(state.hashCode(), new InstallStateData(2, 10L, 100L, 0, "a.b").hashCode());
        // Each object differs from state in exactly one field, so equals and hashCode must both
        // take every field into account.
        for (InstallStateData other : new InstallStateData[]{new InstallStateData(3, 10L, 100L, 0, "a.b"),
                new InstallStateData(2, 11L, 100L, 0, "a.b"), new InstallStateData(2, 10L, 101L, 0, "a.b"),
                new InstallStateData(2, 10L, 100L, 1, "a.b"), new InstallStateData(2, 10L, 100L, 0, "a.c")}) {
            assertNotEquals(state, other);
            assertNotEquals(state.hashCode(), other.hashCode());
        }
        // toString names all five fields in constructor order.
        assertEquals("InstallState{installStatus=2, bytesDownloaded=10, totalBytesToDownload=100, "
                + "installErrorCode=0, packageName=a.b}", state.toString());
    }

    @Test
    public void openGetConnectionOpensAGetToThisMachine() throws IOException {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server on
        // this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler runs on the server's own thread, so its record of methods goes into a
        // thread-safe list.
        List<String> methods = new CopyOnWriteArrayList<>();
        server.createContext("/image.gif", exchange -> {
            methods.add(exchange.getRequestMethod());
            // The content length of 3 matches the three body bytes written below.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("GIF".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.gif";
        try {
            HttpResponse response = new ShapeStyleSource(8).openGetConnection(url);
            // Asking for the response code is what sends the request.
            assertEquals(200, response.connection.getResponseCode());
            assertEquals("GIF", new String(response.connection.getInputStream().readAllBytes()));
            response.connection.disconnect();
            // Exactly one request reached the server, and its method was GET.
            assertEquals(Collections.singletonList("GET"), methods);
        } finally {
            // stop(0) closes the server without waiting, so the port no longer accepts
            // connections.
            server.stop(0);
        }
        // Nothing listens any more: the connect fails.
        assertThrows(IOException.class, () -> new ShapeStyleSource(8).openGetConnection(url));
    }

    @Test
    public void createExecutorAndProvideGiveSingleThreadExecutors() throws Exception {
        // One executor from each factory is checked the same way.
        for (Object executor : new Object[]{new ShapeStyleIndexes(0).createExecutor(), new ShapeStyleableResolver(0).provide()}) {
            ExecutorService service = (ExecutorService) executor;
            Future<Thread> first = service.submit(Thread::currentThread);
            Future<Thread> second = service.submit(Thread::currentThread);
            // Both tasks ran on the same thread, so there is a single worker, and that worker is
            // not the test thread.
            assertSame(first.get(), second.get());
            assertNotSame(Thread.currentThread(), first.get());
            // Shutting the executor down keeps its worker from outliving the test.
            service.shutdown();
        }
        assertTrue(new ShapeStyleableResolver(2).provide() instanceof e0_2);
        assertTrue(new ShapeStyleableResolver(3).provide() instanceof p0_2);
    }

    @Test
    public void addListenerStartsTheListenerAtOnce() {
        int[] started = {0};
        // The listener is called inside addListener, before it returns.
        new ShapeStyleableResolver(0).addListener(() -> started[0]++);
        assertEquals(1, started[0]);
    }
}
