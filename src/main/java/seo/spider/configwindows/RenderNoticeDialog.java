/*
 * Shows a two-button notice that rendering mode is not available, in one of two wordings. Both
 * public methods go through showMessage, which opens the rendering help page in a browser when the
 * user picks the second button.
 */
package seo.spider.configwindows;

import java.awt.Component;

import javax.swing.JOptionPane;

import seo.spider.ui.BrowserOpener;
import seo.spider.urls.SeoSpiderUrls;

import uk.co.mivotor.ui.strings.UiStrings;

public class RenderNoticeDialog {

    public static void showRenderNotice(final Component p_Parent) {
        showMessage(p_Parent, UiStrings.getCrawlerModeRenderNotSupportedMessage());
    }

    public static void showRenderDetails(final Component p_Parent) {
        showMessage(p_Parent, UiStrings.getCrawlerModeRenderNotSupportedCompatibilityMode());
    }

    private static void showMessage(final Component p_Parent, final String p_Message) {
        final Object[] options = new Object[] {"OK", "Tell Me More"};

        // showOptionDialog returns the index of the chosen option, so 1 means "Tell Me More". "OK"
        // gives 0 and closing the dialog gives a negative value, and in both cases nothing else
        // happens.
        if (JOptionPane.showOptionDialog(p_Parent, p_Message,
                UiStrings.getCrawlerModeRenderNotSupportedTitle(),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]) == 1) {

            final BrowserOpener browserOpener = new BrowserOpener();
            browserOpener.openInBrowser(SeoSpiderUrls.getRenderingUrl());
        }
    }
}
