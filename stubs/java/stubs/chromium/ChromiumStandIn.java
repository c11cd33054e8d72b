/*
 * Stand-in for the native Chromium process (a renderer), which can't be had here. The library's
 * IPC starts it where the process would be started, and it talks to the library the way the
 * process does: serialized messages over the library's own channels. For each navigation it
 * fetches the page over plain HTTP and sends the network-delegate questions and load events the
 * process would send; it answers the library's requests (HTML, URL, title, loading state, ping,
 * cookies, preferences). It runs no JavaScript (scripts evaluate to undefined), lays nothing out
 * and paints blank (white) views of the requested size.
 */
package stubs.chromium;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.RequestStatus;
import com.teamdev.jxbrowser.chromium.ResourceType;
import com.teamdev.jxbrowser.chromium.ScriptValue;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.internal.CookieImpl;
import com.teamdev.jxbrowser.chromium.internal.CookieParser;
import com.teamdev.jxbrowser.chromium.internal.HttpHeadersExImpl;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelType;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChromiumConnection;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CreateBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteJavaScriptMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetHTMLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetTitleMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebPreferencesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsFrameExistsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsLoadingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadDataMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ModifyCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeRedirectMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeSendHeadersMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeURLRequestMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCanGetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCanSetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCompletedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidCommitProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFailProvisionalLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFinishLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidStartProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDocumentAvailableInMainFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDocumentLoadedInFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHeadersReceivedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPaintMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnResponseStartedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSendHeadersMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShouldBeginRequestMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTitleChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetBoundsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.UpdateWebPreferencesMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.jsoup.Jsoup;

/**
 * The stand-in process: one per running IPC, with a page per browser and a cookie jar per browser
 * context.
 */
public final class ChromiumStandIn implements ChromiumConnection {

    /**
     * The id every page reports for its main frame.
     */
    static final long MAIN_FRAME_ID = 1;

    private final IPC ipc;
    private final Map<Integer, Page> pages = new ConcurrentHashMap<Integer, Page>();
    private final Map<Integer, List<Cookie>> cookieJars = new ConcurrentHashMap<Integer, List<Cookie>>();
    private final AtomicLong lastRequestId = new AtomicLong();

    public ChromiumStandIn(IPC ipc) {
        this.ipc = ipc;
    }

    @Override
    public void send(Channel channel, byte[] data) {
        Message message = Channel.decode(data);
        MessageType type = message.getType();
        if (type == MessageType.CreateBrowser) {
            CreateBrowserMessage create = (CreateBrowserMessage) message;
            Page page = new Page(create.getChannelId(), create.getContextId(),
                    create.getCurrentLocale());
            pages.put(page.id, page);
            page.browserChannel = ipc.openChannel(page.id, ChannelType.Browser);
            return;
        }
        Page page = pages.get(channel.getID());
        if (page == null) {
            return;
        }
        if (type == MessageType.LoadURL) {
            LoadURLMessage load = (LoadURLMessage) message;
            page.navigate(load.getURL(), load.getPostData(), load.getExtraHeaders());
        } else if (type == MessageType.Reload || type == MessageType.ReloadIgnoringCache) {
            page.navigate(page.url, null, "");
        } else if (type == MessageType.LoadData) {
            LoadDataMessage load = (LoadDataMessage) message;
            page.show(load.getData(), load.getBaseURL());
        } else if (type == MessageType.Stop) {
            page.stop();
        } else if (type == MessageType.SetBounds) {
            page.paint(((SetBoundsMessage) message).getBounds().getSize().width,
                    ((SetBoundsMessage) message).getBounds().getSize().height);
        } else if (type == MessageType.UpdateWebPreferences) {
            page.preferences = ((UpdateWebPreferencesMessage) message).getPreferences();
        } else if (type == MessageType.DisposeBrowser) {
            pages.remove(page.id);
            page.dispose();
        }
    }

    @Override
    public byte[] post(Channel channel, byte[] data) {
        Message message = Channel.decode(data);
        return Channel.encode(answer(pages.get(channel.getID()), message));
    }

    @Override
    public void close() {
        for (Page page : pages.values()) {
            page.dispose();
        }
        pages.clear();
    }

