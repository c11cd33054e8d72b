package seo.spider.ui;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * This class controls the layout of the main application window.
 * <p>It restores the saved size and position of the window and the locations of its split pane
 * dividers, and saves them again whenever they change.</p>
 */
public class MainWindowLayout implements ComponentListener {

    private static final Logger logger = LogManager.getLogger(MainWindowLayout.class.getName());
    private static final Dimension minimumSize = ZoomScaler.newDimension(400, 270);
    private static final int minDividerLocation = ZoomScaler.scale(200);
    private static final Rectangle defaultBounds = new Rectangle(ZoomScaler.scale(100), ZoomScaler.scale(100), ZoomScaler.scale(1024), ZoomScaler.scale(768));

    private final JFrame frame;
    private final JSplitPane masterDetailSplitPane;
    private final JSplitPane overviewSplitPane;
    private final JSplitPane overviewGraphSplitPane;
    private final JSplitPane siteStructureSplitPane;
    private final UiConfig config;

    public MainWindowLayout(JFrame frame, JSplitPane masterDetailSplitPane, JSplitPane overviewSplitPane,
                            JSplitPane overviewGraphSplitPane, JSplitPane siteStructureSplitPane, final UiConfig config) {
        this.frame = frame;
        this.masterDetailSplitPane = masterDetailSplitPane;
        this.overviewSplitPane = overviewSplitPane;
        this.overviewGraphSplitPane = overviewGraphSplitPane;
        this.siteStructureSplitPane = siteStructureSplitPane;
        this.config = config;
    }

    /**
     * The window is restored first, so frame.getWidth() is final before the overview divider is
     * computed from it. Each divider listener is added before its location is set, so restoring
     * saves the same value back.
     */
    public void restoreLayout(final DoneListener doneListener) {
        // Restore the previous position and size of the main window
        initWindow();

        // Restore the position of the dividers. The overview divider is saved as a distance
        // from the right edge of the window, the others as absolute locations.
        setupOverviewDivider();
        setupGraphDivider();
        setupMainDivider();
        setupSiteStructureDivider();

        // Notify the listener once pending UI events have been processed.
        SwingUtilities.invokeLater(() -> doneListener.done());
    }

