/*
 * Renderer that formats values to two decimal places and is shared per usage string. getInstance
 * caches one instance per key in a static map, and formatValue hands each value to
 * DoubleDisplay.formatTwoDp.
 */
package seo.spider.columndata;

import java.util.HashMap;
import java.util.Map;

import uk.co.mivotor.utils.ui.DoubleDisplay;

public class TwoDecimalPlacesCellRenderer extends DecimalPlacesCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by usage string, one renderer per key; the raw Map type is why get needs the cast
     * below.
     */
    private static final Map instances = new HashMap<String, TwoDecimalPlacesCellRenderer>();

    private TwoDecimalPlacesCellRenderer(String pUsage) {
        super(pUsage);
    }

    public static DecimalPlacesCellRenderer getInstance(String pUsage) {

        TwoDecimalPlacesCellRenderer cellRenderer = (TwoDecimalPlacesCellRenderer) instances.get(pUsage);

        // The first request for a key builds and stores the renderer, and later requests with an
        // equal string get that same object.
        if (cellRenderer == null) {
            cellRenderer = new TwoDecimalPlacesCellRenderer(pUsage);
            instances.put(pUsage, cellRenderer);
        }

        return cellRenderer;
    }

    @Override
    protected Object formatValue(Object value) {
        return DoubleDisplay.formatTwoDp(value);
    }

}
