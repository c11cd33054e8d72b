/*
 * Mirrors the dimension filter's query text into the Search Console config on every document
 * change, so the stored filter follows each keystroke.
 */
package seo.spider.configwindows.google.searchconsole;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterTextListener
implements DocumentListener {
    final DimensionFilterConfig owner;

    FilterTextListener(DimensionFilterConfig owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Reads the whole field text rather than the event's edit, so insertions, removals and
        // attribute changes all take the same path.
        this.owner.config.setSearchQueryFilter(this.owner.filterField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.owner.config.setSearchQueryFilter(this.owner.filterField.getText());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        this.owner.config.setSearchQueryFilter(this.owner.filterField.getText());
    }
}
