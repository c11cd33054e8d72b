package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.dom.internal.DOMContext;
import com.teamdev.jxbrowser.chromium.dom.internal.DOMFactory;
import com.teamdev.jxbrowser.chromium.dom.internal.Document;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.events.PrintJobEvent;
import com.teamdev.jxbrowser.chromium.events.PrintJobListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StatusEvent;
import com.teamdev.jxbrowser.chromium.events.StatusListener;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;
import com.teamdev.jxbrowser.chromium.internal.CacheStorageDelegate;
import com.teamdev.jxbrowser.chromium.internal.CertificateFactory;
import com.teamdev.jxbrowser.chromium.internal.ChannelCacheStorage;
import com.teamdev.jxbrowser.chromium.internal.ChannelCookieStorage;
import com.teamdev.jxbrowser.chromium.internal.ChannelWebStorage;
import com.teamdev.jxbrowser.chromium.internal.DialogHandlerDelegate;
import com.teamdev.jxbrowser.chromium.internal.Environment;
import com.teamdev.jxbrowser.chromium.internal.EventQueue;
import com.teamdev.jxbrowser.chromium.internal.MediaStreamDeviceParser;
import com.teamdev.jxbrowser.chromium.internal.MutableDownloadItem;
import com.teamdev.jxbrowser.chromium.internal.PluginInfoParser;
import com.teamdev.jxbrowser.chromium.internal.PluginManagerImpl;
import com.teamdev.jxbrowser.chromium.internal.ProxyParams;
import com.teamdev.jxbrowser.chromium.internal.SearchCompleteCallback;
import com.teamdev.jxbrowser.chromium.internal.SearchRequestIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.SharedMemoryLibrary;
import com.teamdev.jxbrowser.chromium.internal.WebStorageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelType;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPCException;
import com.teamdev.jxbrowser.chromium.internal.ipc.LatchUtil;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AddWordToDictionaryMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AllowCertificateErrorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.BeforeDisposeBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoBackMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoForwardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoToOffsetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearWebCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CreateBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DisposeBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DownloadTargetDeterminedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteCommandMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteJavaScriptMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FindTextMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardKeyboardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseWheelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FrameSetBoundsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetCurrentEntryIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetDocumentMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetEntryCountMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetEntryMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetFramesIdsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetHTMLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeAtPointMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetRemoteDebuggingURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetRenderProcessInfoMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetSelectedHTMLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetSelectedTextMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetTitleMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebPreferencesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetZoomLevelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoBackMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoForwardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoToIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoToOffsetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsAudioMutedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsAudioPlayingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsCommandEnabledMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsFrameExistsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsLoadingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadDataMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnAddNewContentsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnAllowCertificateErrorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeDownloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnConsoleMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidCommitProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidCreateScriptContextMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFailLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFailProvisionalLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFinishLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidRemoveScriptContextMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidStartProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDocumentLoadedInFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnGetDefaultMediaStreamDeviceMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHandleLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPrintingDoneMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderResponsiveMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewGoneMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRequestPermissionMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRequestPluginStateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRequestPrintSettingsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunFileChooserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunJavaScriptDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSearchCompleteMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSelectClientCertificateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShouldCreateWebContentsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowColorDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowContextMenuMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSpellCheckCompletedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnStatusChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTitleChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnToggleFullscreenModeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PageZoom;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PrintMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PrintResponseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReloadIgnoringCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RemoveEntryAtIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReplaceMisspelledWordMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RequestPermissionResponseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SaveWebPageMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetAudioMutedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetBoundsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetZoomLevelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetZoomMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.StopFindingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.StopMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.UpdateWebPreferencesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ZoomModeMessage;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

/**
 * Represents a browser.
 */
public class Browser {

    static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * The unique identifier of the main frame.
     */
    public static final int MAIN_FRAME_ID = -1;

    /**
     * The unique identifier of the focused frame.
     */
    public static final int FOCUSED_FRAME_ID = -2;

    /* package */ final EventQueue eventQueue;

    private final Channel channel;
    private final BrowserType type;
    private final CookieStorage cookieStorage;
    private final BrowserContext context;
    private final PluginManagerImpl pluginManager;
    private final ChannelCacheStorage cacheStorage;
    private final List<LoadListener> loadListeners;
    private final List<TitleListener> titleListeners;
    private final List<RenderListener> renderListeners;
    private final List<StatusListener> statusListeners;
    /**
     * Holds the script contexts reported by the render channel, keyed by frame ID and world ID.
     */
    private final ValueBridge jsContexts;
    private final List<ConsoleListener> consoleListeners;
    private final DialogHandlerDelegate dialogHandlerDelegate;
    private final MediaStreamDeviceManager mediaStreamDeviceManager;
    private final List<DisposeListener<Browser>> disposeListeners;
    private final List<ScriptContextListener> scriptContextListeners;
    /* package */ final Map<Integer, PrintJob> printJobs;
    /**
     * Filled by findText before its request is sent, and emptied by OnSearchComplete or when
     * findText stops waiting.
     */
    private final Map<Integer, SearchCompleteCallback> searchCallbacks;
    private LoadHandler loadHandler;
    private PopupHandler popupHandler;
    /* package */ PrintHandler printHandler;
    private DownloadHandler downloadHandler;
    private PermissionHandler permissionHandler;
    private FullScreenHandler fullScreenHandler;
    /**
     * Holds the container returned by the popup handler until the matching OnAddNewContents
     * inserts the new browser and clears it.
     */
    private PopupContainer popupContainer;
    private ContextMenuHandler contextMenuHandler;

    /**
     * These are kept as fields so dispose can detach the same instances.
     */
    private final ChannelListener browserChannelListener;
    private final ChannelListener renderChannelListener;
    private final IPCChannelListener ipcChannelListener;

    /**
     * The communication channel with the remote render process.
     */
    private Channel renderChannel;

    /**
     * Default constructor.
     */
    public Browser() {
        this(BrowserContext.defaultContext());
    }

    /**
     * Constructs a new browser instance with the specified {@link BrowserContext}.
     *
     * @param context the {@link BrowserContext} for this instance
     * @throws IllegalArgumentException if the parameter is {@code null}
     * @see #getContext()
     */
    public Browser(BrowserContext context) {
        this(BrowserType.getDefault(), context);
    }

    /**
     * Constructs a new browser instance with the specified {@link BrowserType}.
     * <p/>
     * The default {@link BrowserContext} is assigned to the new Browser.
     *
     * @param type the {@link BrowserType} for this Browser
     * @see #getType()
     */
    public Browser(BrowserType type) {
        this(type, BrowserContext.defaultContext());
    }

    /**
     * Constructs a new browser instance with the specified {@link BrowserType} and
     * {@link BrowserContext}.
     * <p/>
     * A Browser of {@link BrowserType#LIGHTWEIGHT} type doesn't receive user's input events,
     * so they should be sent via {@link Browser#forwardMouseEvent(BrowserMouseEvent)}, for mouse
     * events, and {@link Browser#forwardKeyEvent(BrowserKeyEvent)}, for keyboard events.
     *
     * @param type    the {@link BrowserType} for this Browser
     * @param context the {@link BrowserContext} for this Browser
     * @throws IllegalArgumentException if {@code context} is {@code null}, or if the
     *                                  {@link BrowserType#HEAVYWEIGHT} type is used together
     *                                  with the external IPC VM parameter on Mac OS X
     * @see Browser#getType()
     * @see Browser#getContext()
     */
    public Browser(BrowserType type, BrowserContext context) {
        this(type, context, null);
    }

    /**
     * A null browserChannel means a new native browser is requested over IPC, and about:blank is
     * loaded before the constructor returns. A non-null channel is wrapped as it is: no creation
     * message is sent, its render channel is looked up at once, and it is not navigated. The popup
     * path in OnAddNewContents uses this.
     */
    private Browser(BrowserType type, BrowserContext context, Channel browserChannel) {
        if (context == null) {
            throw new IllegalArgumentException("The browserContext cannot be null.");
        }

        this.type = type;
        this.context = context;

        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        boolean useExternalIPC = Boolean.getBoolean("jxbrowser.ipc.external");
        boolean isHeavyweight = type == BrowserType.HEAVYWEIGHT;

        // This check runs before the IPC is started, so a rejected configuration never starts it.
        if (Environment.isMac() && useExternalIPC && isHeavyweight) {
            throw new IllegalArgumentException("The '" + "jxbrowser.ipc.external" + "' VM " +
                    "parameter is used. The HEAVYWEIGHT browser type isn't compatible with " +
                    "the VM parameter on Mac OS X. Use the LIGHTWEIGHT browser type instead.");
        }

        // The IPC must be running before createRenderChannel sends CreateBrowserMessage and before
        // any channel lookup below.
        context.getIPC().start();

        boolean createChannel = browserChannel == null;
        channel = createChannel ? createRenderChannel(context, type) : browserChannel;

        renderChannelListener = new FrameEventListener();
        // A newly created browser starts without a render channel; RenderChannelWatcher fills it
        // in when the IPC reports one. A wrapped channel may already have one, so it is looked up
        // now and gets the frame listener once the fields its handlers read are assigned.
        renderChannel = createChannel ? null : context.getIPC().findRenderChannel(channel);

        printJobs = new ConcurrentHashMap<Integer, PrintJob>();
        searchCallbacks = new ConcurrentHashMap<Integer, SearchCompleteCallback>();
        jsContexts = new ValueBridge();

        // Listener callbacks queued with invokeLater run on this thread rather than on the thread
        // that delivers channel messages.
        eventQueue = EventQueue.createFixedEventQueue("Browser Events Thread");

        // Copy-on-write lists let message handlers take snapshots while listeners are being added
        // or removed on other threads.
        titleListeners = new CopyOnWriteArrayList<TitleListener>();
        loadListeners = new CopyOnWriteArrayList<LoadListener>();
        renderListeners = new CopyOnWriteArrayList<RenderListener>();
        disposeListeners = new CopyOnWriteArrayList<DisposeListener<Browser>>();
        consoleListeners = new CopyOnWriteArrayList<ConsoleListener>();
        statusListeners = new CopyOnWriteArrayList<StatusListener>();
        scriptContextListeners = new CopyOnWriteArrayList<ScriptContextListener>();

        dialogHandlerDelegate = new DialogHandlerDelegate();

        mediaStreamDeviceManager = new MediaStreamDeviceManager(channel);

        cookieStorage = new ChannelCookieStorage(channel);
        cacheStorage = new ChannelCacheStorage(channel, eventQueue, new CacheClearDelegate());

        pluginManager = new PluginManagerImpl(channel);

        if (renderChannel != null) {
            renderChannel.addChannelListener(renderChannelListener);
        }

        // The browser channel listener is attached only after every field its handlers read has
        // been assigned.
        browserChannelListener = new ViewEventListener();
        channel.addChannelListener(browserChannelListener);

        // The watcher is registered before about:blank is loaded, so a Render channel reported
        // during that load is captured.
        ipcChannelListener = new RenderChannelWatcher();
        context.getIPC().addIPCChannelListener(ipcChannelListener);

        // Only a newly created native browser loads about:blank. The constructor blocks until the
        // main frame finishes loading, or the wait fails with BrowserException.
        if (createChannel) {
            try {
                loadBlankPage();
            } catch (RuntimeException e) {
                context.getIPC().removeIPCChannelListener(ipcChannelListener);
                channel.removeChannelListener(browserChannelListener);
                cacheStorage.dispose();
                synchronized (this) {
                    if (renderChannel != null) {
                        renderChannel.removeChannelListener(renderChannelListener);
                    }
                }
                eventQueue.dispose();
                context.getIPC().stop();
                throw e;
            }
        }
    }

    /**
     * Returns browser's type.
     *
     * @return the browser's type
     */
    public BrowserType getType() {
        return type;
    }

    public final Channel getChannel() {
        return channel;
    }

    private IPC getIPC() {
        return context.getIPC();
    }

    /**
     * send returns nothing. post returns the reply message, which callers read results from.
     */
    private void sendMessage(Message message) {
        channel.send(message);
    }

    private <M extends Message> M post(M message) {
        return channel.<M>post(message);
    }

