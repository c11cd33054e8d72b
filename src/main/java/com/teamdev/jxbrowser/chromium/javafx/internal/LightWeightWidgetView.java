/*
 * Draws a browser widget that runs in another process onto a JavaFX canvas, and forwards JavaFX
 * input to it over an IPC channel. One channel listener handles every incoming message. Paint
 * messages refresh a MemoryImage from shared memory and redraw the dirty region on the FX thread.
 * Cursor, focus, tooltip, popup and plugin-parent requests are handled in the same listener.
 * showRenderView and hideRenderView use the MemoryImage visible flag as shared state, and attach
 * or detach the size, focus and input handlers as a group. They are driven by parent, visibility
 * and render-view lifecycle changes. Scene and window listeners keep position listeners on the
 * current window so that screen changes can be reported on macOS, and dispose undoes the
 * registrations and stops the background executor.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.teamdev.jxbrowser.chromium.BrowserKeyEvent;
import com.teamdev.jxbrowser.chromium.InputEventsHandler;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.Environment;
import com.teamdev.jxbrowser.chromium.internal.MacShortcutSupport;
import com.teamdev.jxbrowser.chromium.internal.SharedMemory;
import com.teamdev.jxbrowser.chromium.internal.SharedMemoryLibrary;
import com.teamdev.jxbrowser.chromium.internal.TaskExecutorService;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FocusMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardKeyboardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseWheelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetDeviceScaleFactorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCursorChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnGetParentForWindowlessPluginMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPaintMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewCreatedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewGoneMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowPopupWidgetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTakeFocusMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTooltipChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ScreenChangedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetBoundsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.UnfocusMessage;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.DragEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;
import javafx.stage.Window;

import javax.swing.SwingUtilities;

/**
 * Resizable canvas whose pixels come only from paint messages on the channel. User handlers set
 * through the setters can consume input before it is forwarded.
 */
public class LightWeightWidgetView extends Canvas {
    private static final Logger logger = LoggerProvider.getBrowserLogger();
    /**
     * Registry used to watch for removal of this view's channel.
     */
    private final IPC ipc;

    private final Channel channel;
    private final NativeKeyCodes nativeKeyCodes;
    private final MemoryImage memoryImage;
    private final IPCChannelListener ipcChannelListener;
    private final DragAndDropSupport dragAndDropSupport;
    private final KeyEventHandler keyHandler;
    private final FocusListener2 focusListener;
    private final MouseEventHandler mouseHandler;
    private final ScrollEventHandler scrollHandler;
    /**
     * Single background executor that runs setBounds work, because on Windows that work blocks on
     * a request and reply over the channel.
     */
    private final TaskExecutorService.TaskExecutor executor;
    private final WindowXListener windowXListener;
    private final WindowYListener windowYListener;
    private final SizeListener widthListener;
    private final SizeListener heightListener;
    private final EventHandler<DragEvent> dragListener;
    private final SceneListener sceneListener;
    private final WindowListener windowListener;
    private final TaskExecutorService executorService;
    /**
     * Scene and window that currently carry this view's listeners, kept so the listeners can be
     * removed when either one changes.
     */
    private Scene scene;
    private Window window;
    private Tooltip tooltip;
    private InputEventsHandler<KeyEvent> keyEventsHandler;
    private InputEventsHandler<MouseEvent> mouseEventsHandler;
    private InputEventsHandler<ScrollEvent> scrollEventsHandler;
    /**
     * When true, KEY_TYPED events for Enter ('\r') are not forwarded; other keys are not affected.
     */
    private boolean ignoreKeyTyped;
    private MacShortcutSupport<KeyEvent> macShortcutSupport;
    /**
     * Paint statistics that the fps timer resets every second; frameTimeTotal grows only while
     * printFps is set.
     */
    private int frameCount;
    private long frameTimeTotal;
    private final boolean printFps;
    private Timer fpsTimer;

