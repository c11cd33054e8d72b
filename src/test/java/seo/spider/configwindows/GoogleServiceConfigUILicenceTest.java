/*
 * Builds the Search Console window's row-limit and search-type tabs through openWindow and checks
 * when their spinners and toggle buttons are locked. A free config always gets locked tabs. A
 * licensed config gets them only once the coordinator is paused and merged data is passed. Locked
 * tabs carry an HtmlPane notice and unlocked ones have none. A third test lays out the analytics
 * window at its preferred size and checks that no button extends below the bottom of its row.
 */
package seo.spider.configwindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.configwindows.google.analytics.GoogleAnalyticsConfigUI;
import seo.spider.configwindows.google.service.GoogleServiceRowLimitTab;
import seo.spider.configwindows.google.service.GoogleServiceSearchTypeTab;
import seo.spider.googleanalytics.GoogleAnalyticsService;
import seo.spider.results.ResultsManager;
import seo.spider.ui.HtmlPane;
import seo.spider.ui.UIStateCoordinator;

/**
 * The Search Console / Analytics option tabs: locked for free users, and for licensed
 * users while a paused crawl holds merged data.
 */
class GoogleServiceConfigUILicenceTest {

    @BeforeAll
    static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void freeUserGetsLockedTabsWithANotice() {
        SpiderConfig free = new SpiderConfig(new PersistentConfig(), false);
        // Free tabs are locked even without merged data.
        List<JComponent> views = openWindow(free, new UIStateCoordinator(null), false);

        for (JComponent view : views) {
            // Every spinner and toggle button in the view is disabled.
            assertTrue(controls(view).stream().noneMatch(Component::isEnabled));
            assertEquals(1, ConfigTabsLicenceTest.find(view, HtmlPane.class).size());
        }
    }

    @Test
    void licensedUserIsLockedOnlyWhilePausedWithMergedData() {
        SpiderConfig licensed = new SpiderConfig(new PersistentConfig(), true);
        UIStateCoordinator state = new UIStateCoordinator(null);

        List<JComponent> views = openWindow(licensed, state, true);
        for (JComponent view : views) {
            // Only toggle buttons are checked for being enabled here; the spinner is exercised
            // through its value below.
            assertTrue(ConfigTabsLicenceTest.find(view, JToggleButton.class).stream().allMatch(Component::isEnabled));
            assertTrue(ConfigTabsLicenceTest.find(view, HtmlPane.class).isEmpty());
        }
        // The row limit spinner writes through to the Search Console settings.
        JSpinner limit = ConfigTabsLicenceTest.find(views.get(0), JSpinner.class).get(0);
        limit.setValue(5000);
        assertEquals(5000, licensed.getGSCConfig().getGeneral().getMaxResults());

        // Pausing alone does not change the views already built. A fresh window is opened with
        // merged data, and its new tabs are the ones checked.
        state.setPaused();
        for (JComponent view : openWindow(licensed, state, true)) {
            assertTrue(controls(view).stream().noneMatch(Component::isEnabled));
            assertFalse(ConfigTabsLicenceTest.find(view, HtmlPane.class).isEmpty());
        }
    }

    @Test
    void accountButtonsAreAllShownInTheWindow() {
        SpiderConfig licensed = new SpiderConfig(new PersistentConfig(), true);
        GoogleAnalyticsConfigUI window = new GoogleAnalyticsConfigUI(new GoogleAnalyticsService(licensed), licensed,
                new ResultsManager(licensed), new UIStateCoordinator(null), null);
        // With no frame shown, nothing sizes or lays out the window, so the test does both itself
        // before reading button bounds.
        window.setSize(window.getPreferredSize());
        layOut(window);

        for (JButton button : ConfigTabsLicenceTest.find(window, JButton.class)) {
            Container row = button.getParent();
            // The bottom edge of each button must lie within its parent's height.
            assertTrue(button.getY() + button.getHeight() <= row.getHeight(), button.getText() + " is cut off");
        }
    }

    /**
     * Each container is laid out before its children, so the children already have their sizes
     * when their own layout runs.
     */
    private static void layOut(Container container) {
        container.doLayout();
        for (Component c : container.getComponents()) {
            if (c instanceof Container) {
                layOut((Container) c);
            }
        }
    }

    private static List<JComponent> openWindow(SpiderConfig config, UIStateCoordinator state, boolean mergedData) {
        GoogleServiceRowLimitTab general = new GoogleServiceRowLimitTab(config.getGSCConfig().getGeneral(), 1000000);
        GoogleServiceSearchTypeTab dates = new GoogleServiceSearchTypeTab(config.getGSCConfig().getDateRange());
        // The window is built only for its effect on the tabs passed in; the test then reads the
        // tabs' own components.
        new GoogleServiceConfigUI("Search Console", Arrays.asList(general, dates), config, state, mergedData);
        return Arrays.asList(general.getComponent(), dates.getComponent());
    }

    private static List<Component> controls(Container view) {
        // A new list, so adding the toggle buttons leaves find's result untouched.
        List<Component> controls = new ArrayList<>(ConfigTabsLicenceTest.find(view, JSpinner.class));
        controls.addAll(ConfigTabsLicenceTest.find(view, JToggleButton.class));
        return controls;
    }
}
