/*
 * Serves a fixed set of HTML routes, plus pages added at run time, from an HttpServer on a free
 * loopback port, counting hits per path and logging each request so tests can check what a crawl
 * fetched and when. Crawl pairs a fresh config, results and Google service manager with a
 * SpiderCommands, passes a SwingSpiderListener over itself to each start or read, and turns the
 * callbacks into string events in a queue. Tests call start or a command, then await an event
 * name; await consumes events in order, so an event already passed can't be awaited again.
 */
package seo.spider.spider;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.io.UrlListItem;
import seo.spider.results.ResultsManager;
import uk.co.mivotor.utils.utils.Progress;

/**
 * A small site served on 127.0.0.1 for the crawl tests, and a crawl wired as the program wires
 * it: SpiderController.create() driven through its commands, reporting through a
 * SwingSpiderListener.
 */
public final class TestSite implements AutoCloseable {

    /**
     * Basic authentication details checked by /secure/ and sent back in its 401 challenge.
     */
    public static final String USER = "crawler";
    public static final String PASSWORD = "secret";
    public static final String REALM = "members";

    private final HttpServer server;
    /**
     * Request count per path, created on first request; handlers run on pool threads, so the map
     * and counters are concurrent.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Paths added through page(path, head, body), served whole by the default branch of serve.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * Volatile because the test thread sets it while server threads read it on each /p/N request;
     * 0 means no delay.
     */
    private volatile int pageDelayMillis = 0;
    /** Every request in the order it came: its path, arrival time and headers. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public record Request(String path, long millis, Headers headers) { }

    public TestSite() throws IOException {
        // Port 0 lets the system choose a free port, read back by port(); backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // A cached pool gives each request its own thread, so a delayed /p/N page does not hold up
        // other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /** Slows the /p/N pages of the big site, so a crawl of it can be paused midway. */
    public void setPageDelay(int millis) {
        pageDelayMillis = millis;
    }