    @Override
    public void componentResized(ComponentEvent e) {
        logger.debug("Resized " + e);
        saveWindowState();
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        logger.debug("Moved " + e);
        saveWindowState();
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // The minimum size is applied only once the window is shown, after the restored bounds
        // have been set.
        frame.setMinimumSize(minimumSize);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Runs on every move and resize event, so the config is written many times during a drag.
     */
    private void saveWindowState() {
        // When maximized (except on macOS) only the extended state is saved, so the previously
        // saved normal size and position are kept.
        if (frame.getExtendedState() == JFrame.MAXIMIZED_BOTH && !SystemUtils.IS_OS_MAC) {
            logger.debug("Saving extended state, ignoring window size " + frame.getBounds());
            config.setMainWindowExtendedState(frame.getExtendedState());
        } else {
            logger.debug("Saving main window size and position " + frame.getBounds());
            config.setMainWindowBounds(frame.getBounds(), frame.getExtendedState());
        }
    }

    /**
     * The whole rectangle must lie inside one device's bounds. A window that straddles two screens
     * counts as outside.
     */
    private boolean isWithinAnyScreen(Rectangle rect) {
        return Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
            .stream()
            .peek(it -> logger.debug("Device bounds: " + it.getDefaultConfiguration().getBounds()))
            .filter(device -> device.getDefaultConfiguration().getBounds().contains(rect))
            .findFirst()
            .isPresent();
    }

    /**
     * Keeps the saved size and moves the origin to the screen insets, clear of any taskbar or menu
     * bar.
     */
    private Rectangle topLeftBoundsOnCurrentScreen(Rectangle rect) {
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(frame.getGraphicsConfiguration());
        return new Rectangle(screenInsets.left, screenInsets.top, rect.width, rect.height);
    }

    private boolean fitsCurrentScreen(Rectangle rect) {
        return frame.getGraphicsConfiguration().getBounds().contains(rect);
    }

    /**
     * An all-zero rectangle is what UiConfig returns when nothing was saved.
     */
    private boolean hasSavedBounds(Rectangle bounds) {
        return bounds.x > 0 || bounds.y > 0 || bounds.height > 0 || bounds.width > 0;
    }

    /**
     * The listener is registered before restoring, so the setBounds in showWindow fires events
     * that save the restored state.
     */
    private void initWindow() {
        registerResizeListener();
        restoreSavedBounds();
    }

    /**
     * Attempt to restore the saved visual location of the application window. There are these options:
     * <ul>
     * <li>no saved position found: use the default position/size</li>
     * <li>the saved bounds do not fit a screen AND the window was not maximized: show at the saved size
     * in the top left corner of the current screen, or at the default position/size if that doesn't fit</li>
     * <li>otherwise show the saved window configuration</li>
     * </ul>
     */
    private void restoreSavedBounds() {
        Rectangle bounds = config.getMainWindowBounds();
        if (!hasSavedBounds(bounds)) {
            logger.debug("No window size/position configuration found, opening at default size/postion ");
            showWindow(defaultBounds, JFrame.NORMAL);
            return;
        }

        logger.debug("Saved size/position: " + bounds);
        // A maximized window is restored with its saved bounds even when they are off-screen.
        // Those bounds are only the size it returns to when un-maximized.
        if (isWithinAnyScreen(bounds) || config.getMainWindowExtendedState() == JFrame.MAXIMIZED_BOTH) {
            logger.debug("Restoring main window to stored size/position");
            showWindow(bounds, config.getMainWindowExtendedState());
            return;
        }

        Rectangle topLeftRectangle = topLeftBoundsOnCurrentScreen(bounds);
        logger.debug("Adjusted position at top left of current screen is: " + topLeftRectangle);
        if (fitsCurrentScreen(topLeftRectangle)) {
            logger.debug("Opening on current screen at saved size in top left of current screen");
            showWindow(topLeftRectangle, JFrame.NORMAL);
        } else {
            logger.debug("Opening at default position, saved size didn't fit");
            showWindow(defaultBounds, JFrame.NORMAL);
        }
    }

    /**
     * Bounds are set before the extended state, so they are the normal bounds the frame returns to
     * when it leaves maximized.
     */
    private void showWindow(Rectangle bounds, int extendedState) {
        logger.info("Main windows set to " + bounds.width + "x" + bounds.height +
            " at (" + bounds.x + "," + bounds.y + ") extendedState: " + extendedState);
        frame.setBounds(bounds);
        frame.setExtendedState(extendedState);
        frame.setVisible(true);
    }

    private void registerResizeListener() {
        frame.addComponentListener(this);
    }

    /**
     * Restores the master detail divider. Its location is saved as an absolute value whenever it changes.
     */
    private void setupMainDivider() {
        masterDetailSplitPane.addPropertyChangeListener("dividerLocation", (PropertyChangeEvent evt) -> saveMainDivider());

        // -1 means no location has been saved, so the split pane's own layout is kept.
        int masterDetailPos = config.getMasterDetailLocation(-1);
        if (masterDetailPos != -1) {
            // Keep the divider at least at the minimum location.
            masterDetailSplitPane.setDividerLocation(Math.max(minDividerLocation, masterDetailPos));
        }
    }

    private void saveMainDivider() {
        config.setMasterDetailLocation(masterDetailSplitPane.getDividerLocation());
    }

    /**
     * Restores the divider of the overview page. The position is saved as the distance from the
     * right edge of the window.
     */
    private void setupOverviewDivider() {
        overviewSplitPane.addPropertyChangeListener("dividerLocation", (PropertyChangeEvent evt) -> saveOverviewDivider());

        int position = config.getOverviewWidth(-1);
        if (position != -1) {
            // Example: a frame 1200 wide and a saved distance of 300 give a divider at 900. The
            // right pane keeps its width when the window size differs between sessions.
            int dividerPos = frame.getWidth() - position;
            logger.debug("Setting position of overview divider to " + dividerPos + ", saved pos was " + position);
            overviewSplitPane.setDividerLocation(dividerPos);
        }
    }

    private void saveOverviewDivider() {
        // The inverse of setupOverviewDivider: it stores the right pane's width, not the divider
        // location.
        int width = frame.getWidth() - overviewSplitPane.getDividerLocation();
        logger.debug("Saving overview pane position of " + width);
        config.setOverviewWidth(width);
    }

    private void setupGraphDivider() {
        // The graph split pane is optional. Without it nothing is restored or saved.
        if (overviewGraphSplitPane == null) {
            return;
        }
        overviewGraphSplitPane.addPropertyChangeListener("dividerLocation", (PropertyChangeEvent evt) ->
            config.setOverviewGraphWidth(overviewGraphSplitPane.getDividerLocation()));

        int position = config.getOverviewGraphWidth(-1);
        if (position != -1) {
            overviewGraphSplitPane.setDividerLocation(position);
        }
    }
    
    /**
     * Restores the divider of the site structure section on the overview page.
     */
    private void setupSiteStructureDivider() {
        siteStructureSplitPane.addPropertyChangeListener("dividerLocation", (PropertyChangeEvent evt) ->
        	config.setOverviewSiteStructureHeight(siteStructureSplitPane.getDividerLocation()));

        int position = config.getOverviewSiteStructureHeight(-1);
        if (position != -1) {
        	siteStructureSplitPane.setDividerLocation(position);
        }
    }
}
