/*
 * Saves the website picked in the website tab's combo box whenever it fires an action while an
 * item is selected.
 */
package seo.spider.configwindows.google.searchconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebsiteSelectionListener
implements ActionListener {
    final WebsiteConfig owner;

    WebsiteSelectionListener(WebsiteConfig owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // An index of -1 means no list item is selected, so nothing is saved.
        if (this.owner.websiteBox.getSelectedIndex() != -1) {
            String website = (String)this.owner.websiteBox.getSelectedItem();
            WebsiteConfig.LOG.info("Setting website " + website);
            this.owner.saveWebsite(website);
        }
    }
}
