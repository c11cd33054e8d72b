/*
 * Resets the config's user-chosen metrics when the apply action fires, then resyncs the metric
 * tree and the selection status.
 */
package seo.spider.configwindows.google.analytics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener
implements ActionListener {
    final GoogleAnalyticsConfigUI panel;

    ApplyActionListener(GoogleAnalyticsConfigUI panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        this.panel.gaConfig.resetUserSelectedMetrics();
        // The tree is refilled only after the reset has run.
        this.panel.metricTree.setSelectedItems(this.panel.getSelectedMetrics());
        this.panel.updateSelectionStatus();
    }
}
