/*
 * Lays out the rendering tab's panel at its preferred size and checks that its first row holds the
 * crawler mode combo as its third component and has a non-zero height.
 */
package seo.spider.configwindows;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;

class RenderingTabTest {

    @BeforeAll
    static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void theCrawlerModeComboGetsARowOfItsOwn() {
        JPanel panel = new RenderingTab(new SpiderConfig(new PersistentConfig(), false)).buildPanel();
        // Without a frame nothing sizes the panel, so it is sized before doLayout.
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        JPanel modeRow = (JPanel) panel.getComponent(0);
        assertTrue(modeRow.getComponent(2) instanceof JComboBox);
        assertTrue(modeRow.getHeight() > 0);
    }
}
