/*
 * Tracks the browser library's IPC channels to show that the forms-authentication panel opens a
 * login browser when it joins a component hierarchy and closes it again when it leaves. The test
 * is skipped where rendering is not supported.
 */
package seo.spider.configwindows.authentication;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.spider.render.BrowserSupport;

class FormsAuthPanelTest {

    @Test
    void closingTheAuthenticationDialogDisposesItsLoginBrowser() {
        // Skips rather than fails when no browser can be started on this machine.
        assumeTrue(BrowserSupport.isRenderingSupported());
        // A concurrent set, because the channel listener may update it while the test thread reads
        // it.
        Set<Channel> open = ConcurrentHashMap.newKeySet();
        IPC.getInstance().addIPCChannelListener(new IPCChannelAdapter() {
            @Override
            public void onChannelAdded(Channel channel) {
                open.add(channel);
            }

            @Override
            public void onChannelRemoved(Channel channel) {
                open.remove(channel);
            }
        });
        JPanel panel = FormsAuthPanel.create(new SpiderConfig(new PersistentConfig(), false), null);

        // What showing and then closing the dialog does to the tab.
        panel.addNotify();
        // At least one channel opened, so a login browser was started.
        assertFalse(open.isEmpty());
        panel.removeNotify();

        // Every channel seen opening has since been removed.
        assertTrue(open.isEmpty());
    }
}