    private Message answer(Page page, Message message) {
        MessageType type = message.getType();
        int uid = message.getUID();
        if (type == MessageType.Ping) {
            return new PingMessage(uid, page != null);
        }
        if (page == null) {
            return message;
        }
        if (type == MessageType.GetHTML) {
            // The HTML returned is the response text exactly as received, whatever frame id is
            // asked for, whereas Chromium serializes the current document of the frame that was
            // named.
            return new GetHTMLMessage(uid, ((GetHTMLMessage) message).getFrameId(), page.html);
        } else if (type == MessageType.GetURL) {
            return new GetURLMessage(uid, page.url);
        } else if (type == MessageType.GetTitle) {
            return new GetTitleMessage(uid, page.title);
        } else if (type == MessageType.IsLoading) {
            return new IsLoadingMessage(uid, page.loading);
        } else if (type == MessageType.IsFrameExists) {
            long frameId = ((IsFrameExistsMessage) message).getFrameId();
            // Only frame 1 exists here, unlike Chromium, which also reports the child frames a
            // page contains.
            return new IsFrameExistsMessage(uid, frameId, frameId == MAIN_FRAME_ID);
        } else if (type == MessageType.ExecuteJavaScript) {
            ExecuteJavaScriptMessage script = (ExecuteJavaScriptMessage) message;
            return new ExecuteJavaScriptMessage(uid, script.getFrameId(), 0, script.getJavaScript(),
                    true, ScriptValue.toScriptString(ScriptValue.undefined()));
        } else if (type == MessageType.GetWebPreferences) {
            BrowserPreferences p = page.preferences;
            return new GetWebPreferencesMessage(uid, p.getDefaultEncoding(), p.isJavaScriptEnabled(),
                    p.isJavaScriptCanOpenWindowsAutomatically(), p.isLoadsImagesAutomatically(),
                    p.isImagesEnabled(), p.isPluginsEnabled(), p.isAllowScriptsToCloseWindows(),
                    p.isJavaScriptCanAccessClipboard(), p.isLocalStorageEnabled(),
                    p.isDatabasesEnabled(), p.isWebAudioEnabled(), p.isApplicationCacheEnabled(),
                    p.isAllowDisplayingInsecureContent(), p.isAllowRunningInsecureContent(),
                    p.isUnifiedTextcheckerEnabled(), p.isTransparentBackground());
        } else if (type == MessageType.GetCookies) {
            String url = ((GetCookiesMessage) message).getURL();
            return new GetCookiesMessage(uid, url, cookieString(cookiesFor(page.contextId, url)));
        } else if (type == MessageType.ModifyCookies) {
            return modifyCookies(page.contextId, (ModifyCookiesMessage) message);
        }
        return message;
    }

    private Message modifyCookies(int contextId, ModifyCookiesMessage m) {
        List<Cookie> jar = jar(contextId);
        boolean success = true;
        int deleted = 0;
        synchronized (jar) {
            if (m.getFlag() == ModifyCookiesMessage.FlagType.DeleteAll.getValue()) {
                deleted = jar.size();
                jar.clear();
            } else if (m.getFlag() == ModifyCookiesMessage.FlagType.DeleteCookie.getValue()) {
                success = jar.removeIf(c -> c.getName().equals(m.getName())
                        && c.getDomain().equals(m.getDomain()) && c.getPath().equals(m.getPath()));
            } else {
                String domain = m.getDomain().isEmpty() ? hostOf(m.getURL()) : m.getDomain();
                String path = m.getPath().isEmpty() ? "/" : m.getPath();
                store(jar, CookieImpl.create(m.getName(), m.getValue(), domain, path,
                        System.currentTimeMillis() * 1000, m.getExpirationTime(), m.isSecure(),
                        m.isHttpOnly()));
            }
        }
        return new ModifyCookiesMessage(m.getUID(), m.getFlag(), m.getURL(), 0, 0, m.getName(),
                m.getValue(), m.getDomain(), m.getPath(), m.getCreationTime(),
                m.getExpirationTime(), m.isSecure(), m.isHttpOnly(), success, deleted);
    }

    private List<Cookie> jar(int contextId) {
        return cookieJars.computeIfAbsent(contextId, id -> new ArrayList<Cookie>());
    }

