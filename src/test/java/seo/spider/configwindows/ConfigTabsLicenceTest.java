/*
 * Builds the configuration tabs for a free and a licensed SpiderConfig and inspects the Limits
 * tab's controls without a window. find collects them by type, and the other UI tests reuse it.
 * For a free config every spinner and check box there is disabled and the total limit reads 500.
 * For a licensed config the first check box switches the total limit and enables its spinner,
 * while the spinner's number is kept as a separate setting. A third test drives the URL rewriting
 * rule table model, which only accepts edits when it is built with true.
 */
package seo.spider.configwindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.ui.SpiderMode;
import seo.spider.ui.UIModeConfig;

/**
 * The Limits tab of the spider configuration and its licence gate, built without a window:
 * Swing panels need no display, only frames and dialogs do.
 */
public class ConfigTabsLicenceTest {

    @BeforeAll
    static void headless() {
        // Set before any test builds a component, so the tests also run on machines without a
        // display.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void freeUserCannotChangeTheCrawlLimits() {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), false);
        Container limits = limitsTab(config);

        // The free version crawls at most 500 URLs, and none of the limit rows can be changed.
        assertTrue(config.getCrawlConfig().isLimitSearchTotal());
        assertEquals(500, config.getCrawlConfig().getSearchTotalLimit());
        // The first spinner in depth-first order is the total limit, and it shows the same 500.
        assertEquals(500, find(limits, JSpinner.class).get(0).getValue());
        for (JSpinner spinner : find(limits, JSpinner.class)) {
            assertFalse(spinner.isEnabled());
        }
        for (JCheckBox box : find(limits, JCheckBox.class)) {
            assertFalse(box.isEnabled());
        }
    }

    @Test
    void licensedUserSwitchesTheTotalLimitOnAndSetsIt() {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        SpiderCrawlConfig crawl = config.getCrawlConfig();
        Container limits = limitsTab(config);
        // The tests rely on the total-limit row's check box and spinner coming first in the tab.
        JCheckBox totalBox = find(limits, JCheckBox.class).get(0);
        JSpinner totalSpinner = find(limits, JSpinner.class).get(0);

        assertFalse(crawl.isLimitSearchTotal());
        assertTrue(totalBox.isEnabled());
        assertFalse(totalSpinner.isEnabled());

        // doClick fires the box's listeners as a user click would, and those listeners write
        // through to the crawl config.
        totalBox.doClick();
        assertTrue(crawl.isLimitSearchTotal());
        assertTrue(totalSpinner.isEnabled());

        // The number and the switch are separate settings: setting the number keeps the switch,
        // and switching off keeps the number.
        totalSpinner.setValue(2000);
        assertEquals(2000, crawl.getSearchTotalLimit());
        assertTrue(crawl.isLimitSearchTotal());

        totalBox.doClick();
        assertFalse(crawl.isLimitSearchTotal());
        assertFalse(totalSpinner.isEnabled());
        assertEquals(2000, crawl.getSearchTotalLimit());
    }

    @Test
    void freeUserCannotEditUrlRewritingRules() {
        SpiderConfig free = new SpiderConfig(new PersistentConfig(), false);
        // Built with false: addRow still adds row 0, but no cell of it can be edited.
        ConfigListTableModel locked = new ConfigListTableModel(free.getPersistableState().mUrlReWritingConfig, false);
        locked.addRow();
        assertFalse(locked.isCellEditable(0, 0));

        SpiderConfig licensed = new SpiderConfig(new PersistentConfig(), true);
        // The assertions below show that the model's rows live in this same list: one addRow gives
        // size 1, and removeRow(0) empties it.
        List rules = licensed.getPersistableState().mUrlReWritingConfig.getRegexRules();
        ConfigListTableModel model = new ConfigListTableModel(licensed.getPersistableState().mUrlReWritingConfig, true);
        model.addRow();
        assertTrue(model.isCellEditable(0, 1));
        model.setValueAt("\\?sid=.*", 0, 0);
        // An empty replacement, so the pattern's match would be removed from URLs.
        model.setValueAt("", 0, 1);
        assertEquals("\\?sid=.*", model.getValueAt(0, 0));
        assertEquals(1, rules.size());
        model.removeRow(0);
        assertTrue(rules.isEmpty());
    }

    private static Container limitsTab(SpiderConfig config) {
        // The tab is looked up by its title, so renaming the tab breaks these tests.
        JTabbedPane tabs = (JTabbedPane) new ConfigTabs(config, new UIModeConfig(SpiderMode.SPIDER)).getComponent();
        return (Container) tabs.getComponentAt(tabs.indexOfTab("Limits"));
    }

    /** Every component of the type inside the container, depth first. */
    public static <T> List<T> find(Container container, Class<T> type) {
        // Searches depth first, and a component that matches is not searched further. For example,
        // looking for JSpinner returns each spinner but not the text fields inside it.
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
