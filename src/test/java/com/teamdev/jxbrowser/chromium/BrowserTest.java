/*
 * Runs a local HTTP server with a titled page, a 404 page, a second page and a 301 redirect, then
 * drives a lightweight browser against it. newBrowser wires each browser to two per-test
 * collections. Finish and fail load events go into the loads queue, which nextLoad takes from in
 * arrival order, and every network-delegate callback appends a one-line entry to requests. A test
 * loads a URL, waits for its event with nextLoad, then compares the request log, clearing it
 * before the next load when it checks that load's entries.
 */
package com.teamdev.jxbrowser.chromium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.javafx.DefaultNetworkDelegate;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads pages served on 127.0.0.1 through the library, the way the spider's renderer does.
 */
class BrowserTest {

    /**
     * The title lets the first test check getTitle as well as the returned HTML.
     */
    private static final String PAGE = "<html><head><title>Home</title></head><body>Hello</body></html>";
    private static final String GONE = "<html><body>Gone</body></html>";
    private static final String OTHER = "<html><body>Other</body></html>";

    private static HttpServer server;
    private static String base;

    /**
     * JUnit gives each test its own directory, so browser context data from one test is not seen
     * by the next.
     */
    @TempDir
    Path dataDir;

    /**
     * Written from the delegate callbacks and read by the test thread, so a thread-safe list is
     * used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Holds at most 10 events; add throws IllegalStateException once it is full, so each load's
     * event must be taken with nextLoad.
     */
    private final BlockingQueue<Object> loads = new ArrayBlockingQueue<Object>(10);

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the test does not depend on any fixed port
        // being available.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/page", 200, PAGE);
        serve("/gone", 404, GONE);
        serve("/other", 200, OTHER);
        // Answers with a 301 to /page and no body (length -1); the first test follows this
        // redirect.
        server.createContext("/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "/page");
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        server.start();
        // Built after start so it uses the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The Content-Length sent is the UTF-8 byte count, not the character count, so the body read
     * back matches the constant exactly.
     */
    private static void serve(String path, int code, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @AfterAll
    static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private Browser newBrowser() {
        BrowserContext context = new BrowserContext(new BrowserContextParams(dataDir.toString()));
        Browser browser = new Browser(BrowserType.LIGHTWEIGHT, context);
        // Both finish and fail events go into the same queue, so nextLoad can tell which one a
        // load produced.
        browser.addLoadListener(new LoadAdapter() {
            @Override
            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                loads.add(event);
            }

            @Override
            public void onFailLoadingFrame(FailLoadingEvent event) {
                loads.add(event);
            }
        });
        context.getNetworkService().setNetworkDelegate(new DefaultNetworkDelegate() {
            @Override
            public void onBeforeURLRequest(BeforeURLRequestParams params) {
                // Every request is logged by its path. Any URL ending in /rewrite is pointed at
                // /other before it is sent, and the test later sees this as a 307 redirect.
                requests.add("request " + path(params.getURL()));
                if (params.getURL().endsWith("/rewrite")) {
                    params.setURL(base + "/other");
                }
            }

            @Override
            public void onBeforeSendHeaders(BeforeSendHeadersParams params) {
                // Logs the Accept-Language value actually sent, which the first test compares
                // against the library default.
                requests.add("send " + params.getHeadersEx().getHeader("Accept-Language"));
            }

            @Override
            public void onHeadersReceived(HeadersReceivedParams params) {
                requests.add("headers " + params.getStatusLine().getStatusCode());
            }

            @Override
            public void onBeforeRedirect(BeforeRedirectParams params) {
                requests.add("redirect " + params.getResponseCode() + " " + path(params.getNewURL()));
            }

            @Override
            public void onResponseStarted(ResponseStartedParams params) {
                requests.add("started " + params.getResponseCode());
            }

            @Override
            public void onCompleted(RequestCompletedParams params) {
                // A blocked request logs FAILED with response code -1, as the second test expects.
                requests.add("completed " + params.getStatus() + " " + params.getResponseCode());
            }
        });
        return browser;
    }

    /**
     * Meant only for URLs on this server: base + "/page" gives "/page".
     */
    private static String path(String url) {
        return url.substring(base.length());
    }

    private <T> T nextLoad(Class<T> type) throws InterruptedException {
        // Waits up to 20 seconds. On timeout poll returns null, isInstance(null) is false, and the
        // assertion fails with "…: null" instead of hanging.
        Object event = loads.poll(20, TimeUnit.SECONDS);
        assertTrue(type.isInstance(event), "expected a " + type.getSimpleName() + ": " + event);
        return type.cast(event);
    }

    @Test
    void loadsPagesThroughRedirectsRewritesAndErrors() throws Exception {
        Browser browser = newBrowser();
        // Read from the library rather than written out, so the expected send entries match
        // whatever default it uses.
        String language = BrowserPreferences.getDefaultAcceptLanguage();

        // Trace: /old gets headers 301 and a redirect, with no started or completed entries for
        // it. /page then runs the full sequence. The validated URL is the final one after the
        // redirect.
        browser.loadURL(base + "/old");
        assertEquals(base + "/page", nextLoad(FinishLoadingEvent.class).getValidatedURL());
        assertEquals(PAGE, browser.getHTML());
        assertEquals("Home", browser.getTitle());
        assertEquals(Arrays.asList("request /old", "send " + language, "headers 301",
                "redirect 301 /page", "request /page", "send " + language, "headers 200",
                "started 200", "completed SUCCESS 200"), requests);

        requests.clear();
        // Only the first three entries are compared. The rewrite appears as a 307 redirect before
        // /other is requested, and the browser ends on /other.
        browser.loadURL(base + "/rewrite");
        assertEquals(base + "/other", nextLoad(FinishLoadingEvent.class).getValidatedURL());
        assertEquals(OTHER, browser.getHTML());
        assertEquals(Arrays.asList("request /rewrite", "redirect 307 /other", "request /other"),
                requests.subList(0, 3));

        requests.clear();
        // A 404 with a body still finishes loading rather than failing, and the page HTML is that
        // body. subList(2, 5) skips the request and send entries.
        browser.loadURL(base + "/gone");
        assertEquals(base + "/gone", nextLoad(FinishLoadingEvent.class).getValidatedURL());
        assertEquals(GONE, browser.getHTML());
        assertEquals(Arrays.asList("headers 404", "started 404", "completed SUCCESS 404"),
                requests.subList(2, 5));

        // The renderer's screenshot: a resize repaints the view, whose image has the new size.
        LightWeightWidget widget = (LightWeightWidget) new BrowserView(browser).getComponent(0);
        // The widget's listener fires on each repaint, and the latch lets the test wait up to 5
        // seconds for the repaint that setSize triggers.
        CountDownLatch repainted = new CountDownLatch(1);
        widget.addLightWeightWidgetListener((dirty, size) -> repainted.countDown());
        browser.setSize(320, 200);
        assertTrue(repainted.await(5, TimeUnit.SECONDS));
        // Width 320 matches the size set above.
        assertEquals(320, ((BufferedImage) widget.getImage()).getWidth());

        // The latch shows the dispose event was delivered; isDisposed is checked only after it
        // fires.
        CountDownLatch disposed = new CountDownLatch(1);
        browser.addDisposeListener(event -> disposed.countDown());
        browser.dispose();
        assertTrue(disposed.await(5, TimeUnit.SECONDS));
        assertTrue(browser.isDisposed());
    }

    @Test
    void failsLoadsTheResourceHandlerRefusesOrNobodyServes() throws Exception {
        Browser browser = newBrowser();
        // The handler returns false for URLs ending in /blocked, refusing them, and allows every
        // other URL.
        browser.getContext().getNetworkService().setResourceHandler(
                params -> !params.getURL().endsWith("/blocked"));

        browser.loadURL(base + "/blocked");
        assertEquals(NetError.BLOCKED_BY_CLIENT, nextLoad(FailLoadingEvent.class).getErrorCode());
        // The refused request is logged only by onCompleted, and this test does not clear the log,
        // so this is the whole list.
        assertEquals(Collections.singletonList("completed FAILED -1"), requests);

        int closedPort;
        // ServerSocket(0) takes a free port and closes it when the try block ends, so nothing is
        // listening there when the browser connects and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        browser.loadURL("http://127.0.0.1:" + closedPort + "/");
        FailLoadingEvent failed = nextLoad(FailLoadingEvent.class);
        assertEquals(NetError.CONNECTION_REFUSED, failed.getErrorCode());
        // The failure belongs to the top-level page, not to a subframe.
        assertTrue(failed.isMainFrame());
        browser.dispose();
    }
}