    private static void store(List<Cookie> jar, Cookie cookie) {
        jar.removeIf(c -> c.getName().equals(cookie.getName())
                && c.getDomain().equals(cookie.getDomain()) && c.getPath().equals(cookie.getPath()));
        jar.add(cookie);
    }

    /**
     * The cookies to send to the URL: domain and path match; an empty URL gives all cookies.
     */
    private List<Cookie> cookiesFor(int contextId, String url) {
        List<Cookie> jar = jar(contextId);
        List<Cookie> result = new ArrayList<Cookie>();
        synchronized (jar) {
            for (Cookie cookie : jar) {
                // Neither expiry nor the secure flag is checked here, unlike Chromium, which sends
                // no expired cookie and sends no secure cookie to a plain http URL.
                if (url.isEmpty() || (HttpCookie.domainMatches(cookie.getDomain(), hostOf(url))
                        || cookie.getDomain().equalsIgnoreCase(hostOf(url)))
                        && pathOf(url).startsWith(cookie.getPath())) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static String cookieString(List<Cookie> cookies) {
        StringBuilder result = new StringBuilder();
        for (Cookie cookie : cookies) {
            result.append(CookieParser.getCookieStringPresentation(cookie));
        }
        return result.toString();
    }

    private static String hostOf(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    private static String resolve(String base, String location) {
        try {
            return new URL(new URL(base), location).toString();
        } catch (MalformedURLException e) {
            return location;
        }
    }

    private static String pathOf(String url) {
        try {
            String path = new URL(url).getPath();
            return path.isEmpty() ? "/" : path;
        } catch (MalformedURLException e) {
            return "/";
        }
    }

    @SuppressWarnings("unchecked")
    private static <M extends Message> M ask(Channel channel, M message) {
        return (M) Channel.decode(channel.deliver(Channel.encode(message), true));
    }

    private static void tell(Channel channel, Message message) {
        if (channel != null) {
            channel.deliver(Channel.encode(message), false);
        }
    }

    private static int uid() {
        return MessageUIDGenerator.generate();
    }

    /**
     * An HTTP response as the page fetched it.
     */
    private static final class Response {
        int code;
        String reason = "";
        String statusLine = "";
        String rawHeaders = "";
        String location;
        String contentType = "";
        int contentLength = -1;
        List<String> setCookies = new ArrayList<String>();
        byte[] body = new byte[0];
    }

    /**
     * A navigation in progress; stop cancels it and breaks off its connection.
     */
    private static final class Navigation {
        volatile boolean cancelled;
        volatile HttpURLConnection connection;

        void cancel() {
            cancelled = true;
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }
    }

    /**
     * The page of one browser. Navigations run one after another on its own thread; requests are
     * answered from its state on the caller's thread.
     */
    private final class Page {
        final int id;
        final int contextId;
        final String acceptLanguage;
        final ExecutorService worker;
        volatile Channel browserChannel;
        volatile Channel renderChannel;
        volatile String url = "";
        volatile String html = "";
        volatile String title = "";
        volatile boolean loading;
        volatile boolean disposed;
        volatile BrowserPreferences preferences = new BrowserPreferences();
        private Navigation current;

        Page(int id, int contextId, String acceptLanguage) {
            this.id = id;
            this.contextId = contextId;
            this.acceptLanguage = acceptLanguage;
            this.worker = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "Chromium stand-in page " + id);
                thread.setDaemon(true);
                return thread;
            });
            preferences.setDefaultEncoding("ISO-8859-1");
            preferences.setJavaScriptEnabled(true);
            preferences.setLoadsImagesAutomatically(true);
            preferences.setImagesEnabled(true);
            preferences.setPluginsEnabled(true);
            preferences.setLocalStorageEnabled(true);
            preferences.setDatabasesEnabled(true);
            preferences.setWebAudioEnabled(true);
            preferences.setApplicationCacheEnabled(true);
        }

        /**
         * A new navigation cancels the one in progress.
         */
        synchronized void navigate(String target, byte[] postData, String extraHeaders) {
            final Navigation navigation = startNavigation();
            worker.execute(() -> load(navigation, target, postData, extraHeaders));
        }

        synchronized void show(String data, String baseURL) {
            final Navigation navigation = startNavigation();
            worker.execute(() -> {
                ensureRenderChannel();
                tell(browserChannel, new OnDidStartProvisionalLoadForFrameMessage(uid(),
                        MAIN_FRAME_ID, -1, true, baseURL, false));
                commit(navigation, baseURL, data);
            });
        }

        private Navigation startNavigation() {
            if (current != null) {
                current.cancel();
            }
            current = new Navigation();
            loading = true;
            return current;
        }

        synchronized void stop() {
            if (current != null) {
                current.cancel();
            }
        }

        void dispose() {
            disposed = true;
            stop();
            worker.shutdownNow();
            for (Channel channel : new Channel[]{renderChannel, browserChannel}) {
                if (channel != null) {
                    ipc.closeChannel(channel);
                }
            }
        }

        /**
         * Sends a paint of the whole view at the new size; the view stays blank.
         */
        void paint(int width, int height) {
            tell(browserChannel, new OnPaintMessage(uid(), 0, 0, 0, width, height, 0, 0, width,
                    height, "", 1.0));
        }

        /**
         * The render channel opens with the first navigation, as the process's render side does.
         */
        private void ensureRenderChannel() {
            if (renderChannel == null && !disposed) {
                renderChannel = ipc.openChannel(id, ChannelType.Render);
                if (disposed) {
                    ipc.closeChannel(renderChannel);
                }
            }
        }

        private void load(Navigation navigation, String target, byte[] postData,
                          String extraHeaders) {
            if (navigation.cancelled) {
                return;
            }
            ensureRenderChannel();
            tell(browserChannel, new OnDidStartProvisionalLoadForFrameMessage(uid(), MAIN_FRAME_ID,
                    -1, true, target, false));
            if (target.startsWith("about:")) {
                commit(navigation, target, target.equals("about:blank")
                        ? "<html><head></head><body></body></html>" : "");
                return;
            }
            String address = target;
            String method = postData != null && postData.length > 0 ? "POST" : "GET";
            byte[] body = postData;
            HttpHeadersExImpl headers = HttpHeadersExImpl.buildFromString(
                    extraHeaders == null ? "" : extraHeaders.replace("\r\n", "\n").replace("\n", "\r\n"));
            String userAgent = BrowserPreferences.getUserAgent();
            headers.setHeader("User-Agent", userAgent != null ? userAgent
                    : "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) "
                    + "Chrome/51.0.2704.106 Safari/537.36");
            headers.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,"
                    + "image/webp,*/*;q=0.8");
            headers.setHeader("Accept-Encoding", "gzip, deflate");
            headers.setHeader("Accept-Language", acceptLanguage);
            for (int redirects = 0; ; redirects++) {
                long requestId = lastRequestId.incrementAndGet();
                Channel main = ipc.getMainChannel();
                if (main == null || navigation.cancelled) {
                    failLoad(navigation, address, NetError.ABORTED);
                    return;
                }
                // Only http and https are fetched (about: URLs are handled earlier), so data: and
                // file: URLs fail here, whereas Chromium loads them.
                if (!address.startsWith("http:") && !address.startsWith("https:")) {
                    fail(navigation, main, address, requestId, method, NetError.UNKNOWN_URL_SCHEME);
                    return;
                }
                if (redirects > 20) {
                    fail(navigation, main, address, requestId, method, NetError.TOO_MANY_REDIRECTS);
                    return;
                }
                OnShouldBeginRequestMessage begin = ask(main, new OnShouldBeginRequestMessage(uid(),
                        contextId, address, method, ResourceType.MAIN_FRAME.getValue()));
                if (begin.isCancel()) {
                    fail(navigation, main, address, requestId, method, NetError.BLOCKED_BY_CLIENT);
                    return;
                }
                OnBeforeURLRequestMessage before = ask(main, new OnBeforeURLRequestMessage(uid(),
                        contextId, requestId, address, method,
                        headers.getStringRepresentation("\r\n"), body, ""));
                if (!before.getOverrideHeaders().isEmpty()) {
                    headers = HttpHeadersExImpl.buildFromString(before.getOverrideHeaders());
                }
                if (before.getUploadData().length > 0) {
                    body = before.getUploadData();
                }
                String newLocation = before.getNewLocation();
                if (!newLocation.isEmpty() && !newLocation.equals(address)) {
                    ask(main, new OnBeforeRedirectMessage(uid(), contextId, requestId, address,
                            method, 307, newLocation));
                    address = newLocation;
                    continue;
                }
                List<Cookie> cookies = cookiesFor(contextId, address);
                headers.removeHeader("Cookie");
                if (!cookies.isEmpty() && ask(main, new OnCanGetCookiesMessage(uid(), contextId,
                        address, cookieString(cookies), true)).isCanGetCookies()) {
                    StringBuilder cookie = new StringBuilder();
                    for (Cookie c : cookies) {
                        cookie.append(cookie.length() > 0 ? "; " : "").append(c.getName())
                                .append('=').append(c.getValue());
                    }
                    headers.setHeader("Cookie", cookie.toString());
                }
                OnBeforeSendHeadersMessage sendHeaders = ask(main, new OnBeforeSendHeadersMessage(
                        uid(), contextId, requestId, address, method,
                        headers.getStringRepresentation("\r\n")));
                if (!sendHeaders.getOverrideHeaders().isEmpty()) {
                    headers = HttpHeadersExImpl.buildFromString(sendHeaders.getOverrideHeaders());
                }
                tell(main, new OnSendHeadersMessage(uid(), contextId, requestId, address, method,
                        headers.getStringRepresentation("\r\n")));
                Response response;
                try {
                    response = fetch(navigation, address, method, headers, body);
                } catch (IOException e) {
                    if (navigation.cancelled) {
                        abort(navigation, address, requestId, method);
                    } else {
                        fail(navigation, main, address, requestId, method, toNetError(e));
                    }
                    return;
                }
                String mimeType = response.contentType.split(";")[0].trim().toLowerCase();
                ask(main, new OnHeadersReceivedMessage(uid(), contextId, requestId, address, method,
                        response.rawHeaders, "", response.contentLength, charsetOf(response), mimeType,
                        response.statusLine, response.code, response.reason));
                storeCookies(main, address, response.setCookies);
                if (response.code >= 300 && response.code < 400 && response.location != null) {
                    String redirect = resolve(address, response.location);
                    ask(main, new OnBeforeRedirectMessage(uid(), contextId, requestId, address,
                            method, response.code, redirect));
                    if (response.code == 303 || "POST".equals(method) && response.code < 303) {
                        method = "GET";
                        body = null;
                    }
                    address = redirect;
                    continue;
                }
                ask(main, new OnResponseStartedMessage(uid(), contextId, requestId, address, method,
                        response.code));
                ask(main, new OnCompletedMessage(uid(), contextId, requestId, address, method,
                        RequestStatus.SUCCESS.getValue(), 0, response.code));
                commit(navigation, address, new String(response.body, charsetFor(response)));
                return;
            }
        }

        /**
         * Shows the document: commit, title, document loaded, then the main frame finishes.
         */
        private void commit(Navigation navigation, String address, String document) {
            if (navigation.cancelled) {
                return;
            }
            tell(browserChannel, new OnDidCommitProvisionalLoadForFrameMessage(uid(), MAIN_FRAME_ID,
                    address, true, 0));
            url = address;
            html = document;
            title = Jsoup.parse(document).title();
            tell(browserChannel, new OnTitleChangeMessage(uid(), title));
            tell(browserChannel, new OnDocumentLoadedInFrameMessage(uid(), MAIN_FRAME_ID, true));
            tell(browserChannel, new OnDocumentAvailableInMainFrameMessage(uid()));
            finished(navigation);
            tell(browserChannel, new OnDidFinishLoadMessage(uid(), MAIN_FRAME_ID, address, true));
        }

        private void abort(Navigation navigation, String address, long requestId, String method) {
            Channel main = ipc.getMainChannel();
            if (main != null) {
                ask(main, new OnCompletedMessage(uid(), contextId, requestId, address, method,
                        RequestStatus.CANCELED.getValue(), NetError.ABORTED.getErrorCode(), -1));
            }
            failLoad(navigation, address, NetError.ABORTED);
        }

        private void fail(Navigation navigation, Channel main, String address, long requestId,
                          String method, NetError error) {
            ask(main, new OnCompletedMessage(uid(), contextId, requestId, address, method,
                    RequestStatus.FAILED.getValue(), error.getErrorCode(), -1));
            failLoad(navigation, address, error);
        }

        private void failLoad(Navigation navigation, String address, NetError error) {
            finished(navigation);
            tell(browserChannel, new OnDidFailProvisionalLoadMessage(uid(), MAIN_FRAME_ID, true,
                    address, error.getErrorCode(), "net::ERR_" + error.name()));
        }

        private synchronized void finished(Navigation navigation) {
            if (navigation == current) {
                loading = false;
            }
        }

        private void storeCookies(Channel main, String address, List<String> setCookies) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            for (String header : setCookies) {
                try {
                    for (HttpCookie c : HttpCookie.parse(header)) {
                        long expiration = c.getMaxAge() < 0 ? 0
                                : (System.currentTimeMillis() + c.getMaxAge() * 1000) * 1000;
                        cookies.add(CookieImpl.create(c.getName(), c.getValue(),
                                c.getDomain() != null ? c.getDomain() : hostOf(address),
                                c.getPath() != null ? c.getPath() : "/",
                                System.currentTimeMillis() * 1000, expiration, c.getSecure(),
                                c.isHttpOnly()));
                    }
                } catch (IllegalArgumentException ignored) {
                    // A malformed Set-Cookie header is dropped, as a browser does.
                }
            }
            if (!cookies.isEmpty() && ask(main, new OnCanSetCookiesMessage(uid(), contextId,
                    address, cookieString(cookies), true)).isCanSetCookies()) {
                List<Cookie> jar = jar(contextId);
                synchronized (jar) {
                    for (Cookie cookie : cookies) {
                        store(jar, cookie);
                    }
                }
            }
        }