    /**
     * Builds every listener before anything can call showRenderView. The visibility, parent and
     * channel listeners registered below all lead to showRenderView, and it adds these same
     * handler instances.
     */
    public LightWeightWidgetView(IPC ipc, Channel channel) {
        this.ipc = ipc;
        this.channel = channel;

        memoryImage = new MemoryImage();
        nativeKeyCodes = new NativeKeyCodes();
        // Hides the view when the IPC layer removes the channel this view uses.
        ipcChannelListener = new ChannelRemovalListener();
        dragAndDropSupport = new DragAndDropSupport(channel);
        dragListener = dragAndDropSupport.getDragListener();

        // A mouse press requests FX focus. Once the view is shown, the focus change reaches
        // FocusListener2 and is sent as a FocusMessage.
        setFocusTraversable(true);
        setOnMousePressed(new MousePressFocusHandler(this));

        widthListener = new SizeListener();
        heightListener = new SizeListener();
        focusListener = new FocusListener2();
        mouseHandler = new MouseEventHandler();
        keyHandler = new KeyEventHandler();
        scrollHandler = new ScrollEventHandler();
        windowXListener = new WindowXListener();
        windowYListener = new WindowYListener();
        sceneListener = new SceneListener();
        windowListener = new WindowListener();

        // The executor is started at once and is stopped only in dispose.
        executorService = new TaskExecutorService();
        executor = executorService.create();
        executor.start();
        // Create Tooltip instance in UI thread.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                tooltip = new Tooltip();
            }
        });

        // Tracks the scene so the window position listeners follow the window that hosts this
        // view.
        sceneProperty().addListener(sceneListener);
        visibleProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue) {
                    showRenderView();
                } else {
                    hideRenderView();
                }
            }
        });

        getIPC().addIPCChannelListener(ipcChannelListener);
        // Cursor, focus and tooltip changes are handed to the UI thread. Paint messages copy the
        // pixels here and are drawn on the canvas on the UI thread.
        getChannel().addChannelListener(new ChannelListener() {
            @Override
            public void onMessageReceived(final Message message) {
                // Paint path: wraps the shared memory segment that the message describes, then
                // updates the image's pixels for the dirty rectangle.
                if (message.getType() == MessageType.OnPaint) {
                    final OnPaintMessage onPaintMessage = (OnPaintMessage) message;
                    // Counted for every paint message, whether or not it is drawn, so the printed
                    // fps is the rate at which messages arrive.
                    frameCount++;

                    long pid = onPaintMessage.getPid();
                    long sharedMemoryHandle = onPaintMessage.getSharedMemoryHandle();
                    int sharedMemoryCapacity = onPaintMessage.getSharedMemoryCapacity();
                    int clientWidth = onPaintMessage.getClientWidth();
                    int clientHeight = onPaintMessage.getClientHeight();
                    int rectX = onPaintMessage.getRectX();
                    int rectY = onPaintMessage.getRectY();
                    int rectWidth = onPaintMessage.getRectWidth();
                    int rectHeight = onPaintMessage.getRectHeight();

                    // Dirty rectangle in device pixels of the shared image; it is used unchanged
                    // as both the source and the destination of the draw below.
                    final Rectangle dirtyRect = new Rectangle(rectX, rectY, rectWidth, rectHeight);
                    Dimension viewSize = new Dimension(clientWidth, clientHeight);
                    String memoryFilePath = onPaintMessage.getMemoryFilePath();
                    double deviceScaleFactor = onPaintMessage.getDeviceScaleFactor();
                    long startTime = System.currentTimeMillis();
                    final SharedMemory sharedMemory = new SharedMemory(pid, sharedMemoryHandle,
                            sharedMemoryCapacity, viewSize, memoryFilePath, deviceScaleFactor);

                    final LightWeightWidgetView view = LightWeightWidgetView.this;
                    // Hidden views still take the pixel update but schedule no redraw.
                    view.memoryImage.updatePixels(sharedMemory, dirtyRect);

                    if (view.memoryImage.isVisible()) {
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                // The queued task can run before the image holds usable data, so
                                // drawing waits until it is initialized.
                                if (view.memoryImage.isInitialized()) {
                                    final GraphicsContext gc = view.getGraphicsContext2D();
                                    // The image is in device pixels, so the canvas draws at
                                    // 1/scale: with scale 2, a 200x100 dirty rectangle covers
                                    // 100x50 canvas units. Only the two scale entries are
                                    // overwritten; the rest of the current transform is kept.
                                    double inverseScale = 1 / view.memoryImage.getDeviceScaleFactor();
                                    Affine transform = gc.getTransform();
                                    transform.setMxx(inverseScale);
                                    transform.setMyy(inverseScale);
                                    gc.setTransform(transform);
                                    gc.setFill(Color.TRANSPARENT);
                                    gc.fillRect(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height);
                                    // Source and destination rectangles are identical, so only the
                                    // dirty region of the image is copied, at its own position.
                                    gc.drawImage(view.memoryImage.getImage(), dirtyRect.x, dirtyRect.y,
                                            dirtyRect.width, dirtyRect.height,
                                            dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height);
                                }
                            }
                        });
                    }

                    // Measures only the shared-memory wrap and the pixel copy on this thread; the
                    // FX-thread drawing is not included.
                    if (printFps) {
                        frameTimeTotal += System.currentTimeMillis() - startTime;
                    }
                } else if (message.getType() == MessageType.OnCursorChange) {
                    // Cursor data is captured here and converted to an FX cursor on the FX thread,
                    // where setCursor must run.
                    final OnCursorChangeMessage onCursorChangeMessage = (OnCursorChangeMessage) message;

                    final int cursorType = onCursorChangeMessage.getCursorType();
                    final byte[] pixels = onCursorChangeMessage.getPixels();
                    final int width = onCursorChangeMessage.getWidth();
                    final int height = onCursorChangeMessage.getHeight();

                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            setCursor(CursorType.toJavaCursor(cursorType, pixels, width, height));
                        }
                    });
                } else if (message.getType() == MessageType.OnRenderViewGone) {
                    // Lifecycle messages from the browser side hide or show the view through the
                    // same idempotent methods that the visibility and parent listeners use.
                    hideRenderView();
                } else if (message.getType() == MessageType.OnRenderViewCreated) {
                    showRenderView();
                } else if (message.getType() == MessageType.OnTakeFocus) {
                    final OnTakeFocusMessage takeFocusMessage = (OnTakeFocusMessage) message;
                    Platform.runLater(new Runnable() {
                        public void run() {
                            // Moves focus to the next or previous FX node when Chromium gives up
                            // focus, for example by tabbing past its last element: a Tab or
                            // Shift+Tab press at the parent, which the scene's focus traversal
                            // handles (the view itself consumes Tab).
                            Parent parent = getParent();
                            // A detached view has no parent, and then the focus hand-off is
                            // dropped.
                            if (parent != null) {
                                // isReverse becomes the shift flag, so a reverse hand-off acts as
                                // Shift+Tab.
                                parent.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "",
                                        KeyCode.TAB, takeFocusMessage.isReverse(), false, false, false));
                            }
                        }
                    });
                } else if (message.getType() == MessageType.OnTooltipChange) {
                    OnTooltipChangeMessage tooltipChangeMessage = (OnTooltipChangeMessage) message;
                    final String tooltipText = tooltipChangeMessage.getTooltipText();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Null or empty text removes the tooltip. The call passes through the
                            // Swing event thread, and setToolTipText then passes it on to the FX
                            // thread.
                            if (tooltipText != null && tooltipText.length() > 0) {
                                LightWeightWidgetView.this.setToolTipText(tooltipText);
                            } else {
                                LightWeightWidgetView.this.setToolTipText(null);
                            }
                        }
                    });
                } else if (message.getType() == MessageType.OnShowPopupWidget) {
                    // Each message opens a new lightweight popup tied to this view, with the
                    // popup's own channel id and bounds.
                    OnShowPopupWidgetMessage showPopupMessage = (OnShowPopupWidgetMessage) message;
                    int popupChannelId = showPopupMessage.getChannelId();
                    Rectangle popupBounds = showPopupMessage.getPopupBounds();
                    LightWeightPopup popup = new LightWeightPopup(LightWeightWidgetView.this,
                            popupChannelId, popupBounds);
                    popup.show();
                } else if (message.getType() == MessageType.OnGetParentForWindowlessPlugin) {
                    // Answers the request in place: it fills in the native handle of the window
                    // that hosts this view's scene and sends the same message back.
                    final OnGetParentForWindowlessPluginMessage parentPluginMessage =
                            (OnGetParentForWindowlessPluginMessage) message;

                    Window window = getScene().getWindow();
                    long windowHandle = Native.getInstance().getWindowHandle(window);
                    parentPluginMessage.setHandle(windowHandle);
                    getChannel().send(parentPluginMessage);
                }
            }
        });

        // Attaching the view to a parent shows it and detaching hides it, so a removed view stops
        // sending bounds, focus and input.
        parentProperty().addListener(new ChangeListener<Parent>() {
            @Override
            public void changed(ObservableValue<? extends Parent> observable,
                                Parent oldParent, Parent newParent) {
                if (newParent != null) {
                    showRenderView();
                } else {
                    hideRenderView();
                }
            }
        });

        // Any value of the system property, even an empty one, turns on fps printing.
        printFps = System.getProperties().containsKey("jxbrowser.print.fps");
        if (printFps) {
            // Daemon timer, so it does not keep the JVM alive; dispose cancels it.
            Timer timer = new Timer(true);
            fpsTimer = timer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Prints the average copy time per frame in milliseconds. For example, 30
                    // frames that took 90 ms print "fps: 30, time: 3". The guard avoids division
                    // by zero in idle seconds.
                    if (frameCount != 0) {
                        System.err.println("fps: " + frameCount + ", time: " + (frameTimeTotal / frameCount));
                    }
                    frameCount = 0;
                    frameTimeTotal = 0;
                }
            };
            // First run after one second and then once a second, so frameCount is frames per
            // second.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    final void setIgnoreKeyTyped(boolean ignoreKeyTyped) {
        this.ignoreKeyTyped = ignoreKeyTyped;
    }

    /**
     * Preferred size 0 and unbounded maximum let the layout container decide the size. resize sets
     * width and height, and once the view is shown that change reaches SizeListener and becomes a
     * SetBoundsMessage.
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public double maxWidth(double height) {
        return Double.MAX_VALUE;
    }

    @Override
    public double maxHeight(double width) {
        return Double.MAX_VALUE;
    }

    @Override
    public double prefWidth(double height) {
        return 0;
    }

    @Override
    public double prefHeight(double width) {
        return 0;
    }

    @Override
    public void resize(double width, double height) {
        super.setWidth(width);
        super.setHeight(height);
    }

    public Image getImage() {
        return memoryImage.getImage();
    }

    public void setDragAndDropEnabled(boolean enabled) {
        dragAndDropSupport.setDragAndDropEnabled(enabled);
    }

    public boolean isDragAndDropEnabled() {
        return dragAndDropSupport.isDragAndDropEnabled();
    }

    /**
     * Scale factor held by the memory image; the paint path divides by it when drawing.
     */
    public double getDeviceScaleFactor() {
        return memoryImage.getDeviceScaleFactor();
    }

    /**
     * A handler that returns true consumes the event, and it is then not forwarded; see the
     * shouldForward methods.
     */
    public void setKeyEventsHandler(InputEventsHandler<KeyEvent> keyEventsHandler) {
        this.keyEventsHandler = keyEventsHandler;
    }

    public void setMouseEventsHandler(InputEventsHandler<MouseEvent> mouseEventsHandler) {
        this.mouseEventsHandler = mouseEventsHandler;
    }

    public void setScrollEventsHandler(InputEventsHandler<ScrollEvent> scrollEventsHandler) {
        this.scrollEventsHandler = scrollEventsHandler;
    }

    public void setMacShortcutSupport(MacShortcutSupport<KeyEvent> macShortcutSupport) {
        this.macShortcutSupport = macShortcutSupport;
    }

    /**
     * Null removes the tooltip. The work is queued on the FX thread, after the constructor's task
     * that creates the Tooltip instance.
     */
    public void setToolTipText(final String text) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    tooltip.setText(text);
                    Tooltip.install(LightWeightWidgetView.this, tooltip);
                } else {
                    Tooltip.uninstall(LightWeightWidgetView.this, tooltip);
                }
            }
        });
    }

    /**
     * Unregisters the scene and IPC listeners, stops the executor and its service, and cancels the
     * fps timer if one was started.
     */
    protected void dispose() {
        sceneProperty().removeListener(sceneListener);
        getIPC().removeIPCChannelListener(ipcChannelListener);
        executor.stop();
        executorService.stop();
        if (fpsTimer != null) {
            fpsTimer.cancel();
        }
    }

    /**
     * The visible flag makes this idempotent, so repeated hide calls from different triggers
     * remove the handlers only once.
     */
    protected void hideRenderView() {
        if (memoryImage.isVisible()) {
            memoryImage.setVisible(false);
            widthProperty().removeListener(widthListener);
            heightProperty().removeListener(heightListener);
            focusedProperty().removeListener(focusListener);
            removeEventHandler(MouseEvent.ANY, mouseHandler);
            removeEventHandler(KeyEvent.ANY, keyHandler);
            removeEventHandler(ScrollEvent.ANY, scrollHandler);
            removeEventHandler(DragEvent.ANY, dragListener);
        }
    }

    /**
     * The guard keeps each handler registered only once; a second registration would forward every
     * event twice.
     */
    protected void showRenderView() {
        if (!memoryImage.isVisible()) {
            memoryImage.setVisible(true);

            // Initialize and add all listeners if the widget is visible
            widthProperty().addListener(widthListener);
            heightProperty().addListener(heightListener);

            focusedProperty().addListener(focusListener);

            addEventHandler(MouseEvent.ANY, mouseHandler);
            addEventHandler(KeyEvent.ANY, keyHandler);
            addEventHandler(ScrollEvent.ANY, scrollHandler);
            addEventHandler(DragEvent.ANY, dragListener);
        }
    }

    protected IPC getIPC() {
        return ipc;
    }

    protected Channel getChannel() {
        return channel;
    }

    /**
     * Converts the vertical scroll delta into wheel ticks at 3 per 40 units. A delta of 40 gives 3
     * ticks and direction 1; -80 gives -6 ticks and direction -1. Deltas that truncate to 0 give 0
     * ticks and direction -1.
     */
    public void forwardMouseWheelEvent(ScrollEvent scrollEvent) {
        double deltaY = scrollEvent.getDeltaY() / 40 * 3;

        // All coordinates are truncated to int; the view and x/y pairs both carry the same local
        // position.
        int screenX = (int) scrollEvent.getScreenX();
        int screenY = (int) scrollEvent.getScreenY();
        int viewX = (int) scrollEvent.getX();
        int viewY = (int) scrollEvent.getY();
        int x = (int) scrollEvent.getX();
        int y = (int) scrollEvent.getY();

        int delta = (int) deltaY > 0 ? 1 : -1;
        int wheelTicks = (int) deltaY;

        long timeStamp = 0L;

        int modifiers = FXUtil.getModifiers(scrollEvent);
        boolean shiftKeyDown = scrollEvent.isShiftDown();

        // Events sent after the channel closes are dropped without notice.
        if (!channel.isClosed()) {
            channel.send(new ForwardMouseWheelMessage(MessageUIDGenerator.generate(),
                    viewX, viewY, x, y, screenX, screenY, 0,
                    delta, wheelTicks, timeStamp, modifiers, shiftKeyDown, 33));
        }
    }

    /**
     * Maps the FX mouse event to native type, button and modifiers. Buttons other than primary,
     * middle and secondary, including NONE on moves, become NOBUTTON.
     */
    public void forwardMouseEvent(MouseEvent mouseEvent) {
        int eventType = FXUtil.getNativeEventType(mouseEvent);

        int viewX = (int) mouseEvent.getX();
        int viewY = (int) mouseEvent.getY();
        int screenX = (int) mouseEvent.getScreenX();
        int screenY = (int) mouseEvent.getScreenY();
        int x = (int) mouseEvent.getX();
        int y = (int) mouseEvent.getY();

        MouseButton javaButton = mouseEvent.getButton();
        int button;
        if (javaButton.compareTo(MouseButton.PRIMARY) == 0) {
            button = MouseButtonType.PRIMARY.getValue();
        } else if (javaButton.compareTo(MouseButton.MIDDLE) == 0) {
            button = MouseButtonType.MIDDLE.getValue();
        } else if (javaButton.compareTo(MouseButton.SECONDARY) == 0) {
            button = MouseButtonType.SECONDARY.getValue();
        } else {
            button = MouseButtonType.NOBUTTON.getValue();
        }
        int clickCount = mouseEvent.getClickCount();
        // Mouse events carry wall-clock milliseconds, while wheel and key events send 0.
        long timeStamp = new Date().getTime();
        int modifier = FXUtil.getNativeModifiers(mouseEvent);

        if (!channel.isClosed()) {
            channel.send(new ForwardMouseMessage(MessageUIDGenerator.generate(), eventType,
                    viewX, viewY, screenX, screenY, x, y, button, clickCount, timeStamp, modifier));
        }
    }

    /**
     * Builds a keyboard message from the FX key event. An unknown event type becomes id 0, and the
     * character code is the first char of the event's character string, or '\0' when that string
     * is empty.
     */
    public void forwardKeyEvent(KeyEvent javaKeyEvent) {
        BrowserKeyEvent.KeyEventType type = FXUtil.getBrowserKeyEventType(javaKeyEvent);
        int eventTypeId = type != null ? type.getValue() : 0;
        String keyCharacter = javaKeyEvent.getCharacter();
        char charCode = '\0';
        if (!keyCharacter.isEmpty()) {
            charCode = keyCharacter.charAt(0);
        }

        int modifier = FXUtil.getModifiers(javaKeyEvent);

        KeyCode code = javaKeyEvent.getCode();
        int nativeVirtualKeyCode = nativeKeyCodes.toNativeKeyCode(code).getCode();

        // Only ENTER is flagged as a system key.
        boolean systemKey = javaKeyEvent.getCode() == KeyCode.ENTER;
        long timeStamp = 0L;

        if (!channel.isClosed()) {
            channel.send(new ForwardKeyboardMessage(MessageUIDGenerator.generate(), eventTypeId,
                    nativeVirtualKeyCode, systemKey, charCode, timeStamp, modifier));
        }
    }

    /**
     * Copies the rectangle first, so the caller may reuse its instance. On Windows the size is
     * scaled by the device scale factor and truncated: 801x600 at 1.25 becomes 1001x750. The
     * origin is left unscaled.
     */
    public void setBounds(final Rectangle bounds) {
        final Rectangle copy = new Rectangle(bounds);
        // Execute asynchronously
        executor.invoke(new Runnable() {
            @Override
            public void run() {
                if (!channel.isClosed()) {
                    if (Environment.isWindows()) {
                        GetDeviceScaleFactorMessage getDeviceScaleFactorMessage =
                                new GetDeviceScaleFactorMessage(MessageUIDGenerator.generate());
                        // Blocking request and reply, which is why the work runs on the executor
                        // and not on the FX thread that calls setBounds from SizeListener.
                        GetDeviceScaleFactorMessage response = channel.post(getDeviceScaleFactorMessage);
                        double scale = response.getDeviceScaleFactor();
                        copy.width = (int) (copy.width * scale);
                        copy.height = (int) (copy.height * scale);
                    }
                    channel.send(new SetBoundsMessage(MessageUIDGenerator.generate(), copy));
                }
            }
        });
    }

    public void focus() {
        if (!channel.isClosed()) {
            channel.send(new FocusMessage(MessageUIDGenerator.generate()));
        }
    }

    public void unfocus() {
        if (!channel.isClosed()) {
            channel.send(new UnfocusMessage(MessageUIDGenerator.generate()));
        }
    }

    // Sends the id of the screen that holds the window to Chromium (macOS only).
    private void updateScreenId() {
        // Runs on every window x or y change; failures are logged and are not rethrown, so a move
        // never throws from a listener.
        if (Environment.isMac()) {
            try {
                Window javaWindow = window;
                long windowHandle = Native.getInstance().getWindowHandle(javaWindow);
                long NSScreenID = SharedMemoryLibrary.getInstance().getScreenId(windowHandle);
                if (!getChannel().isClosed()) {
                    getChannel().send(new ScreenChangedMessage(MessageUIDGenerator.generate(), NSScreenID));
                }
            } catch (Exception e) {
                logger.severe("Failed to get and send screen id to Chromium. Cause: " + e.getMessage());
            }
        }
    }

    /**
     * Sends focus or unfocus to the browser on each change of FX focus, reading isFocused(), which
     * matches newValue here.
     */
    final class FocusListener2 implements ChangeListener<Boolean> {
        @Override
        public void changed(ObservableValue<? extends Boolean> property, Boolean oldValue, Boolean newValue) {
            if (isFocused()) {
                focus();
            } else {
                unfocus();
            }
        }
    }

    /**
     * Each coordinate change sends its own screen update, so a diagonal move produces two.
     */
    final class WindowYListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> property, Number oldValue, Number newValue) {
            updateScreenId();
        }
    }

    final class WindowXListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> property, Number oldValue, Number newValue) {
            updateScreenId();
        }
    }

    /**
     * One class serves both width and height because it reads both current dimensions. A size with
     * a zero or negative side, as before the first layout, sends nothing. Bounds are always sent
     * at origin 0,0.
     */
    final class SizeListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> property, Number oldValue, Number newValue) {
            int width = (int) getWidth();
            int height = (int) getHeight();
            if (width > 0 && height > 0) {
                setBounds(new Rectangle(width, height));
            }
        }
    }

    /**
     * Moves the window-property listener from the old scene to the new one, and moves the position
     * listeners to the new scene's current window, if it has one.
     */
    final class SceneListener implements ChangeListener<Scene> {
        @Override
        public void changed(ObservableValue<? extends Scene> observableValue, Scene oldScene, Scene newScene) {
            if (scene != null) {
                scene.windowProperty().removeListener(windowListener);

                if (window != null) {
                    window.xProperty().removeListener(windowXListener);
                    window.yProperty().removeListener(windowYListener);
                }
                // Clears the tracked window so no position listeners remain on the old scene's
                // window.
                window = null;
                if (window != null) {
                    window.xProperty().addListener(windowXListener);
                    window.yProperty().addListener(windowYListener);
                }
            }
            // Update individual fields
            scene = newScene;

            // Init listeners
            if (scene != null) {
                // The scene may get its window later; WindowListener then moves the position
                // listeners to it.
                scene.windowProperty().addListener(windowListener);

                Window newWindow = scene.getWindow();
                if (window != null) {
                    window.xProperty().removeListener(windowXListener);
                    window.yProperty().removeListener(windowYListener);
                }
                window = newWindow;
                if (window != null) {
                    window.xProperty().addListener(windowXListener);
                    window.yProperty().addListener(windowYListener);
                }
            }
        }
    }

    /**
     * Moves the position listeners from the previous window to the new one; a null new window
     * leaves none registered.
     */
    final class WindowListener implements ChangeListener<Window> {
        @Override
        public void changed(ObservableValue<? extends Window> property, Window oldValue, Window newValue) {
            if (window != null) {
                window.xProperty().removeListener(windowXListener);
                window.yProperty().removeListener(windowYListener);
            }
            window = newValue;
            if (window != null) {
                window.xProperty().addListener(windowXListener);
                window.yProperty().addListener(windowYListener);
            }
        }
    }

    final class ChannelRemovalListener extends IPCChannelAdapter {
        @Override
        public void onChannelRemoved(Channel removedChannel) {
            Channel currentChannel = getChannel();
            // Matches on both id and type, so a removed channel with the same id but another type
            // leaves this view shown.
            boolean sameChannelId = removedChannel.getChannelId() == currentChannel.getChannelId();
            boolean sameChannelType = removedChannel.getType() == currentChannel.getType();
            if (sameChannelId && sameChannelType) {
                hideRenderView();
            }
        }
    }

    final class ScrollEventHandler implements EventHandler<ScrollEvent> {
        /**
         * Forwards unless the user handler consumes the event. If the handler throws, the
         * exception is logged and the event is still forwarded.
         */
        private boolean shouldForward(ScrollEvent event) {
            if (scrollEventsHandler != null) {
                try {
                    return !scrollEventsHandler.handle(event);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "The ScrollEventsHandler.handle() method has thrown exception: ", e);
                }
            }
            return true;
        }

        @Override
        public void handle(ScrollEvent scrollEvent) {
            if (shouldForward(scrollEvent)) {
                forwardMouseWheelEvent(scrollEvent);
            }
        }
    }

    final class MouseEventHandler implements EventHandler<MouseEvent> {
        private boolean shouldForward(MouseEvent event) {
            if (mouseEventsHandler != null) {
                try {
                    return !mouseEventsHandler.handle(event);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "The MouseEventsHandler.handle() method has thrown exception: ", e);
                }
            }
            return true;
        }

        @Override
        public void handle(MouseEvent event) {
            // Drag-and-drop support gets the first look, and a mouse event it handles is not
            // forwarded or shown to the user handler.
            boolean handled = dragAndDropSupport.handleMouseDragEvent(event);
            if (!handled && shouldForward(event)) {
                forwardMouseEvent(event);
            }
        }
    }

    final class KeyEventHandler implements EventHandler<KeyEvent> {
        /**
         * Weak reference to the last event seen, so the handler does not keep that event alive; it
         * may read null after collection.
         */
        private WeakReference<KeyEvent> previousKeyEvent;

        KeyEventHandler() {
            previousKeyEvent = new WeakReference<KeyEvent>(null);
        }

        /**
         * The built-in Enter and Tab filters run before the user handler, so that handler never
         * sees the events they drop.
         */
        private boolean shouldForward(KeyEvent event) {
            boolean isEnter = false;
            String keyCharacter = event.getCharacter();
            if (!keyCharacter.isEmpty()) {
                isEnter = keyCharacter.charAt(0) == '\r';
            }
            if (KeyEvent.KEY_TYPED.equals(event.getEventType()) && isEnter) {
                if (ignoreKeyTyped) {
                    return false;
                }
            }

            // A typed TAB is forwarded only if the previous event was a TAB press.
            boolean isTabPressed = false;
            KeyEvent previousEvent = previousKeyEvent.get();
            if (previousEvent != null) {
                isTabPressed = KeyEvent.KEY_PRESSED.equals(previousEvent.getEventType()) &&
                        previousEvent.getCode() == KeyCode.TAB;
            }
            // Trace: a TAB KEY_PRESSED followed by a typed "\t" is forwarded; a typed "\t" after
            // any other event is dropped.
            boolean isTabTyped = "\t".equals(event.getCharacter()) && KeyEvent.KEY_TYPED.equals(event.getEventType());
            if (isTabTyped && !isTabPressed) {
                return false;
            }

            if (keyEventsHandler != null) {
                try {
                    return !keyEventsHandler.handle(event);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "The KeyEventsHandler.handle() method has thrown exception: ", e);
                }
            }
            return true;
        }

        @Override
        public void handle(KeyEvent event) {
            // Every Tab event is consumed, so FX focus traversal does not move focus away from the
            // view. It can still be forwarded.
            if (event.getCode() == KeyCode.TAB) {
                event.consume();
            }
            if (shouldForward(event)) {
                forwardKeyEvent(event);
            }
            // Recorded after the check, so the Tab rule compares each event with the one before
            // it.
            previousKeyEvent = new WeakReference<KeyEvent>(event);
            // Shortcut support sees every key press, whether or not it was forwarded or consumed
            // by the user handler.
            if (macShortcutSupport != null && KeyEvent.KEY_PRESSED
                    .equals(event.getEventType())) {
                macShortcutSupport.handleKeyPress(event);
            }
        }
    }


}
