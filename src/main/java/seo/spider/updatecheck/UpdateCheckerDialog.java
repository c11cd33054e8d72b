/*
 * Shows the update checker's new-version message as a yes/no dialog and, on yes, opens in the
 * browser a URL built from the version and the buyNow flag. The callback from the update checker
 * hands showUpdateDialog to SwingExecutor rather than calling it directly.
 */
package seo.spider.updatecheck;

import java.awt.Component;

import javax.swing.JOptionPane;

import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.BrowserOpener;

import uk.co.mivotor.utils.swing.SwingExecutor;
import uk.co.mivotor.utils.updatechecker.UpdateCheckerUI;

public class UpdateCheckerDialog implements UpdateCheckerUI
{
    final private Component parent_;
    final private boolean buyNow;

    public UpdateCheckerDialog(final Component parent, final boolean buyNow) 
    {
        parent_ = parent;
        this.buyNow = buyNow;
    }
    
    @Override
    public void showNewVersionAvailableMessageToUser(final String title, final String message, final String version)
    {
        SwingExecutor.INSTANCE.execute(
                new Runnable() 
                { 
                    @Override
                    public void run()
                    { 
                        showUpdateDialog(title, message, version); 
                    } 
                });
        
    }
    
    public void showUpdateDialog(final String title, final String message, String version)
    {
        // Closing the dialog or answering no opens nothing; only YES_OPTION continues.
        if (JOptionPane.showConfirmDialog(parent_, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            final String url = SeoSpiderUrls.getUpdateCheckUrl(version, buyNow);
            BrowserOpener browseOpener = new BrowserOpener();
            browseOpener.openInBrowser(url);
        }
    }
}