        private String charsetOf(Response response) {
            for (String part : response.contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring("charset=".length()).replace("\"", "");
                }
            }
            return "";
        }

        private Charset charsetFor(Response response) {
            String charset = charsetOf(response);
            String fallback = preferences.getDefaultEncoding();
            for (String name : new String[]{charset, fallback}) {
                if (name != null && !name.isEmpty() && Charset.isSupported(name)) {
                    return Charset.forName(name);
                }
            }
            return StandardCharsets.UTF_8;
        }
    }

    /**
     * One HTTP exchange without following redirects; the body is decoded from gzip or deflate.
     */
    private static Response fetch(Navigation navigation, String address, String method,
                                  HttpHeadersExImpl headers, byte[] body) throws IOException {
        // Requests always go direct, whatever proxy the library was configured with, unlike
        // Chromium, which routes them through its configured proxy.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection(Proxy.NO_PROXY);
        navigation.connection = connection;
        try {
            if (navigation.cancelled) {
                throw new IOException("The navigation was stopped.");
            }
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            for (Map.Entry<String, List<String>> header : headers.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            Response response = new Response();
            response.code = connection.getResponseCode();
            response.reason = connection.getResponseMessage() != null ? connection.getResponseMessage() : "";
            response.statusLine = connection.getHeaderField(0);
            StringBuilder raw = new StringBuilder();
            for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
                String name = connection.getHeaderFieldKey(i);
                String value = connection.getHeaderField(i);
                raw.append(name).append(": ").append(value).append("\r\n");
                if (name.equalsIgnoreCase("Set-Cookie")) {
                    response.setCookies.add(value);
                }
            }
            response.rawHeaders = raw.toString();
            response.location = connection.getHeaderField("Location");
            response.contentType = connection.getContentType() != null ? connection.getContentType() : "";
            response.contentLength = connection.getContentLength();
            InputStream in = response.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                String encoding = connection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(encoding)) {
                    in = new GZIPInputStream(in);
                } else if ("deflate".equalsIgnoreCase(encoding)) {
                    in = new InflaterInputStream(in);
                }
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    stream.transferTo(bytes);
                    response.body = bytes.toByteArray();
                }
            }
            return response;
        } finally {
            navigation.connection = null;
            connection.disconnect();
        }
    }

    private static NetError toNetError(IOException e) {
        if (e instanceof ConnectException) {
            return NetError.CONNECTION_REFUSED;
        }
        if (e instanceof UnknownHostException) {
            return NetError.NAME_NOT_RESOLVED;
        }
        if (e instanceof SocketTimeoutException) {
            return NetError.TIMED_OUT;
        }
        if (e instanceof MalformedURLException) {
            return NetError.INVALID_URL;
        }
        return NetError.FAILED;
    }
}
