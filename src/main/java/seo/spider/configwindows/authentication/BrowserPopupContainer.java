/*
 * Shows each popup opened by the login browser in its own dialog, built on the Swing event thread.
 * The dialog and the popup browser share one lifetime. Closing the window disposes the browser
 * through a window listener, and disposing the browser disposes the dialog.
 */
package seo.spider.configwindows.authentication;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class BrowserPopupContainer implements PopupContainer {

    private final Component parent;

    BrowserPopupContainer(final Component parent) {
        this.parent = parent;
    }

    @Override
    public void insertBrowser(final Browser browser, final Rectangle initialBounds) {
        // Deferred to the Swing event thread, because Swing components must be created and shown
        // there.
        SwingUtilities.invokeLater(() -> showPopup(browser, initialBounds));
    }

    private void showPopup(final Browser browser, final Rectangle initialBounds) {
        BrowserView browserView = new BrowserView(browser);
        browserView.setPreferredSize(initialBounds.getSize());

        // The empty options array leaves the pane with no buttons, so the window's close control
        // is how it is dismissed.
        JOptionPane pane = new JOptionPane(browserView, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION,
                null, new Object[] {}, null);

        JDialog dialog = pane.createDialog(parent, "Popup");
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new PopupWindowListener(this, browser));
        // The dialog is disposed whenever the popup browser is disposed, including when the window
        // listener disposes it.
        browser.addDisposeListener(event -> dialog.dispose());
        dialog.setVisible(true);
    }
}