    /**
     * Sets the preferred size of this browser.
     *
     * @param width  the width of this browser
     * @param height the height of this browser
     */
    public void setSize(int width, int height) {
        // Zero is accepted; only negative sizes are rejected.
        if (width < 0) {
            throw new IllegalArgumentException("Width cannot be negative");
        } else if (height < 0) {
            throw new IllegalArgumentException("Height cannot be negative");
        }

        // A lightweight browser gets a rectangle at 0,0. A heavyweight one gets frame bounds at
        // 0,0 with the device scale factor taken into account. For any other type, nothing is
        // sent.
        if (type == BrowserType.LIGHTWEIGHT) {
            sendMessage(new SetBoundsMessage(
                    MessageUIDGenerator.generate(),
                    new Rectangle(width, height)));
        }

        if (type == BrowserType.HEAVYWEIGHT) {
            sendMessage(new FrameSetBoundsMessage(
                    MessageUIDGenerator.generate(),
                    0, 0, width, height,
                    FrameSetBoundsMessage.DeviceScaleFactor.CONSIDER));
        }
    }

    private void loadBlankPage() {
        // The listener is added before loadURL is called, so a finish event that arrives quickly
        // cannot be missed. Only a main-frame finish releases the latch; finished subframes are
        // ignored.
        final CountDownLatch latch = new CountDownLatch(1);

        final LoadListener listener = new LoadAdapter() {
            @Override
            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                if (event.isMainFrame()) {
                    latch.countDown();
                }
            }
        };