    /** Adds a page with the given head and body to the site. */
    public TestSite page(String path, String head, String body) {
        // A second call for the same path replaces the first; paths under /p/ are answered by the
        // /p/N branch before this map is looked at.
        pages.put(path, page(head, body));
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String page(String head, String body) {
        return "<!DOCTYPE html><html><head>" + head + "</head><body>" + body + "</body></html>";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Counting and logging come before routing, so 404s, 401s and redirects are counted and
        // logged too.
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        requests.add(new Request(path, System.currentTimeMillis(), ex.getRequestHeaders()));
        switch (path) {
            case "/robots.txt":
                // Disallows /private/, so the home page's link to /private/secret is blocked for a
                // crawler that honours robots.txt.
                send(ex, 200, "text/plain", "User-agent: *\nDisallow: /private/\n");
                break;
            case "/":
                // Home links to seven pages, one of them disallowed, one redirecting and one
                // missing, and names /fr/ as its French alternate, which links back with hreflang
                // en.
                send(ex, 200, "text/html", page("<title>Home of the test site</title>"
                        + "<meta name=\"description\" content=\"The home page of the test site\">"
                        + "<meta name=\"keywords\" content=\"test, site\">"
                        + "<link rel=\"canonical\" href=\"/\">"
                        + "<link rel=\"alternate\" hreflang=\"fr\" href=\"/fr/\">",
                        "<h1>Welcome</h1><h2>Pages</h2><img src=\"/logo.png\" alt=\"Logo\">"
                        + "<a href=\"/about\">About</a> <a href=\"/contact\">Contact</a>"
                        + " <a href=\"/notitle\">Untitled</a> <a href=\"/long\">Long</a>"
                        + " <a href=\"/old\">Old</a> <a href=\"/missing\">Missing</a>"
                        + " <a href=\"/private/secret\">Private</a>"));
                break;
            case "/about":
            case "/contact":
                // Both paths share one title and description, so a crawl finds them as duplicates.
                send(ex, 200, "text/html", page("<title>Same title</title>"
                        + "<meta name=\"description\" content=\"A page\">",
                        "<h1>" + path + "</h1><a href=\"/\">Home</a>"));
                break;
            case "/notitle":
                send(ex, 200, "text/html", page("", "<h1>No title</h1><a href=\"/\">Home</a>"));
                break;
            case "/long":
                send(ex, 200, "text/html", page("<title>A very long page title that goes on and on well past"
                        + " the length a search result shows</title>", "<a href=\"/\">Home</a>"));
                break;
            case "/fr/":
                send(ex, 200, "text/html", page("<title>Accueil</title>"
                        + "<link rel=\"alternate\" hreflang=\"en\" href=\"/\">", "<h1>Bienvenue</h1>"));
                break;
            case "/old":
                ex.getResponseHeaders().add("Location", url("/about"));
                send(ex, 301, "text/html", "");
                break;
            case "/error":
                // Always 500, so every retry adds one hit to /error.
                send(ex, 500, "text/html", page("<title>Error</title>", ""));
                break;
            case "/logo.png":
                send(ex, 200, "image/png", "PNG");
                break;
            case "/secure/":
                String expected = "Basic " + Base64.getEncoder()
                        .encodeToString((USER + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
                // Only the exact Basic header for USER:PASSWORD, Base64 of its UTF-8 bytes, is let
                // through; any other or missing Authorization gets the challenge.
                if (expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                    send(ex, 200, "text/html", page("<title>Members only</title>", "<h1>Members</h1>"));
                } else {
                    ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"" + REALM + "\"");
                    send(ex, 401, "text/html", "");
                }
                break;
            case "/big":
                StringBuilder links = new StringBuilder();
                // 600 links, /p/0 to /p/599, each answered by the /p/N branch below.
                for (int i = 0; i < 600; i++) {
                    links.append("<a href=\"/p/").append(i).append("\">").append(i).append("</a> ");
                }
                send(ex, 200, "text/html", page("<title>Big</title>", links.toString()));
                break;
            default:
                // Order matters: the /p/ prefix wins over added pages, and anything else unmatched
                // gets a 404 page.
                if (path.startsWith("/p/")) {
                    sleep(pageDelayMillis);
                    send(ex, 200, "text/html", page("<title>Page " + path + "</title>", "<p>" + path + "</p>"));
                } else if (pages.containsKey(path)) {
                    send(ex, 200, "text/html", pages.get(path));
                } else {
                    send(ex, 404, "text/html", page("<title>Not found</title>", ""));
                }
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early, so the page is still sent, only
            // sooner.
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Text types get a UTF-8 charset to match the bytes written; others, such as the image/png
        // logo, go without one.
        ex.getResponseHeaders().add("Content-Type", type + (type.startsWith("text") ? "; charset=utf-8" : ""));
        // A length of -1 tells HttpExchange there is no body, which an empty string needs;
        // otherwise the exact byte count is sent.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One crawl: its config, results and Google services as SEOSpiderUI builds them, the
     * commands from SpiderController.create(), and a listener recording the callbacks as events.
     */
    public static final class Crawl implements SpiderListener {
        public final SpiderConfig config;
        public final ResultsManager results;
        public final GoogleServiceManager google;
        public final SpiderCommands commands;
        /**
         * Event names in arrival order, each appended by one of the overrides below and taken off
         * by await.
         */
        private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        private final AtomicInteger progressUpdates = new AtomicInteger();

        public Crawl(boolean licensed) {
            // Uses the commands that SpiderController.create() returns; the other constructor
            // takes any SpiderCommands.
            this(SpiderController.create(), licensed);
        }

        public Crawl(SpiderCommands commands, boolean licensed) {
            this.commands = commands;
            config = new SpiderConfig(new PersistentConfig(), licensed);
            results = new ResultsManager(config);
            google = new GoogleServiceManager(config);
            google.setSpider(this);
        }

        public SpiderListener listener() {
            // A fresh SwingSpiderListener around this Crawl on each call; start and the
            // read-from-disk command each get one.
            return new SwingSpiderListener(this);
        }

        public void start(String... urls) {
            List<UrlListItem> items = new ArrayList<>();
            for (String url : urls) {
                items.add(new UrlListItem(url, url));
            }
            // Results are reset before every start, so a second start on the same Crawl begins
            // from reset results.
            results.reset();
            commands.start(new SpiderStartData(results, config, items, listener(), google));
        }

        /** Waits for the named event, dropping the events before it. */
        public void await(String event) {
            try {
                String next;
                do {
                    // Each poll waits up to 60 s on its own, so a run of unwanted events can
                    // stretch the total wait; matching is by prefix, so "saved" matches "saved
                    // <project>".
                    next = events.poll(60, TimeUnit.SECONDS);
                    if (next == null) {
                        fail("no '" + event + "' event within 60 seconds");
                    }
                } while (!next.startsWith(event));
            } catch (InterruptedException e) {
                fail(e);
            }
        }

        public int progressUpdates() {
            return progressUpdates.get();
        }

        /**
         * Each callback adds the string a test awaits by prefix; callbacks with nothing to await
         * add nothing.
         */
        @Override public void onSpiderProgress(SpiderProgress progress) { progressUpdates.incrementAndGet(); }
        @Override public void onPerformance(SpiderPerformance spiderPerformance) { }
        @Override public void onStart() { events.add("lowMemory"); }
        @Override public void onStop() { events.add("urlLimit"); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onRobotsBlocked(RobotsBlockedInfo info) { events.add("opened " + info.isPaused()); }
        @Override public void onProjectLoadError(ProjectLoadError result) { events.add("openFailed " + result.getMessage()); }
        @Override public void onLoadedResource(LoadedResource saved) { events.add("saved " + saved.getProjectName()); }
        @Override public void onEncodedString(EncodedString string) { events.add("saveFailed " + string.getValue()); }
        @Override public void onStateStoreUpdate(StateStoreUpdateData data) { }
        @Override public void onFlag(boolean flag) { }
        @Override public void onProgress(Progress progress) { }
        @Override public void onMessage(String message, String image) { events.add("message " + message); }

        /** As the control panel does: clear the results, then let the reading go on. */
        @Override public void onStartUriIndication(StartUriIndication start) {
            results.reset();
            commands.continueReadingFromDisk();
        }
    }
}
