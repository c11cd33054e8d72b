/*
 * Base for right-aligned Swing table renderers that pass each non-null cell value through the
 * subclass's formatValue before DefaultTableCellRenderer shows it. The usage string is carried
 * only so that a formatting failure can be logged with its context.
 */
package seo.spider.columndata;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Common logic for cell renderers that format decimal values. */
public abstract class DecimalPlacesCellRenderer extends DefaultTableCellRenderer {

    private static final Logger logger = LogManager.getLogger(DecimalPlacesCellRenderer.class);

    private static final long serialVersionUID = 1L;

    /**
     * Usage tag given at construction; it is read only by the failure log in setValue.
     */
    private final String mUsage;

    protected DecimalPlacesCellRenderer(String pUsage) {
        super();
        mUsage = pUsage;
        setHorizontalAlignment(JLabel.RIGHT);
    }

    protected abstract Object formatValue(Object value);

    @Override
    protected void setValue(Object value) {

        // A null value skips formatting and goes to the superclass unchanged, which renders it as
        // empty text.
        if (value != null) {
            try {
                value = formatValue(value);
            } catch (IllegalArgumentException e) {
                logger.fatal("Illegal argument exception for object: '" + value + "', class: '" + value.getClass()
                        + "'" + "', usage: '" + mUsage + "'");
                throw e;
            }
        }

        super.setValue(value);
    }

}