        addLoadListener(listener);
        loadURL("about:blank");
        try {
            // On Mac, on the JavaFX application thread, the latch is not simply awaited. Pending
            // SharedMemoryLibrary tasks are run in a loop until the latch reaches zero, and this
            // loop has no time limit of its own. Once it exits, the bounded wait below returns at
            // once.
            if (Environment.isMac() && Environment.isJavaFX()
                    && Platform.isFxApplicationThread()) {
                while (latch.getCount() != 0) {
                    SharedMemoryLibrary.getInstance().runPendingTasks();
                }
            }
            LatchUtil.await(latch, new BrowserException("Failed to load 'about:blank' web " +
                    "page within " + LatchUtil.getWaitInSeconds() + " seconds."));
        } finally {
            // The one-off listener is removed even when the wait throws, so it never outlives this
            // call.
            removeLoadListener(listener);
        }
    }

    /**
     * Asks the IPC to create a native browser under a freshly generated channel ID, then waits
     * until a Browser-type channel with that ID is reported. It returns that channel, or throws
     * IPCException if the channel cannot be found afterwards.
     */
    private static Channel createRenderChannel(BrowserContext context, BrowserType type) {
        ProxyParams proxyParams = ProxyParams.from(context.getProxyConfig());

        final int browserChannelID = ChannelIDGenerator.generate();

        final CountDownLatch latch = new CountDownLatch(1);
        // The listener is registered before the create message is sent, so an onChannelAdded that
        // arrives quickly is not lost. Channels of other types, or with other IDs, are ignored.
        final IPCChannelListener listener = new IPCChannelAdapter() {
            @Override
            public void onChannelAdded(Channel channel) {
                if (channel.getType() == ChannelType.Browser) {
                    if (channel.getID() == browserChannelID) {
                        latch.countDown();
                    }
                }
            }
        };

        IPC ipc = context.getIPC();
        ipc.addIPCChannelListener(listener);
        // The message carries everything the native side needs from the context: storage
        // directories, accept language, proxy settings, the default zoom level, whether the
        // browser is lightweight, and the storage type.
        ipc.send(new CreateBrowserMessage(MessageUIDGenerator.generate(), browserChannelID,
                context.getIdentifier(), context.getCacheDir(), context.getMemoryDir(),
                context.getDataDir(), context.getAcceptLanguage(), proxyParams.getProxyType(),
                proxyParams.getProxyRules(), proxyParams.getProxyBypassRules(),
                proxyParams.getProxyAutoConfigURL(), context.getZoomService().getDefaultZoomLevel(),
                type == BrowserType.LIGHTWEIGHT, context.getStorageType().getValue()));

        try {
            if (Environment.isMac() && Environment.isJavaFX() && Platform.isFxApplicationThread()) {
                while (latch.getCount() != 0) {
                    SharedMemoryLibrary.getInstance().runPendingTasks();
                }
            }
            LatchUtil.await(latch, new IPCException("Failed to get Browser browserChannel " +
                    browserChannelID));

        } finally {
            // The temporary listener is removed whether the wait succeeds or throws.
            ipc.removeIPCChannelListener(listener);
        }

        Channel browserChannel = ipc.getChannel(browserChannelID, ChannelType.Browser);
        // The channel is fetched again after the wait, and a missing channel is reported with the
        // same IPCException as a timeout.
        if (browserChannel == null) {
            throw new IPCException("Failed to get Browser browserChannel " + browserChannelID);
        }

        return browserChannel;
    }

    /**
     * Adds a new {@link TitleListener} listener.
     *
     * @param listener the listener to add
     */
    public void addTitleListener(TitleListener listener) {
        // A listener already registered is not added twice. The same applies to every add*Listener
        // method.
        if (!titleListeners.contains(listener)) {
            titleListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link TitleListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeTitleListener(TitleListener listener) {
        titleListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all the {@link TitleListener}s of this {@link Browser}.
     *
     * @return the {@link TitleListener}s of this {@link Browser}
     */
    public List<TitleListener> getTitleListeners() {
        // A copy is returned, so changing it does not change the registration. Dispatch uses these
        // copies as snapshots.
        return new ArrayList<TitleListener>(titleListeners);
    }

    /**
     * Adds a new {@link StatusListener} listener.
     *
     * @param listener the listener to add
     */
    public void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link StatusListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all the {@link StatusListener}s of this {@link Browser}.
     *
     * @return the {@link StatusListener}s of this {@link Browser}
     */
    public List<StatusListener> getStatusListeners() {
        return new ArrayList<StatusListener>(statusListeners);
    }

    /**
     * Adds a new {@link LoadListener} listener.
     *
     * @param listener the listener to add
     */
    public void addLoadListener(LoadListener listener) {
        if (!loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link LoadListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeLoadListener(LoadListener listener) {
        loadListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all the {@link LoadListener}s of this {@link Browser}.
     *
     * @return the  {@link LoadListener}s of this {@link Browser}
     */
    public List<LoadListener> getLoadListeners() {
        return new ArrayList<LoadListener>(loadListeners);
    }

    /**
     * Allows to receive notifications about {@link JSContext} created and destroyed.
     *
     * @param listener the listener to add
     */
    public void addScriptContextListener(ScriptContextListener listener) {
        if (!scriptContextListeners.contains(listener)) {
            scriptContextListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link ScriptContextListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeScriptContextListener(ScriptContextListener listener) {
        scriptContextListeners.remove(listener);
    }

    /**
     * Returns a {@link List} containing all the {@link ScriptContextListener}s.
     *
     * @return a list containing all the ScriptContextListener
     */
    public List<ScriptContextListener> getScriptContextListeners() {
        return new ArrayList<ScriptContextListener>(scriptContextListeners);
    }

    /**
     * Adds a new {@link RenderListener} listener.
     *
     * @param listener the listener to add
     */
    public void addRenderListener(RenderListener listener) {
        if (!renderListeners.contains(listener)) {
            renderListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link RenderListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeRenderListener(RenderListener listener) {
        renderListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all the {@link RenderListener}s of this {@link Browser}.
     *
     * @return the  {@link RenderListener}s of this {@link Browser}
     */
    public List<RenderListener> getRenderListeners() {
        return new ArrayList<RenderListener>(renderListeners);
    }

    /**
     * Adds a new {@link ConsoleListener} listener.
     *
     * @param listener the listener to add
     */
    public void addConsoleListener(ConsoleListener listener) {
        if (!consoleListeners.contains(listener)) {
            consoleListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link ConsoleListener}.
     *
     * @param listener the listener to be removed
     */
    public void removeConsoleListener(ConsoleListener listener) {
        consoleListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all the {@link ConsoleListener}s of this {@link Browser}.
     *
     * @return the  {@link ConsoleListener}s of this {@link Browser}
     */
    public List<ConsoleListener> getConsoleListeners() {
        return new ArrayList<ConsoleListener>(consoleListeners);
    }

    /**
     * Sets the specified {@link com.teamdev.jxbrowser.chromium.FullScreenHandler}.
     *
     * @param handler the full screen handler to set
     */
    public void setFullScreenHandler(FullScreenHandler handler) {
        this.fullScreenHandler = handler;
    }

    /**
     * Returns specified {@link com.teamdev.jxbrowser.chromium.FullScreenHandler} instance.
     *
     * @return the current full screen handler
     */
    public FullScreenHandler getFullScreenHandler() {
        return fullScreenHandler;
    }

    /**
     * Sets the {@link PopupHandler}.
     *
     * @param handle the popup handler to set
     */
    public void setPopupHandler(PopupHandler handle) {
        this.popupHandler = handle;
    }

    /**
     * Returns the {@link PopupHandler} for this browser.
     *
     * @return the {@link PopupHandler} or {@code null}
     */
    public PopupHandler getPopupHandler() {
        return popupHandler;
    }

    /**
     * Sets the {@link ContextMenuHandler} instance.
     *
     * @param handler the {@link ContextMenuHandler} instance to set
     */
    public void setContextMenuHandler(ContextMenuHandler handler) {
        this.contextMenuHandler = handler;
    }

    /**
     * Returns the {@link ContextMenuHandler} instance for this browser.
     *
     * @return the {@link ContextMenuHandler} instance or {@code null}
     */
    public ContextMenuHandler getContextMenuHandler() {
        return contextMenuHandler;
    }

    /**
     * Sets the {@link DownloadHandler} instance.
     *
     * @param handler the {@link DownloadHandler} instance to set
     */
    public void setDownloadHandler(DownloadHandler handler) {
        this.downloadHandler = handler;
    }

    /**
     * Returns {@link DownloadHandler} instance for this browser.
     *
     * @return the {@link DownloadHandler} instance or {@code null}
     */
    public DownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    /**
     * Sets the {@link PermissionHandler} instance.
     *
     * @param handler the {@link PermissionHandler} instance to set
     */
    public void setPermissionHandler(PermissionHandler handler) {
        this.permissionHandler = handler;
    }

    /**
     * Returns {@link PermissionHandler} instance for this browser.
     *
     * @return the {@link PermissionHandler} instance or {@code null}
     */
    public PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    /**
     * Sets the {@link DialogHandler} instance.
     *
     * @param handler the new {@link DialogHandler} instance to set
     */
    public void setDialogHandler(DialogHandler handler) {
        dialogHandlerDelegate.setDialogHandler(handler);
    }

    /**
     * Returns currently assigned {@link DialogHandler} instance.
     *
     * @return the {@link DialogHandler} instance or {@code null}
     */
    public DialogHandler getDialogHandler() {
        return dialogHandlerDelegate.getDialogHandler();
    }

    /**
     * Returns the {@link CookieStorage} of this {@code Browser}.
     *
     * @return the cookie storage
     */
    public CookieStorage getCookieStorage() {
        return cookieStorage;
    }

    /**
     * Returns the {@link CacheStorage} of this {@code Browser}.
     *
     * @return the cache storage
     */
    public CacheStorage getCacheStorage() {
        return cacheStorage;
    }

    /**
     * Determines whether the command with the specified editing command text is
     * enabled in the editor.
     *
     * @param command command to perform.
     * @return {@code true} if command is enabled, {@code false} otherwise.
     */
    public synchronized boolean isCommandEnabled(EditorCommand command) {
        if (command == null) {
            throw new IllegalArgumentException("The command parameter cannot be null.");
        }
        // Without a render channel, no request is made and the command counts as disabled.
        if (renderChannel != null) {
            IsCommandEnabledMessage result =
                    renderChannel.post(new IsCommandEnabledMessage(
                            MessageUIDGenerator.generate(), command.getCommandText()));

            return result.getResult();
        }
        return false;
    }

    /**
     * Executes the specified command in the focused HTML frame.
     *
     * @param command command to perform.
     * @return {@code true} if command is successfully executed,
     * {@code false} otherwise.
     */
    public synchronized boolean executeCommand(EditorCommand command) {
        return executeCommand(FOCUSED_FRAME_ID, command);
    }

    /**
     * Executes the specified command in the specified HTML frame.
     *
     * @param frameId identifier of the frame.
     * @param command command to perform.
     * @return {@code true} if command is successfully executed,
     * {@code false} otherwise.
     */
    public synchronized boolean executeCommand(long frameId, EditorCommand command) {
        return executeCommand(frameId, command, null);
    }

    /**
     * Executes the specified command with argument in the focused HTML frame.
     * This method is applicable for commands that require arguments.
     *
     * @param command    command to perform.
     * @param argumentUI argument of the command.
     * @return {@code true} if command is successfully executed,
     * {@code false} otherwise.
     */
    public synchronized boolean executeCommand(EditorCommand command, String argumentUI) {
        return executeCommand(FOCUSED_FRAME_ID, command, argumentUI);
    }

    /**
     * Executes the specified command with argument in the specified HTML frame.
     * This method is applicable for commands that require arguments.
     *
     * @param frameId    identifier of the frame.
     * @param command    command to perform.
     * @param argumentUI argument of the command.
     * @return {@code true} if command is successfully executed,
     * {@code false} otherwise.
     */
    public synchronized boolean executeCommand(long frameId, EditorCommand command,
                                               String argumentUI) {
        if (command == null) {
            throw new IllegalArgumentException("The command parameter cannot be null.");
        }
        // The frame ID is checked before the render channel, so an unknown subframe ID throws even
        // though a missing channel would otherwise just return false.
        validateFrameId(frameId);
        if (renderChannel != null) {
            ExecuteCommandMessage request =
                    new ExecuteCommandMessage(MessageUIDGenerator.generate(),
                            frameId, command.getCommandText(), argumentUI);

            ExecuteCommandMessage response = renderChannel.post(request);
            return response.getResult();
        }
        return false;
    }

    /**
     * Sets a handler that gets notified when a page is going to be loaded.
     * You can use it to control page loading, e.g. cancel loading of certain pages.
     *
     * @param handler the LoadHandler for this browser instance
     */
    public void setLoadHandler(LoadHandler handler) {
        this.loadHandler = handler;
    }

    /**
     * Returns the {@link LoadHandler} instance for this {@link Browser} instance.
     *
     * @return the {@link LoadHandler} instance or {@code null} if a {@code null} value
     * has be set via {@link #setLoadHandler(LoadHandler)} method.
     */
    public LoadHandler getLoadHandler() {
        return loadHandler;
    }

    /**
     * Returns the remote debugging URL.
     *
     * @return the remote debugging URL
     */
    public synchronized String getRemoteDebuggingURL() {
        GetRemoteDebuggingURLMessage response = post(
                new GetRemoteDebuggingURLMessage(MessageUIDGenerator.generate()));

        return response.getRemoteDebuggingURL();
    }

    /**
     * Returns identifiers of all frames contained in the main frame of this Browser.
     *
     * @return identifiers of all contained frames.
     */
    public synchronized List<Long> getFramesIds() {
        return getFramesIds(MAIN_FRAME_ID);
    }

    /**
     * Returns identifiers of all frames contained in a specified parent frame.
     *
     * @param parentId the parent's identifier
     * @return identifiers of all contained frames.
     */
    public synchronized List<Long> getFramesIds(long parentId) {
        if (renderChannel != null) {
            GetFramesIdsMessage response = renderChannel.post(
                    new GetFramesIdsMessage(MessageUIDGenerator.generate(), parentId));

            List<Long> result = new ArrayList<Long>();
            // IDs arrive as one '|'-separated string: "12|34" gives [12, 34], and an empty string
            // gives an empty list. A token that is not a number throws NumberFormatException.
            StringTokenizer tokenizer = new StringTokenizer(response.getIds(), "|");
            while (tokenizer.hasMoreTokens()) {
                result.add(Long.parseLong(tokenizer.nextToken()));
            }
            return result;
        }
        return new ArrayList<Long>();
    }

    /**
     * Searches current page for specified string and waits for the result.
     *
     * @param searchParams the search parameters.
     * @return the result that contains the position and number of matches
     */
    public synchronized SearchResult findText(SearchParams searchParams) {
        if (searchParams == null) {
            throw new IllegalArgumentException("The params parameter cannot be null.");
        }

        // The search has its own request ID, separate from the message UID, so the reply can be
        // matched to this call's callback.
        final int requestId = SearchRequestIDGenerator.generate();
        FindTextMessage request = new FindTextMessage(MessageUIDGenerator.generate(), requestId,
                searchParams.getSearchText(),
                searchParams.isForward(),
                searchParams.isMatchCase(),
                false);

        final AtomicReference<SearchResult> result = new AtomicReference<SearchResult>();
        final CountDownLatch latch = new CountDownLatch(1);

        SearchCompleteCallback searchCompleteCallback = new SearchCompleteCallback() {
            @Override
            public void searchComplete(SearchResult searchResult) {
                result.set(searchResult);
                latch.countDown();
            }
        };
        // The callback is stored before the request is sent, so a fast reply finds it. The calling
        // thread blocks, holding the Browser monitor, until OnSearchComplete releases the latch or
        // the wait fails with IPCException.
        searchCallbacks.put(requestId, searchCompleteCallback);
        sendMessage(request);
        try {
            LatchUtil.await(latch, new IPCException("Response was not received."));
        } finally {
            searchCallbacks.remove(requestId);
        }
        return result.get();
    }

    /**
     * Stops in-page text search. See {@link Browser#findText(SearchParams)}.
     *
     * @param action determines what to do with the matched text.
     */
    public synchronized void stopFindingText(StopFindAction action) {
        if (action == null) {
            throw new IllegalArgumentException("The action parameter cannot be null.");
        }
        sendMessage(new StopFindingMessage(MessageUIDGenerator.generate(), action.getValue()));
    }

    /**
     * Returns text in the focused HTML frame selected by user.
     *
     * @return the text.
     */
    public synchronized String getSelectedText() {
        return getSelectedText(FOCUSED_FRAME_ID);
    }

    /**
     * Returns text in the specified HTML frame selected by user.
     *
     * @param frameId identifier of frame.
     * @return the text.
     */
    public synchronized String getSelectedText(long frameId) {
        validateFrameId(frameId);
        if (renderChannel != null) {
            // The request carries an empty string; the selected text is read from the reply.
            String textToSend = "";
            GetSelectedTextMessage request =
                    new GetSelectedTextMessage(MessageUIDGenerator.generate(),
                            frameId, textToSend);

            GetSelectedTextMessage response = renderChannel.post(request);
            return response.getSelectedText();
        }
        return "";
    }

    /**
     * Returns HTML in the focused HTML frame selected by user.
     *
     * @return the HTML text.
     */
    public synchronized String getSelectedHTML() {
        return getSelectedHTML(FOCUSED_FRAME_ID);
    }

    /**
     * Returns HTML in the specified HTML frame selected by user.
     *
     * @param frameId identifier of frame.
     * @return the HTML text.
     */
    public synchronized String getSelectedHTML(long frameId) {
        validateFrameId(frameId);
        if (renderChannel != null) {
            GetSelectedHTMLMessage request =
                    new GetSelectedHTMLMessage(MessageUIDGenerator.generate(),
                            frameId, "");

            GetSelectedHTMLMessage response = renderChannel.post(request);
            return response.getSelectedHTML();
        }
        return "";
    }

    /**
     * Returns plugin manager for this Browser instance.
     *
     * @return the {@code PluginManager} for this {@code Browser} instance
     * @see PluginFilter
     */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Returns media stream device manager for this Browser instance.
     *
     * @return the device manager
     */
    public MediaStreamDeviceManager getMediaStreamDeviceManager() {
        return mediaStreamDeviceManager;
    }

    /**
     * Sets new print handler for this Browser instance.
     *
     * @param handler the new print handler
     */
    public void setPrintHandler(PrintHandler handler) {
        this.printHandler = handler;
    }

    /**
     * Returns current print handler assigned to this Browser instance.
     *
     * @return the current print handler
     */
    public PrintHandler getPrintHandler() {
        return printHandler;
    }

    /**
     * Prints the main HTML document.
     */
    public synchronized void print() {
        print(MAIN_FRAME_ID);
    }

    /**
     * Prints the specified HTML frame of this Browser.
     *
     * @param frameId identifier of the frame.
     */
    public synchronized void print(long frameId) {
        validateFrameId(frameId);
        sendMessage(new PrintMessage(MessageUIDGenerator.generate(), frameId));
    }

    /**
     * Updates the current browser preferences.
     *
     * @param preferences the new preferences
     */
    public synchronized void setPreferences(BrowserPreferences preferences) {
        if (preferences == null) {
            throw new IllegalArgumentException("Preferences cannot be null.");
        }
        sendMessage(new UpdateWebPreferencesMessage(MessageUIDGenerator.generate(), preferences));
    }

    /**
     * Returns current browser preferences.
     *
     * @return the current preferences
     */
    public synchronized BrowserPreferences getPreferences() {
        GetWebPreferencesMessage response =
                post(new GetWebPreferencesMessage(MessageUIDGenerator.generate()));
        return response.getPreferences();
    }

    /**
     * Saves the current web page including all resources/media to the specified directory.
     *
     * @param filePath   the path and filename of the .htm or .html file to save the page as
     * @param dirPath    name of the folder in which to save all resources
     * @param accessType specified whether to save only the html file, or to save everything
     *                   (including resources and media)
     * @return {@code true} if the page was saved, {@code false} otherwise
     */
    public synchronized boolean saveWebPage(String filePath,
                                            String dirPath,
                                            SavePageType accessType) {
        if (filePath == null || filePath.isEmpty()) {
            throw new IllegalArgumentException(
                    "The filePath parameter cannot be empty or null.");
        }

        if (dirPath == null || dirPath.isEmpty()) {
            throw new IllegalArgumentException(
                    "The dirPath parameter cannot be empty or null.");
        }

        if (accessType == null) {
            throw new IllegalArgumentException("The saveType parameter cannot be null.");
        }

        SaveWebPageMessage response = post(new SaveWebPageMessage(
                MessageUIDGenerator.generate(), filePath,
                dirPath, accessType.getValue()));
        return response.getResult();
    }

    /**
     * Returns this {@link Browser}'s {@link BrowserContext}.
     *
     * @return the {@link BrowserContext}
     */
    public BrowserContext getContext() {
        return context;
    }

    /**
     * Returns the {@link DOMDocument} of the main frame loaded in this browser.
     *
     * @return the DOM document or {@code null} if the document isn't loaded.
     */
    public synchronized DOMDocument getDocument() {
        return getDocument(MAIN_FRAME_ID);
    }

    /**
     * Returns the {@link DOMDocument} of the specified frame
     * loaded in this {@code Browser} instance.
     *
     * @param frameId identifier of the frame.
     * @return the DOM document or {@code null} if the document isn't loaded.
     */
    public synchronized DOMDocument getDocument(long frameId) {
        validateFrameId(frameId);

        if (renderChannel != null) {
            // The request carries 0, and the reply carries the native document pointer. A reply of
            // 0 means no document is loaded, so null is returned.
            long ptr = 0;
            GetDocumentMessage message = renderChannel
                    .post(new GetDocumentMessage(MessageUIDGenerator.generate(), frameId, ptr));

            ptr = message.getDocumentPtr();

            if (ptr != 0) {
                // Each call builds a fresh DOM context bound to the current render channel.
                DOMContext context = new DOMContext(renderChannel);
                DOMFactory factory = new DOMFactory(context);
                return new Document(ptr, factory, context);
            }
        }
        return null;
    }

    /**
     * Returns the DOM node at the specified coordinates or {@code null}
     * if it can't be found.
     *
     * @param x the x-coordinate
     * @param y the y-coordinate
     * @return the DOM node at the specified coordinates or {@code null} if it can't be found
     * @see #getNodeAtPoint(java.awt.Point)
     */
    public synchronized DOMNodeAtPoint getNodeAtPoint(int x, int y) {
        if (renderChannel != null) {
            // Apart from x and y, the request fields are empty placeholders that the reply fills
            // in.
            GetNodeAtPointMessage msg = renderChannel.post(new GetNodeAtPointMessage(
                    MessageUIDGenerator.generate(), x, y, "", "", 0, 0, "", ""));

            DOMContext c = new DOMContext(renderChannel);
            DOMFactory factory = new DOMFactory(c);
            return factory.createNodeAtPoint(msg);
        }
        return null;
    }

    /**
     * Returns the browser's DOM element at the specified coordinates or {@code null}
     * if it can't be found.
     *
     * @param point the position of the element
     * @return the DOM node at the specified coordinates or {@code null} if it can't be found
     * @see #getNodeAtPoint(int, int)
     */
    public synchronized DOMNodeAtPoint getNodeAtPoint(Point point) {
        if (point == null) {
            throw new IllegalArgumentException("The point parameter cannot be null.");
        }
        return getNodeAtPoint(point.x, point.y);
    }

    /**
     * Disposes this {@link Browser}.
     */
    public synchronized void dispose() {
        // Disposal runs only while the browser still answers a ping. A second call, or a call
        // after the native side is gone, does nothing.
        if (!isDisposed()) {
            final CountDownLatch latch = new CountDownLatch(1);
            // Released when the IPC reports that a channel of this browser is gone.
            final IPCChannelListener ipcListener = new IPCChannelAdapter() {
                @Override
                public void onChannelRemoved(Channel removedChannel) {
                    if (removedChannel.getBrowserId() == Browser.this.channel.getBrowserId()) {
                        latch.countDown();
                    }
                }
            };

            IPC ipc = getIPC();
            ipc.addIPCChannelListener(ipcListener);
            try {
                // Writes to the render channel are blocked and its pending posts drained first, so
                // no request to the render process is left waiting when the browser goes away. The
                // browser channel stays writable until the two dispose messages below have gone
                // through it.
                blockChannel(renderChannel);

                // post waits for a reply, so BeforeDisposeBrowser is handled before DisposeBrowser
                // is sent. DisposeBrowser itself is sent without waiting.
                post(new BeforeDisposeBrowserMessage(MessageUIDGenerator.generate()));

                sendMessage(new DisposeBrowserMessage(MessageUIDGenerator.generate()));

                // From here on, sendMessage and post on this browser go through a blocked channel.
                // isDisposed treats any failed ping as disposed.
                blockChannel(channel);

                // This is the same loop as in loadBlankPage: on the JavaFX thread on Mac, pending
                // tasks are run until the latch is released, with no time limit of its own.
                if (Environment.isMac() && Environment.isJavaFX()
                        && Platform.isFxApplicationThread()) {
                    while (latch.getCount() != 0) {
                        SharedMemoryLibrary.getInstance().runPendingTasks();
                    }
                }
                LatchUtil.await(latch,
                        new IPCException("Failed to execute WebEngine dispose post message."));

                // Script contexts are removed from the bridge and disposed only after the native
                // browser has gone.
                for (JSContext jsContext : jsContexts.getContexts()) {
                    jsContexts.removeContext(jsContext);
                    jsContext.dispose();
                }
                cacheStorage.dispose();

                // The listener instances stored at construction are detached here; a newly made
                // instance would not match them.
                channel.removeChannelListener(browserChannelListener);
                if (renderChannel != null) {
                    renderChannel.removeChannelListener(renderChannelListener);
                    renderChannel = null;
                }
            } finally {
                // This runs even if the wait above fails. It removes the render-channel watcher
                // and the temporary listener, and stop() pairs with the start() call made in the
                // constructor.
                ipc.removeIPCChannelListener(ipcChannelListener);
                ipc.removeIPCChannelListener(ipcListener);
                ipc.stop();
            }

            // Dispose listeners are taken from a snapshot and notified through the event queue.
            // The queue is disposed right after those notifications are queued.
            final DisposeEvent<Browser> event = new DisposeEvent<Browser>(this);

            for (final DisposeListener<Browser> disposeListener : getDisposeListeners()) {
                eventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        disposeListener.onDisposed(event);
                    }
                });
            }
            eventQueue.dispose();
        }
    }

    /**
     * A null channel is skipped, because a browser may be disposed before any render channel was
     * reported.
     */
    private static void blockChannel(Channel channel) {
        if (channel != null) {
            channel.blockWriteMessages();
            channel.waitForPendingPostRequests();
        }
    }

    /**
     * Returns true if this {@link Browser} is disposed.
     *
     * @return if the browser is disposed
     */
    public synchronized boolean isDisposed() {
        // Any exception while posting the ping, as well as a reply that says not alive, counts as
        // disposed.
        try {
            PingMessage response = post(new PingMessage(MessageUIDGenerator.generate()));

            if (!response.isAlive()) {
                return true;
            }
        } catch (Exception ex) {
            return true;
        }
        return false;
    }

    /**
     * Adds the specified {@link DisposeListener}.
     *
     * @param listener the {@link DisposeListener} to add
     */
    public void addDisposeListener(DisposeListener<Browser> listener) {
        if (!disposeListeners.contains(listener)) {
            disposeListeners.add(listener);
        }
    }

    /**
     * Removes the specified {@link DisposeListener}.
     *
     * @param listener the {@link DisposeListener} to remove
     */
    public void removeDisposeListener(DisposeListener<Browser> listener) {
        disposeListeners.remove(listener);
    }

    /**
     * Returns a {@link List} with all {@link DisposeListener}s of this {@link Browser} instance.
     *
     * @return the {@link DisposeListener}s of this Browser
     */
    public List<DisposeListener<Browser>> getDisposeListeners() {
        return new ArrayList<DisposeListener<Browser>>(disposeListeners);
    }

    /**
     * Asynchronously loads the specified URL into the main frame.
     * <p/>
     * This call returns immediately and doesn't wait until the URL is actually loaded.
     * You can use {@link LoadListener} to track current loading operation.
     *
     * @param url the url to load
     * @throws IllegalArgumentException if {@code url} parameter is {@code null}
     */
    public synchronized void loadURL(String url) {
        loadURL(MAIN_FRAME_ID, url);
    }

    /**
     * Asynchronously loads the specified URL into the specified frame.
     *
     * @param frameId identifier of the frame to load URL into
     * @param url     the url to load
     * @throws IllegalArgumentException if {@code url} parameter is {@code null}
     * @see Browser#loadURL(String)
     * @see Browser#loadURL(LoadURLParams)
     */
    public synchronized void loadURL(long frameId, String url) {
        if (url == null) {
            throw new IllegalArgumentException("The url parameter cannot be null.");
        }
        validateFrameId(frameId);
        sendMessage(new LoadURLMessage(MessageUIDGenerator.generate(), url, frameId));
    }

    /**
     * Asynchronously loads the specified URL into the main frame.
     * Customizes loading operation with the specified {@link LoadURLParams}
     * e.g. specify POST data, set extra headers, etc.
     *
     * @param params the params to load URL
     * @throws IllegalArgumentException if {@code params} parameter is {@code null}
     * @see Browser#loadURL(String)
     * @see Browser#loadURL(long, String)
     */
    public synchronized void loadURL(LoadURLParams params) {
        if (params == null) {
            throw new IllegalArgumentException("The params parameter cannot be null.");
        }
        // This overload always targets the main frame, and the POST data is sent as UTF-8 bytes.
        sendMessage(new LoadURLMessage(MessageUIDGenerator.generate(), params.getURL(),
                MAIN_FRAME_ID, params.getExtraHeaders(),
                params.getPostData().getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Asynchronously loads the specified HTML text into the main frame.
     *
     * @param html the HTML text to load.
     */
    public synchronized void loadHTML(String html) {
        loadHTML(MAIN_FRAME_ID, html);
    }

    /**
     * Asynchronously loads the specified HTML text into the specified frame.
     *
     * @param frameId identifier of the frame to load HTML into.
     * @param html    the HTML text to load.
     */
    public synchronized void loadHTML(long frameId, String html) {
        // An empty string is rejected here. The text is then loaded as UTF-8 with about:blank as
        // its base URL.
        if (html == null || html.isEmpty()) {
            throw new IllegalArgumentException("The html parameter cannot be null or empty.");
        }
        validateFrameId(frameId);
        loadHTML(frameId, new LoadHTMLParams(html, "UTF-8", "about:blank"));
    }

    /**
     * Asynchronously loads the specified HTML text into the main frame.
     *
     * @param loadParams the params to load HTML.
     */
    public synchronized void loadHTML(LoadHTMLParams loadParams) {
        loadHTML(MAIN_FRAME_ID, loadParams);
    }

    /**
     * Asynchronously loads the specified HTML text into the specified frame.
     *
     * @param frameId    identifier of the frame to load HTML into.
     * @param loadParams the params to load HTML.
     */
    public synchronized void loadHTML(long frameId, LoadHTMLParams loadParams) {
        if (loadParams == null) {
            throw new IllegalArgumentException("The params parameter cannot be null.");
        }
        // HTML loading is loadData with the MIME type fixed to text/html.
        String mimeType = "text/html";
        LoadDataParams params = new LoadDataParams(loadParams.getHTML(),
                mimeType, loadParams.getTextEncoding(),
                loadParams.getBaseURL());

        loadData(frameId, params);
    }

    /**
     * Loads the specified data and displays it according to the mime type.
     *
     * @param params the data to load
     */
    public synchronized void loadData(LoadDataParams params) {
        loadData(MAIN_FRAME_ID, params);
    }

    /**
     * Loads the specified data into the specified frame
     * and displays it according to the mime type.
     *
     * @param frameId identifier of the frame to load data into.
     * @param params  the data to load.
     */
    public synchronized void loadData(long frameId, LoadDataParams params) {
        if (params == null) {
            throw new IllegalArgumentException("The params parameter cannot be null.");
        }
        validateFrameId(frameId);

        // Unlike the query methods, loading, script execution and getHTML throw
        // IllegalStateException when there is no open render channel, instead of returning a
        // default.
        if (renderChannel != null && !renderChannel.isClosed()) {
            renderChannel.send(new LoadDataMessage(MessageUIDGenerator.generate(),
                    params.getData(), params.getMimeType(), params.getTextEncoding(),
                    params.getBaseURL(), frameId));
        } else {
            throw new IllegalStateException("HTML document isn't available.");
        }
    }

    /**
     * Returns the HTML content of the main HTML document in this browser.
     *
     * @return the full HTML content of the main HTML document.
     */
    public synchronized String getHTML() {
        return getHTML(MAIN_FRAME_ID);
    }

    /**
     * Returns the HTML content of the specified HTML frame in this browser.
     *
     * @param frameId identifier of the frame.
     * @return the full HTML content of the specified HTML frame.
     */
    public synchronized String getHTML(long frameId) {
        validateFrameId(frameId);

        if (renderChannel != null && !renderChannel.isClosed()) {
            GetHTMLMessage response = renderChannel.post(
                    new GetHTMLMessage(MessageUIDGenerator.generate(), frameId, null));

            return response.getHTML();
        } else {
            throw new IllegalStateException("HTML document isn't available.");
        }
    }

    /**
     * Returns the URL of the currently loaded web page.
     *
     * @return the current URL address.
     */
    public synchronized String getURL() {
        GetURLMessage response = post(new GetURLMessage(MessageUIDGenerator.generate()));

        return response.getURL();
    }

    /**
     * Asynchronously executes the script in the main HTML document.
     *
     * @param javaScript the JavaScript string.
     */
    public synchronized void executeJavaScript(String javaScript) {
        executeJavaScript(MAIN_FRAME_ID, javaScript);
    }

    /**
     * Synchronously executes the script in the main HTML document
     * and returns the result of JavaScript execution.
     *
     * @param javaScript execute JavaScript code in the main HTML document
     * @return result of execution {@link JSValue}
     */
    public JSValue executeJavaScriptAndReturnValue(String javaScript) {
        return executeJavaScriptAndReturnValue(MAIN_FRAME_ID, javaScript);
    }

    /**
     * Asynchronously executes the script in the specified HTML frame.
     *
     * @param frameId    identifier of the frame.
     * @param javaScript the JavaScript string.
     */
    public synchronized void executeJavaScript(long frameId, String javaScript) {
        if (javaScript == null) {
            throw new IllegalArgumentException("The javaScript parameter cannot be null.");
        }
        validateFrameId(frameId);

        if (renderChannel != null && !renderChannel.isClosed()) {
            renderChannel.send(new ExecuteJavaScriptMessage(MessageUIDGenerator.generate(), frameId,
                    0, javaScript));
        } else {
            throw new IllegalStateException("HTML document isn't available.");
        }
    }

    /**
     * Synchronously executes the script in the specified HTML frame.
     *
     * @param frameId    identifier of the frame.
     * @param javaScript JavaScript code to execute in the specified frame.
     * @return result of execution {@link JSValue}
     */
    public synchronized JSValue executeJavaScriptAndReturnValue(long frameId, String javaScript) {
        if (javaScript == null) {
            throw new IllegalArgumentException("The javaScript parameter cannot be null.");
        }
        validateFrameId(frameId);

        if (renderChannel != null && !renderChannel.isClosed()) {
            ExecuteJavaScriptMessage response =
                    renderChannel.post(new ExecuteJavaScriptMessage(
                            MessageUIDGenerator.generate(), frameId,
                            0, javaScript, true));

            // The reply is parsed and wrapped using the frame's script context for world 0.
            // getJSContext can return null when no context has been recorded for that frame yet.
            ScriptValue scriptValue = ScriptValue.parse(response.getReturnValue());

            return ValueBridge.toJSValue(scriptValue, getJSContext(frameId));
        } else {
            throw new IllegalStateException("HTML document isn't available.");
        }
    }

    /**
     * Returns {@link JSContext} object for the main HTML document.
     *
     * @return the global JavaScript context.
     */
    public JSContext getJSContext() {
        return getJSContext(MAIN_FRAME_ID);
    }

    /**
     * Returns {@link JSContext} object for the specified frame.
     *
     * @param frameId identifier of the frame
     * @return the JavaScript context of the specified frame.
     */
    public JSContext getJSContext(long frameId) {
        // Only world 0 is looked up here; contexts for other worlds are stored but are not
        // returned by this method.
        return jsContexts.getContext(frameId, 0);
    }

    /**
     * Returns the title of the currently loaded web page.
     *
     * @return the current title.
     */
    public synchronized String getTitle() {
        GetTitleMessage response = post(new GetTitleMessage(MessageUIDGenerator.generate()));

        return response.getTitle();
    }

    /**
     * Sets the zoom level.
     *
     * @param zoomLevel the zoom level
     */
    public synchronized void setZoomLevel(double zoomLevel) {
        sendMessage(new SetZoomLevelMessage(MessageUIDGenerator.generate(), zoomLevel));
    }

    /**
     * Returns the current zoom level.
     *
     * @return the zoom level
     */
    public synchronized double getZoomLevel() {
        GetZoomLevelMessage response =
                post(new GetZoomLevelMessage(MessageUIDGenerator.generate()));

        return response.getZoomLevel();
    }

    /**
     * Increases the browser's zoom level.
     */
    public synchronized void zoomIn() {
        sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(),
                PageZoom.PAGE_ZOOM_IN.getValue()));
    }

    /**
     * Decreases the browser's zoom level.
     */
    public synchronized void zoomOut() {
        sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(),
                PageZoom.PAGE_ZOOM_OUT.getValue()));
    }

    /**
     * Resets the browser's zoom level to a default one.
     */
    public synchronized void zoomReset() {
        sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(),
                PageZoom.PAGE_ZOOM_RESET.getValue()));
    }

    /**
     * Determines whether zooming is available/allowed or not.
     *
     * @param zoomEnabled {@code true} to enable zoom, {@code false}
     *                    to disable zoom.
     */
    public synchronized void setZoomEnabled(boolean zoomEnabled) {
        // The first flag is false when setting and true when querying (see isZoomEnabled); the
        // second carries the new state when setting.
        sendMessage(new ZoomModeMessage(MessageUIDGenerator.generate(), false, zoomEnabled));
    }

    /**
     * Determines whether zooming is available or not.
     *
     * @return {@code true} if zoom is enabled
     */
    public synchronized boolean isZoomEnabled() {
        // This posts a query rather than setting, so the false in the second argument is ignored
        // in favour of the reply.
        ZoomModeMessage response = post(
                new ZoomModeMessage(MessageUIDGenerator.generate(), true, false));

        return response.isZoomEnabled();
    }

    /**
     * Determines whether the browser is loading a content or not.
     *
     * @return {@code true} if content is loading, {@code false} otherwise.
     */
    public synchronized boolean isLoading() {
        IsLoadingMessage response = post(new IsLoadingMessage(MessageUIDGenerator.generate()));

        return response.isLoading();
    }

    /**
     * Stops browser from current operation e.g. loading content.
     */
    public synchronized void stop() {
        sendMessage(new StopMessage(MessageUIDGenerator.generate()));
    }

    /**
     * Navigates to the previous URL of the navigation history.
     */
    public synchronized void goBack() {
        sendMessage(new GoBackMessage(MessageUIDGenerator.generate()));
    }

    /**
     * Determines whether {@link Browser} is able to go back
     * to the previous navigation entry
     *
     * @return {@code true} if this browser instance can go back to the
     * previous navigation entry.
     */
    public synchronized boolean canGoBack() {
        CanGoBackMessage response = post(new CanGoBackMessage(MessageUIDGenerator.generate()));

        return response.canGoBack();
    }

    /**
     * Navigates forward in the navigation history.
     */
    public synchronized void goForward() {
        sendMessage(new GoForwardMessage(MessageUIDGenerator.generate()));
    }

    /**
     * Determines whether {@link Browser} is able to go forward
     * in the navigation history
     *
     * @return {@code true} if this browser instance can go forward in
     * the navigation history.
     */
    public synchronized boolean canGoForward() {
        CanGoForwardMessage response = post(new CanGoForwardMessage(MessageUIDGenerator.generate()));

        return response.canGoForward();
    }

    /**
     * Determines whether {@link Browser} is able to go to the specified
     * navigation entry offset
     *
     * @param offset the offset relative to the current entry
     * @return {@code true} if this browser instance can go to specified
     * offset of the navigation or {@code false} if specified
     * offset exceeds the entry history list bounds.
     */
    public synchronized boolean canGoToOffset(int offset) {
        CanGoToOffsetMessage response = post(new CanGoToOffsetMessage(
                MessageUIDGenerator.generate(), offset, false));

        return response.canGoToOffset();
    }

    /**
     * Navigates to the navigation entry with the specified
     * relative offset to the current entry.
     * e.g. {@code goToOffset(-1)} results in navigating
     * to the previous navigation entry.
     *
     * @param offset the relative offset from the current entry
     */
    public synchronized void goToOffset(int offset) {
        sendMessage(new GoToOffsetMessage(MessageUIDGenerator.generate(), offset));
    }

    /**
     * Navigates to the navigation entry with the specified index
     * in the browsing history list.
     *
     * @param index the index in the navigation list to move to
     */
    public synchronized void goToIndex(int index) {
        sendMessage(new GoToIndexMessage(MessageUIDGenerator.generate(), index));
    }

    /**
     * Returns the number of entries in this browser's navigation history.
     *
     * @return the number of entries in the navigation history.
     */
    public synchronized int getNavigationEntryCount() {
        GetEntryCountMessage response =
                post(new GetEntryCountMessage(MessageUIDGenerator.generate(), 0));

        return response.getEntryCount();
    }

    /**
     * Returns the index of the currently active entry.
     *
     * @return the index of the current navigation entry
     */
    public synchronized int getCurrentNavigationEntryIndex() {
        GetCurrentEntryIndexMessage response =
                post(new GetCurrentEntryIndexMessage(MessageUIDGenerator.generate(), 0));

        return response.getIndex();
    }

    /**
     * Returns the active {@link NavigationEntry} in this browser.
     *
     * @return the current active navigation entry or {@code null}
     */
    public synchronized NavigationEntry getCurrentNavigationEntry() {
        // The CURRENT flag is sent with -1 as its parameter.
        return getEntry(GetEntryMessage.Flag.CURRENT, -1);
    }

    /**
     * Returns the {@link NavigationEntry} with the specified index in a navigation history.
     *
     * @param index the index of navigation entry.
     * @return navigation entry at the specified index
     */
    public synchronized NavigationEntry getNavigationEntryAtIndex(int index) {
        return getEntry(GetEntryMessage.Flag.AT_INDEX, index);
    }

    /**
     * Returns the {@link NavigationEntry} with the specified relative offset
     * to the current entry.
     *
     * @param offset relative offset of the entry to the current entry
     * @return navigation entry at the specified offset
     */
    public synchronized NavigationEntry getNavigationEntryAtOffset(int offset) {
        return getEntry(GetEntryMessage.Flag.AT_OFFSET, offset);
    }

    private NavigationEntry getEntry(GetEntryMessage.Flag flag, int param) {
        GetEntryMessage response = post(
                new GetEntryMessage(MessageUIDGenerator.generate(), flag, param));

        // An unsuccessful reply, for example an index outside the history, yields null.
        if (response.isSuccess()) {
            String url = response.getURL();
            String title = response.getTitle();
            long timestamp = response.getTimestamp();
            NavigationEntry.PageType pageType =
                    NavigationEntry.PageType.valueOf(response.getPageType());
            int httpStatusCode = response.getHttpStatusCode();
            String originalRequestURL = response.getOriginalRequestURL();

            return new NavigationEntry(url, title, timestamp, pageType, httpStatusCode,
                    originalRequestURL);
        }
        return null;
    }

    /**
     * Removes the navigation entry at specified index.
     *
     * @param index the index
     * @return {@code true} if indexed navigation entry was removed or {@code false} otherwise.
     */
    public synchronized boolean removeNavigationEntryAtIndex(int index) {
        RemoveEntryAtIndexMessage response = post(
                new RemoveEntryAtIndexMessage(MessageUIDGenerator.generate(), index, false));

        return response.isSuccess();
    }

    /**
     * Reloads current page.
     */
    public synchronized void reload() {
        reload(false);
    }

    /**
     * Reloads the current page ignoring cache.
     */
    public synchronized void reloadIgnoringCache() {
        reloadIgnoringCache(false);
    }

    /**
     * Reloads current page.
     *
     * @param checkForRepost whether to check for form data repost.
     */
    public synchronized void reload(boolean checkForRepost) {
        sendMessage(new ReloadMessage(MessageUIDGenerator.generate(), checkForRepost));
    }

    /**
     * Reloads the current page ignoring cache.
     *
     * @param checkForRepost whether to check for form data repost.
     */
    public synchronized void reloadIgnoringCache(boolean checkForRepost) {
        sendMessage(
                new ReloadIgnoringCacheMessage(MessageUIDGenerator.generate(), checkForRepost));
    }

    /**
     * Returns the local {@link WebStorage} of the main frame.
     *
     * @return the local web storage
     */
    public WebStorage getLocalWebStorage() {
        return getLocalWebStorage(MAIN_FRAME_ID);
    }

    /**
     * Returns the local {@link WebStorage} of the specified frame.
     *
     * @param frameId the target frame id
     * @return the local web storage
     * @see #getLocalWebStorage()
     */
    public synchronized WebStorage getLocalWebStorage(long frameId) {
        return getWebStorage(frameId, WebStorageType.LOCAL);
    }

    /**
     * Returns the session {@link WebStorage} of the main frame.
     *
     * @return the session web storage
     */
    public WebStorage getSessionWebStorage() {
        return getSessionWebStorage(MAIN_FRAME_ID);
    }

    /**
     * Returns the session {@link WebStorage} of the specified frame.
     *
     * @param frameId the target frame id
     * @return the session web storage
     * @see #getSessionWebStorage()
     */
    public synchronized WebStorage getSessionWebStorage(long frameId) {
        return getWebStorage(frameId, WebStorageType.SESSION);
    }

    /**
     * Returns the {@link WebStorage} instance using the specified frame and the storage type.
     *
     * @param frameId     the target frame id
     * @param storageType the storage type
     * @return the web storage or {@code null} if the render channel isn't available
     */
    private synchronized WebStorage getWebStorage(long frameId, WebStorageType storageType) {
        // For the main and focused frames without a render channel, null is returned. For other
        // IDs, validateFrameId throws first.
        validateFrameId(frameId);
        if (renderChannel != null) {
            return new ChannelWebStorage(renderChannel, frameId, storageType);
        }
        return null;
    }

    /**
     * Use it to replace misspelled word at the caret or at the user's interaction position
     * with the specified word.
     *
     * @param newWord the new word.
     */
    public void replaceMisspelledWord(String newWord) {
        if (newWord == null || newWord.isEmpty()) {
            throw new IllegalArgumentException("The word parameter cannot be null or empty.");
        }
        sendMessage(new ReplaceMisspelledWordMessage(MessageUIDGenerator.generate(), newWord));
    }

    /**
     * Adds a new word to the user dictionary of the Spell Checker.
     *
     * @param word the word to add to the Spell Checker dictionary.
     * @return {@code true} if operation succeeded, {@code false} otherwise
     */
    public boolean addWordToSpellCheckerDictionary(String word) {
        if (word == null || word.isEmpty()) {
            throw new IllegalArgumentException("The word parameter cannot be null or empty.");
        }
        AddWordToDictionaryMessage response = post(
                new AddWordToDictionaryMessage(MessageUIDGenerator.generate(), word));

        return response.isSuccess();
    }

    /**
     * Sets the mute state for the audio pipeline.
     *
     * @param mute the state to set
     */
    public void setAudioMuted(boolean mute) {
        sendMessage(new SetAudioMutedMessage(MessageUIDGenerator.generate(), mute));
    }

    /**
     * Returns current state of audio pipeline.
     *
     * @return {@code true} if audio is muted, {@code false} otherwise
     */
    public boolean isAudioMuted() {
        IsAudioMutedMessage response = post(new IsAudioMutedMessage(MessageUIDGenerator.generate()));
        return response.isAudioMuted();
    }

    /**
     * Determines if the current page is playing audio.
     *
     * @return {@code true} if currently loaded page is playing audio, {@code false} otherwise
     */
    public boolean isAudioPlaying() {
        IsAudioPlayingMessage response =
                post(new IsAudioPlayingMessage(MessageUIDGenerator.generate()));

        return response.isPlaying();
    }

    /**
     * Forwards the key event to this browser.
     *
     * @param event the key event to forward
     */
    public void forwardKeyEvent(BrowserKeyEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("The event parameter cannot be null.");
        }
        final int eventType = event.getEventType().getValue();
        final int virtualKeyCode = event.getKeyCode().getCode();
        // The repeat flag is set only for the Return key.
        final boolean hasRepeat = event.getKeyCode() == BrowserKeyEvent.KeyCode.VK_RETURN;
        final char keyChar = event.getKeyChar();
        // The timestamp is taken when the event is forwarded, not from the original input event.
        final long timestamp = System.currentTimeMillis();
        final BrowserKeyEvent.KeyModifiers keyModifiers = event.getModifiers();
        getChannel().send(new ForwardKeyboardMessage(MessageUIDGenerator.generate(), eventType,
                virtualKeyCode, hasRepeat, keyChar, timestamp, keyModifiers.getFlags()));
    }

    /**
     * Forwards the mouse event to this browser.
     *
     * @param event the mouse event to forward
     */
    public void forwardMouseEvent(BrowserMouseEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("The event parameter cannot be null.");
        }

        BrowserMouseEvent.MouseEventType eventType = event.getEventType();
        // A missing event type is sent as -1 and a missing button as NO_BUTTON. Both of those go
        // the non-wheel route.
        final int eventTypeValue = eventType != null ? eventType.getValue() : -1;

        final int button = event.getButtonType() != null ? event.getButtonType().getValue()
                : BrowserMouseEvent.MouseButtonType.NO_BUTTON.getValue();
        final long timestamp = System.currentTimeMillis();
        final int mediaState = event.getModifiers().getFlags();
        final int x = event.getX();
        final int y = event.getY();
        final int windowX = event.getWindowX();
        final int windowY = event.getWindowY();
        final int screenX = event.getGlobalX();
        final int screenY = event.getGlobalY();

        if (eventType == BrowserMouseEvent.MouseEventType.MOUSE_WHEEL) {
            int scrollType = event.getScrollType().getValue();
            int rotation = event.getUnitsToScroll();
            // Only the sign of the rotation reaches wheelTicksY: 3 gives 1, -2 gives -1, and 0
            // also gives -1. The raw rotation is sent alongside it.
            final int wheelTicksY = rotation > 0 ? 1 : -1;
            final boolean horizontal = event.isHorizontalScroll();
            final int pixelsPerLine = event.getScrollBarPixelsPerLine();
            getChannel().send(new ForwardMouseWheelMessage(MessageUIDGenerator.generate(), x, y,
                    screenX, screenY, windowX, windowY, scrollType, wheelTicksY, rotation,
                    timestamp, mediaState, horizontal, pixelsPerLine));
            // Wheel events stop here; the click count is read only for other mouse events.
            return;
        }
        final int clicks = event.getClickCount();
        getChannel().send(new ForwardMouseMessage(MessageUIDGenerator.generate(), eventTypeValue,
                x, y, screenX, screenY, windowX, windowY, button, clicks, timestamp, mediaState));
    }

    /**
     * Returns information about render process of this browser instance.
     *
     * @return the render process information
     */
    public synchronized RenderProcessInfo getRenderProcessInfo() {
        if (renderChannel != null) {
            GetRenderProcessInfoMessage response = renderChannel.post(
                    new GetRenderProcessInfoMessage(MessageUIDGenerator.generate()));

            // The process ID is narrowed to int.
            return new RenderProcessInfo((int) response.getPID());
        }
        return null;
    }

    /**
     * The main and focused frame IDs are accepted without asking the render process. Any other ID
     * needs an open render channel, which throws IllegalStateException otherwise, plus a round
     * trip confirming the frame exists, which throws IllegalArgumentException if it does not.
     */
    private void validateFrameId(long frameId) {
        if (frameId != FOCUSED_FRAME_ID && frameId != MAIN_FRAME_ID) {
            if (renderChannel == null || renderChannel.isClosed()) {
                throw new IllegalStateException("HTML document isn't available.");
            }
            if (!renderChannel.post(
                    new IsFrameExistsMessage(MessageUIDGenerator.generate(), frameId, false))
                    .getResult()) {
                throw new IllegalArgumentException("The '" + frameId + "' frame ID doesn't exist.");
            }
        }
    }

    /**
     * Invokes the specified callback and waits when main frame completes loading of a specified
     * page.
     * <p/>
     * If the engine fails to load the specified page within 45 seconds,
     * the {@code RuntimeException} is thrown.
     *
     * @param browser task owner.
     * @param task    the callback to execute.
     */
    public static void invokeAndWaitFinishLoadingMainFrame(Browser browser, Callback<Browser> task) {
        // The default wait is 45 seconds.
        invokeAndWaitFinishLoadingMainFrame(browser, task, 45);
    }

    /**
     * Invokes the specified callback and waits when main frame completes loading of a specified
     * page within the specified timeout.
     * <p/>
     * If the Browser fails to load the specified page within the specified timeout,
     * the {@code RuntimeException} is thrown.
     *
     * @param browser          task owner.
     * @param task             the callback to execute.
     * @param timeoutInSeconds the timeout in seconds.
     */
    public static void invokeAndWaitFinishLoadingMainFrame(Browser browser, Callback<Browser> task,
                                                           int timeoutInSeconds) {
        // The listener is registered before the task runs, so a load the task starts cannot finish
        // unseen. Any main-frame finish releases the latch, including one from a load already in
        // progress. An exception from the task propagates, and the listener is still removed.
        final CountDownLatch latch = new CountDownLatch(1);
        final LoadListener listener = new LoadAdapter() {
            @Override
            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                if (event.isMainFrame()) {
                    latch.countDown();
                }
            }
        };

        browser.addLoadListener(listener);
        try {
            task.invoke(browser);
            try {
                // A timeout throws RuntimeException wrapping TimeoutException. An interrupt
                // instead restores the interrupt flag and returns normally.
                if (!latch.await(timeoutInSeconds, TimeUnit.SECONDS)) {
                    throw new RuntimeException(new TimeoutException());
                }
            } catch (InterruptedException ignore) {
                // Restore interrupted state...
                Thread.currentThread().interrupt();
            }
        } finally {
            browser.removeLoadListener(listener);
        }
    }

    final class CacheClearDelegate implements CacheStorageDelegate {

        private Browser browser;

        private CacheClearDelegate() {
            this.browser = Browser.this;
        }

        @Override
        public void onClearCache() {
            // Clearing is sent only while the render channel is open; otherwise the call does
            // nothing.
            synchronized (browser) {
                if (browser.renderChannel != null && !browser.renderChannel.isClosed()) {
                    browser.renderChannel.send(new ClearWebCacheMessage(MessageUIDGenerator.generate()));
                }
            }
        }
    }

    /**
     * Handles messages arriving on the browser channel. Most branches build an event and hand one
     * task per listener to eventQueue, so listener code does not run on the thread that delivers
     * messages. The listener list is a snapshot taken when the message arrives, so a listener
     * added later misses that event.
     */
    final class ViewEventListener implements ChannelListener {

        private Browser browser;

        private ViewEventListener() {
            this.browser = Browser.this;
        }

        @Override
        public void onMessageReceived(Message message) {
            MessageType type = message.getType();
            if (type == MessageType.OnRenderViewCreated) {
                final Browser b = browser;
                final RenderEvent event = new RenderEvent(b);
                for (final RenderListener listener : b.getRenderListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRenderCreated(event);
                        }
                    });
                }
            } else if (type == MessageType.OnRenderViewGone) {
                OnRenderViewGoneMessage msg = (OnRenderViewGoneMessage) message;
                final Browser b = browser;
                final RenderEvent event = new RenderEvent(b, msg.getErrorCode(),
                        TerminationStatus.valueOf(msg.getTerminationStatus()));
                for (final RenderListener listener : b.getRenderListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRenderGone(event);
                        }
                    });
                }
            } else if (type == MessageType.OnRenderResponsive) {
                final OnRenderResponsiveMessage msg = (OnRenderResponsiveMessage) message;
                final Browser b = browser;
                final boolean isResponsive = msg.isResponsive();
                final RenderEvent event = new RenderEvent(b);
                for (final RenderListener listener : b.getRenderListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (isResponsive) {
                                listener.onRenderResponsive(event);
                            } else {
                                listener.onRenderUnresponsive(event);
                            }
                        }
                    });
                }
            } else if (type == MessageType.OnDidStartProvisionalLoadForFrame) {
                final OnDidStartProvisionalLoadForFrameMessage msg =
                        (OnDidStartProvisionalLoadForFrameMessage) message;

                final Browser b = browser;
                final StartLoadingEvent event = new StartLoadingEvent(b, msg.getFrameId(),
                        msg.getParentFrameId(), msg.isMainFrame(), msg.getValidatedURL(),
                        msg.isErrorPage());

                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStartLoadingFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDidCommitProvisionalLoadForFrame) {
                final OnDidCommitProvisionalLoadForFrameMessage m =
                        (OnDidCommitProvisionalLoadForFrameMessage) message;
                final Browser b = browser;
                final ProvisionalLoadingEvent event = new ProvisionalLoadingEvent(b, m.getFrameId(),
                        m.isMainFrame(), m.getURL());

                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProvisionalLoadingFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDidFinishLoad) {
                final OnDidFinishLoadMessage msg = (OnDidFinishLoadMessage) message;
                final Browser b = browser;
                final FinishLoadingEvent event = new FinishLoadingEvent(b, msg.getFrameId(),
                        msg.isMainFrame(), msg.getValidatedURL());
                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinishLoadingFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDidFailProvisionalLoad) {
                final OnDidFailProvisionalLoadMessage msg = (OnDidFailProvisionalLoadMessage) message;
                final Browser b = browser;
                final FailLoadingEvent event = new FailLoadingEvent(b,
                        msg.getFrameId(), msg.isMainFrame(), msg.getValidatedURL(),
                        NetError.valueOf(msg.getErrorCode()), msg.getErrorDescription());

                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailLoadingFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDidFailLoad) {
                final OnDidFailLoadMessage msg = (OnDidFailLoadMessage) message;
                final Browser b = browser;
                final FailLoadingEvent event = new FailLoadingEvent(b,
                        msg.getFrameId(), msg.isMainFrame(), msg.getValidatedURL(),
                        NetError.valueOf(msg.getErrorCode()), msg.getErrorDescription());
                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailLoadingFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDocumentAvailableInMainFrame) {
                final Browser b = browser;
                final LoadEvent event = new LoadEvent(b);
                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDocumentLoadedInMainFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnDocumentLoadedInFrame) {
                final OnDocumentLoadedInFrameMessage msg =
                        (OnDocumentLoadedInFrameMessage) message;
                final Browser b = browser;
                final FrameLoadEvent event = new FrameLoadEvent(b, msg.getFrameId(),
                        msg.isMainFrame());

                for (final LoadListener listener : b.getLoadListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDocumentLoadedInFrame(event);
                        }
                    });
                }
            } else if (type == MessageType.OnTitleChange) {
                final OnTitleChangeMessage msg = (OnTitleChangeMessage) message;
                final Browser b = browser;
                final TitleEvent event = new TitleEvent(b, msg.getTitle());
                for (final TitleListener listener : b.getTitleListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTitleChange(event);
                        }
                    });
                }
            } else if (type == MessageType.OnShouldCreateWebContents) {
                // Popup handling runs synchronously because the answer is written into the
                // received message before this method returns. With no PopupHandler, shouldCreate
                // is left as the message set it. Only one container is held: a second request
                // before OnAddNewContents replaces the first.
                final OnShouldCreateWebContentsMessage msg =
                        (OnShouldCreateWebContentsMessage) message;
                final Browser b = browser;
                String frameName = msg.getFrameName();
                String targetURL = msg.getTargetURL();

                if (b.popupHandler != null) {
                    PopupParams params = new PopupParams(b, frameName, targetURL);
                    b.popupContainer = b.popupHandler.handlePopup(params);
                    msg.setShouldCreate(b.popupContainer != null);
                }
            } else if (type == MessageType.OnAddNewContents) {
                final OnAddNewContentsMessage msg = (OnAddNewContentsMessage) message;
                final Browser b = browser;

                int channelId = msg.getChannelId();
                IPC ipc = b.getIPC();

                // The new contents may arrive before their Browser channel is registered, so this
                // waits for the channel first.
                if (!ipc.hasChannel(channelId, ChannelType.Browser)) {
                    ipc.waitChannel(channelId, ChannelType.Browser);
                }
                Channel browserChannel = ipc.getChannel(channelId, ChannelType.Browser);
                if (browserChannel != null) {
                    // The private constructor wraps the existing channel, looks up its render
                    // channel and does not load about:blank. If no container is pending, the
                    // Browser is created but not inserted anywhere.
                    Browser browser = new Browser(b.type, b.getContext(), browserChannel);
                    Rectangle initialBounds = msg.getInitialBounds();
                    if (b.popupContainer != null) {
                        b.popupContainer.insertBrowser(browser, initialBounds);
                        b.popupContainer = null;
                    }
                }
            } else if (type == MessageType.OnShowContextMenu) {
                final OnShowContextMenuMessage menuMessage = (OnShowContextMenuMessage) message;
                final Browser b = browser;
                // The handler is checked here but read again when the task runs, so it must still
                // be set at that point.
                if (browser.contextMenuHandler != null) {
                    final MediaType mediaType = MediaType.valueOf(menuMessage.getMediaType());
                    final ContextMenu menu = new ContextMenu(
                            ValueBridge.toMenuItems(menuMessage.getMenuItems()), b.channel);
                    List<String> dictionarySuggestions = new ArrayList<String>();
                    // Suggestions arrive as one '|'-separated string: "cat|cart" gives [cat,
                    // cart], and an empty string gives an empty list.
                    StringTokenizer tokenizer = new StringTokenizer(
                            menuMessage.getDictionarySuggestions(), "|");
                    while (tokenizer.hasMoreTokens()) {
                        dictionarySuggestions.add(tokenizer.nextToken());
                    }
                    final ContextMenuParams params = new ContextMenuParams(
                            b, mediaType, menuMessage.getX(), menuMessage.getY(),
                            menuMessage.getLinkURL(), menuMessage.getLinkText(),
                            menuMessage.getSrcURL(), menuMessage.isImageBlocked(),
                            menuMessage.getPageURL(), menuMessage.getFrameURL(),
                            menuMessage.getFrameId(), menuMessage.getSelectionText(),
                            menuMessage.getMisspelledWord(), menuMessage.getFrameCharset(),
                            menu, dictionarySuggestions);

                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            b.contextMenuHandler.showContextMenu(params);
                        }
                    });
                }
            } else if (type == MessageType.OnBeforeDownload) {
                final OnBeforeDownloadMessage msg = (OnBeforeDownloadMessage) message;
                final Browser b = browser;
                final File f = new File(msg.getDestinationFile());
                final int percentComplete = msg.getPercentComplete();
                final long receivedBytes = msg.getReceivedBytes();
                final long totalBytes = msg.getTotalBytes();
                final long currentSpeed = msg.getCurrentSpeed();
                final boolean isPaused = msg.isPaused();
                final boolean isCanceled = msg.isCanceled();
                final boolean isCompleted = msg.isCompleted();
                final String mimeType = msg.getMimeType();
                final String url = msg.getURL();
                final int id = msg.getID();
                final MutableDownloadItem downloadItem = new MutableDownloadItem(
                        b, b.getIPC().getMainChannel(), b.channel,
                        f, percentComplete, receivedBytes, totalBytes, currentSpeed,
                        isPaused, isCanceled, isCompleted, mimeType, url, id);

                // The download decision is made on the event queue. The last argument is true when
                // the download is not allowed. A missing handler counts as not allowed, and so
                // does an exception from the handler. The destination is read after the handler
                // returns, so any change the handler made to the item is what gets sent.
                b.eventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean downloadAllowed = b.downloadHandler != null
                                    && b.downloadHandler.allowDownload(downloadItem);

                            b.sendMessage(new DownloadTargetDeterminedMessage(
                                    MessageUIDGenerator.generate(), downloadItem.getID(),
                                    downloadItem.getDestinationFile().getAbsolutePath(),
                                    !downloadAllowed));
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE,
                                    "The DownloadHandler.allowDownload() method has " +
                                            "thrown exception.", ex);
                            b.sendMessage(new DownloadTargetDeterminedMessage(
                                    MessageUIDGenerator.generate(), downloadItem.getID(),
                                    downloadItem.getDestinationFile().getAbsolutePath(), true));
                        }
                    }
                });
            } else if (type == MessageType.OnRunJavaScriptDialog) {
                final OnRunJavaScriptDialogMessage m = (OnRunJavaScriptDialogMessage) message;
                final Browser b = browser;

                // Dialog replies go back through sendMessage on the browser channel. The same
                // pattern is used for file chooser, client certificate, form repost and color
                // dialogs.
                browser.dialogHandlerDelegate.handle(b, b.eventQueue, m, new Callback<Message>() {
                    private Browser b = browser;

                    @Override
                    public void invoke(Message message) {
                        b.sendMessage(message);
                    }
                });
            } else if (type == MessageType.OnWindowClose) {
                // dispose() blocks until the IPC reports the browser's channel as removed, so it
                // runs on its own thread rather than the one delivering this message. As a daemon
                // thread, it does not keep the JVM alive.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        browser.dispose();
                    }
                }, "Window Closing Thread");

                thread.setDaemon(true);
                thread.start();
            } else if (type == MessageType.OnRunFileChooser) {
                final OnRunFileChooserMessage msg = (OnRunFileChooserMessage) message;
                final Browser b = browser;

                browser.dialogHandlerDelegate.handle(b, b.eventQueue, msg,
                        new Callback<Message>() {
                            private Browser b = browser;

                            @Override
                            public void invoke(Message message) {
                                b.sendMessage(message);
                            }
                        });
            } else if (type == MessageType.OnConsole) {
                final OnConsoleMessage m = (OnConsoleMessage) message;
                final Browser b = browser;
                final ConsoleEvent event = new ConsoleEvent(b, ConsoleEvent.Level.valueOf(
                        m.getLevel()), m.getLineNumber(), m.getMessage(),
                        m.getSourceId());

                for (final ConsoleListener listener : b.getConsoleListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(event);
                        }
                    });
                }
            } else if (type == MessageType.OnStatusChange) {
                final OnStatusChangeMessage msg = (OnStatusChangeMessage) message;
                final Browser b = browser;
                final StatusEvent event = new StatusEvent(b, msg.getURL());
                for (final StatusListener listener : b.getStatusListeners()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatusChange(event);
                        }
                    });
                }
            } else if (type == MessageType.OnSelectClientCertificate) {
                final OnSelectClientCertificateMessage msg =
                        (OnSelectClientCertificateMessage) message;
                final Browser b = browser;

                browser.dialogHandlerDelegate.handle(b, b.eventQueue, msg,
                        new Callback<Message>() {
                            private Browser b = browser;

                            @Override
                            public void invoke(Message message) {
                                b.sendMessage(message);
                            }
                        });
            } else if (type == MessageType.OnAllowCertificateError) {
                final OnAllowCertificateErrorMessage msg =
                        (OnAllowCertificateErrorMessage) message;
                final Browser b = browser;

                // With no LoadHandler, the certificate error is refused at once without touching
                // the event queue.
                final int callbackID = msg.getCallbackID();
                final LoadHandler loadHandler = b.getLoadHandler();
                if (loadHandler == null) {
                    b.sendMessage(new AllowCertificateErrorMessage(
                            MessageUIDGenerator.generate(), callbackID, false));

                    return;

                }
                b.eventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Certificate certificate = CertificateFactory
                                    .certificateFromString(msg.getCert());

                            String url = msg.getURL();
                            ResourceType resourceType = ResourceType.valueOf(msg.getResourceType());
                            NetError certError = NetError.valueOf(msg.getCertError());
                            CertificateErrorParams params = new CertificateErrorParams(
                                    url, certificate, resourceType, certError);

                            // onCertificateError returning true means the error is not allowed, so
                            // the result is inverted. An exception from the handler also refuses.
                            boolean allow = !loadHandler.onCertificateError(params);
                            b.sendMessage(
                                    new AllowCertificateErrorMessage(
                                            MessageUIDGenerator.generate(), callbackID, allow));
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE,
                                    "The LoadHandler.onCertificateError() method has " +
                                            "thrown exception: ", ex);

                            b.sendMessage(new AllowCertificateErrorMessage(
                                    MessageUIDGenerator.generate(), callbackID, false));
                        }
                    }
                });
            } else if (type == MessageType.OnSearchComplete) {
                OnSearchCompleteMessage onSearchCompleteMessage = (OnSearchCompleteMessage) message;
                Browser b = browser;

                final int requestId = onSearchCompleteMessage.getRequestId();
                // The callback is removed as it is taken, so a request completes at most once, and
                // a reply with an unknown request ID is dropped. It runs directly on this thread,
                // which is what releases the latch findText waits on.
                final SearchCompleteCallback callback = b.searchCallbacks.remove(requestId);

                if (callback != null) {
                    int searchResult = onSearchCompleteMessage.getCurrentMatch();
                    int numberOfMatches = onSearchCompleteMessage.getNumberOfMatches();
                    callback.searchComplete(new SearchResult(searchResult, numberOfMatches));
                }
            } else if (type == MessageType.OnFormRepostWarningShow) {
                final Browser b = browser;

                browser.dialogHandlerDelegate.handleReloadPostData(b, b.eventQueue,
                        new Callback<Message>() {
                            private Browser b = browser;

                            @Override
                            public void invoke(Message message) {
                                b.sendMessage(message);
                            }

                        });
            } else if (message.getType() == MessageType.OnRequestPrintSettings) {
                final OnRequestPrintSettingsMessage msg =
                        (OnRequestPrintSettingsMessage) message;
                final Browser b = browser;

                b.eventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // A print request is kept in printJobs under its request ID only when the
                        // handler accepts it. A missing handler or a false answer sends a negative
                        // PrintResponse straight away.
                        if (b.printHandler != null) {
                            PrintJob printJob = new PrintJob(browser,
                                    b.getIPC().getMainChannel(),
                                    msg.getRequestId());

                            if (b.printHandler.onPrint(printJob)) {
                                b.printJobs.put(msg.getRequestId(), printJob);
                                return;
                            }
                        }
                        b.sendMessage(new PrintResponseMessage(
                                MessageUIDGenerator.generate(), msg.getRequestId(), false));
                    }
                });
            } else if (message.getType() == MessageType.OnPrintingDone) {
                final OnPrintingDoneMessage msg = (OnPrintingDoneMessage) message;
                final Browser b = browser;
                int requestId = msg.getRequestId();
                // The job is removed on completion, so its listeners hear about it once. A
                // completion for an unknown request ID is ignored.
                final PrintJob printJob = b.printJobs.remove(requestId);
                if (printJob != null) {
                    final PrintJobEvent printJobEvent = new PrintJobEvent(b, msg.isSuccess());

                    final List<PrintJobListener> printJobListeners =
                            printJob.getPrintJobListeners();

                    for (final PrintJobListener printJobListener : printJobListeners) {
                        b.eventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                printJobListener.onPrintingDone(printJobEvent);
                            }
                        });
                    }
                }
            } else if (type == MessageType.OnRequestPluginState) {
                final OnRequestPluginStateMessage msg =
                        (OnRequestPluginStateMessage) message;
                Browser b = browser;

                // Plugins are available unless a filter says otherwise. If the description cannot
                // be parsed, or the filter throws, the plugin stays available.
                msg.setAvailable(true /* default */);

                PluginFilter pluginFilter = b.getPluginManager().getPluginFilter();

                if (pluginFilter != null) {
                    String info = msg.getPluginRepresentation();
                    PluginInfo pluginInfo = PluginInfoParser.parsePluginInfo(info);
                    try {
                        if (pluginInfo != null) {
                            boolean isAllowed = pluginFilter.isPluginAllowed(pluginInfo);
                            msg.setAvailable(isAllowed);
                        }
                    } catch (Exception ex) {
                        logger.log(Level.SEVERE,
                                "The PluginFilter.isPluginAllowed() method has thrown exception: ",
                                ex);
                    }
                }
            } else if (type == MessageType.OnToggleFullscreen) {
                OnToggleFullscreenModeMessage onToggleFullscreenModeMessage =
                        (OnToggleFullscreenModeMessage) message;
                final Browser b = browser;
                if (onToggleFullscreenModeMessage.isFullScreenEnabled()) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The handler is read when the task runs, so one set after the message
                            // arrived is still called.
                            if (b.fullScreenHandler != null) {
                                b.fullScreenHandler.onFullScreenEnter();
                            }
                        }
                    });
                } else {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (b.fullScreenHandler != null) {
                                b.fullScreenHandler.onFullScreenExit();
                            }
                        }
                    });
                }
            } else if (type == MessageType.OnShowColorDialog) {
                final OnShowColorDialogMessage m = (OnShowColorDialogMessage) message;
                final Browser b = browser;

                browser.dialogHandlerDelegate.handle(b, b.eventQueue, m, new Callback<Message>() {
                    private Browser b = browser;

                    @Override
                    public void invoke(Message message) {
                        b.sendMessage(message);
                    }
                });
            } else if (type == MessageType.OnGetDefaultMediaStreamDevice) {
                OnGetDefaultMediaStreamDeviceMessage msg =
                        (OnGetDefaultMediaStreamDeviceMessage) message;

                Browser b = browser;
                try {
                    final int index = msg.getDeviceIndex();
                    final List<MediaStreamDevice> list = MediaStreamDeviceParser.parse(
                            msg.getDevices());

                    MediaStreamType formats = MediaStreamDeviceParser.toMediaStreamType(
                            msg.getMediaType());

                    final MediaStreamDeviceRequest request =
                            new MediaStreamDeviceRequest(formats, list, index);

                    MediaStreamDeviceProvider provider =
                            b.mediaStreamDeviceManager.getMediaStreamDeviceProvider();
                    // With no provider, the message is left as received and its device index keeps
                    // its original value.
                    if (provider == null) {
                        return;
                    }

                    try {
                        provider.onRequestDefaultDevice(request);
                        // The index is the chosen device's position in the parsed list. For
                        // example, with devices [A, B, C], choosing B sends 1, and a device not in
                        // the list sends -1.
                        int selectedDevice = list.indexOf(request.getDefaultMediaStreamDevice());
                        msg.setDeviceIndex(selectedDevice);
                    } catch (Exception ex) {
                        logger.log(Level.SEVERE, "The MediaStreamDeviceProvider" +
                                ".onRequestDefaultDevice() method has thrown exception: ", ex);
                    }
                } catch (Exception ex) {
                    logger.log(Level.SEVERE,
                            "Failed to process OnGetDefaultMediaStreamDevice message", ex);
                }
            } else if (type == MessageType.OnRequestPermission) {
                final OnRequestPermissionMessage msg = (OnRequestPermissionMessage) message;
                final Browser b = browser;

                final List<PermissionType> permissionTypes =
                        new ArrayList<PermissionType>();

                // Permission types arrive as space-separated integers: "1 3" gives two types, each
                // offered to the handler separately. A token that is not an integer throws
                // NumberFormatException from this handler.
                StringTokenizer tokenizer = new StringTokenizer(
                        msg.getPermissionTypes(), " ");

                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    int permissionType = Integer.valueOf(token);
                    permissionTypes.add(PermissionType.fromValue(permissionType));
                }

                // Each type gets its own response, carrying its position in the list. indexOf
                // returns the first match, so a repeated type reports the same position both
                // times.
                for (final PermissionType permission : permissionTypes) {
                    b.eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            PermissionStatus status;
                            try {
                                // With no handler, or when the handler throws, the permission is
                                // denied.
                                status = PermissionStatus.DENIED;
                                if (b.permissionHandler != null) {
                                    PermissionRequest request = new PermissionRequest(
                                            permission, msg.getURL());

                                    status = b.permissionHandler.onRequestPermission(request);
                                }

                                b.sendMessage(new RequestPermissionResponseMessage(
                                        MessageUIDGenerator.generate(), msg.getRequestId(),
                                        permissionTypes.indexOf(permission),
                                        permission.value(), status.value()));
                            } catch (Exception ex) {
                                b.sendMessage(new RequestPermissionResponseMessage(
                                        MessageUIDGenerator.generate(), msg.getRequestId(),
                                        permissionTypes.indexOf(permission), permission.value(),
                                        PermissionStatus.DENIED.value()));

                                logger.log(Level.SEVERE, "The PermissionHandler" +
                                        ".onRequestPermission() method has thrown exception.", ex);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles messages arriving on the render channel. Unlike ViewEventListener, these handlers
     * call LoadHandler and ScriptContextListener synchronously on the delivering thread, because
     * LoadHandler's answer is written into the received message before returning.
     */
    final class FrameEventListener implements ChannelListener {

        private Browser browser;

        private FrameEventListener() {
            this.browser = Browser.this;
        }

        @Override
        public void onMessageReceived(Message message) {
            MessageType type = message.getType();
            if (type == MessageType.OnHandleLoad) {
                OnHandleLoadMessage msg = (OnHandleLoadMessage) message;
                final Browser b = browser;
                LoadHandler loadHandler = b.getLoadHandler();
                if (loadHandler != null) {
                    String url = msg.getURL();
                    LoadParams.LoadType loadType =
                            LoadParams.LoadType.valueOf(msg.getLoadType());
                    LoadParams.LoadPolicy loadPolicy =
                            LoadParams.LoadPolicy.valueOf(msg.getLoadPolicy());

                    try {
                        // A back/forward navigation asks only canNavigateOnBackspace and cancels
                        // when it returns false. Other loads are cancelled when onLoad returns
                        // true. If the handler throws, the cancel flag keeps the value it arrived
                        // with.
                        if (msg.isBackForward()) {
                            msg.setCancel(!loadHandler.canNavigateOnBackspace());
                        } else {
                            boolean cancel = loadHandler.onLoad(
                                    new LoadParams(url, loadType, loadPolicy, msg.isRedirect()));
                            msg.setCancel(cancel);
                        }
                    } catch (Exception e) {
                        logger.log(Level.SEVERE,
                                "The LoadHandler.onLoad() method has thrown exception: ", e);
                    }
                }
            } else if (type == MessageType.OnDidCreateScriptContext) {
                OnDidCreateScriptContextMessage msg = (OnDidCreateScriptContextMessage) message;
                Browser b = browser;
                long frameId = msg.getFrameId();
                long worldId = msg.getWorldId();

                // Contexts are keyed by frame ID and world ID. A new context for the same key
                // disposes the old one without sending a destroyed notification; only the created
                // notification is sent.
                JSContext oldJsContext = b.jsContexts.getContext(frameId, worldId);
                if (oldJsContext != null) {
                    b.jsContexts.removeContext(oldJsContext);
                    oldJsContext.dispose();
                }

                // The context binds to the render channel current at this moment.
                JSContext jsContext =
                        new JSContext(b.renderChannel, frameId, worldId, msg.getContextPtr());
                b.jsContexts.addContext(jsContext);
                notifyScriptContextCreated(jsContext);
            } else if (type == MessageType.OnDidRemoveScriptContext) {
                OnDidRemoveScriptContextMessage msg = (OnDidRemoveScriptContextMessage) message;
                Browser b = browser;
                long frameId = msg.getFrameId();
                long worldId = msg.getWorldId();

                JSContext jsContext = b.jsContexts.getContext(frameId, worldId);
                if (jsContext != null) {
                    b.jsContexts.removeContext(jsContext);
                    jsContext.dispose();
                    notifyScriptContextDestroyed(jsContext);
                }
            } else if (type == MessageType.OnSpellCheckCompleted) {
                OnSpellCheckCompletedMessage msg = (OnSpellCheckCompletedMessage) message;

                final Browser browser = this.browser;
                String text = msg.getText();

                // The result is a ';'-separated list of location and length pairs.
                String result = msg.getResult();
                // Fields are read in pairs: "3;5;10;4" gives (3, 5) and (10, 4), and an empty
                // result gives none. An odd number of fields throws
                // ArrayIndexOutOfBoundsException.
                String[] resultWords = result.isEmpty() ? new String[0] : result.split(";");

                List<SpellCheckResult> resultMap = new ArrayList<SpellCheckResult>();
                int i = 0;
                while (i < resultWords.length) {
                    Integer location = Integer.parseInt(resultWords[i++]);
                    Integer length = Integer.parseInt(resultWords[i++]);
                    resultMap.add(new SpellCheckResult(location, length));
                }

                SpellCheckCompletedParams completedEvent = new SpellCheckCompletedParams(
                        text, resultMap);

                SpellCheckerService spellCheckerService =
                        browser.getContext().getSpellCheckerService();

                spellCheckerService.notifySpellCheckCompleted(completedEvent);
            }
        }

        private void notifyScriptContextDestroyed(JSContext context) {
            Browser b = browser;
            ScriptContextEvent event = new ScriptContextEvent(b, context);
            // Each listener is wrapped on its own, so one that throws is logged and the rest are
            // still notified.
            for (ScriptContextListener listener : b.getScriptContextListeners()) {
                try {
                    listener.onScriptContextDestroyed(event);
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "The ScriptContextListener" +
                            ".onScriptContextDestroyed() method has thrown exception: ", ex);
                }
            }
        }

        private void notifyScriptContextCreated(JSContext context) {
            Browser b = browser;
            ScriptContextEvent event = new ScriptContextEvent(b, context);
            for (ScriptContextListener listener : b.getScriptContextListeners()) {
                try {
                    listener.onScriptContextCreated(event);
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "The ScriptContextListener" +
                            ".onScriptContextCreated() method has thrown exception: ", ex);
                }
            }
        }
    }

    /**
     * Watches the IPC for new Render channels whose browser ID matches this browser's channel.
     * Each match replaces renderChannel, so the render channel can change during the browser's
     * life. The frame listener is moved from the old channel to the new one, so frame events
     * always come from the current channel.
     */
    final class RenderChannelWatcher extends IPCChannelAdapter {

        private Browser browser;

        private RenderChannelWatcher() {
            this.browser = Browser.this;
        }

        @Override
        public void onChannelAdded(Channel channel) {
            boolean isRenderChannel = channel.getType() == ChannelType.Render;
            boolean isCurrentViewRenderChannel =
                    channel.getBrowserId() == browser.channel.getBrowserId();

            if (isRenderChannel && isCurrentViewRenderChannel) {
                // The swap happens under the Browser monitor. The synchronized public methods hold
                // that same lock while they check renderChannel and post to it, so none of them
                // can see the listener moved but the field not yet updated.
                synchronized (browser) {
                    if (browser.renderChannel != null) {
                        browser.renderChannel.removeChannelListener(browser.renderChannelListener);
                    }
                    browser.renderChannel = channel;
                    browser.renderChannel.addChannelListener(browser.renderChannelListener);
                }
            }
        }
    }
}
