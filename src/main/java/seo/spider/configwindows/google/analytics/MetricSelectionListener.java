/*
 * Listens to the metric checkbox tree. It turns down selection lists that grow too long and stores
 * each new selection in the panel's analytics config. The shown status is refreshed after both
 * steps.
 */
package seo.spider.configwindows.google.analytics;

import java.util.Iterator;
import java.util.List;

import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaders;
import seo.spider.jcheckboxtree.CheckBoxTreeListener;

class MetricSelectionListener
implements CheckBoxTreeListener {
    final GoogleAnalyticsConfigUI panel;

    MetricSelectionListener(GoogleAnalyticsConfigUI panel) {
        this.panel = panel;
    }

    /**
     * A list of 30 or more items brings up a warning and yields false; the status refresh runs
     * either way.
     */
    @Override
    public boolean confirmChange(List newMetricItems) {
        boolean valid = true;
        if (newMetricItems.size() > 29) {
            GoogleAnalyticsConfigUI.showWarning("Can only select a maximum of " + 30 + " metric items");
            valid = false;
        }
        this.panel.updateSelectionStatus();
        return valid;
    }

    /**
     * Every item must be a GAColumnHeader. Each one is passed through copyOf into a fresh header
     * set, and that set replaces the config's user-selected metrics.
     */
    @Override
    public void onSelectionChanged(List newMetricCheckBoxItems) {
        GAColumnHeaders headers = new GAColumnHeaders();
        Iterator it = newMetricCheckBoxItems.iterator();
        while (it.hasNext()) {
            GAColumnHeader columnHeader = (GAColumnHeader)it.next();
            headers.addHeader(GAColumnHeader.copyOf(columnHeader));
        }
        this.panel.gaConfig.setUserSelectedMetrics(headers);
        this.panel.updateSelectionStatus();
    }
}
