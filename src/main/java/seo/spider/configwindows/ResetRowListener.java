package seo.spider.configwindows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listener that turns one custom extractor config row back to it's defaults
 */
class ResetRowListener implements ActionListener {
    private final CustomExtractionRow row;
    final CustomExtractionConfigUI outerUi;

    public ResetRowListener(CustomExtractionConfigUI configUi, CustomExtractionRow row) {
        outerUi = configUi;
        this.row = row;
    }

    /**
     * Hands off to the row, which resets its stored extraction and shows it again with its
     * listeners removed.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        row.resetToDefaults();
    }
}
