package seo.spider.configwindows.google.service;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * The date range the service is queried for. Each date is stored as soon as it changes.
 */
public class GoogleServiceSearchTypeTab implements GoogleServiceFilterTab {

    private final JSpinner startSpinner;
    private final JSpinner endSpinner;
    private final JComponent view;

    public GoogleServiceSearchTypeTab(DateRangeSource dateRange) {
        startSpinner = createDateSpinner(dateRange.getStartDate());
        startSpinner.addChangeListener(e -> dateRange.setStartDate(toCalendar(startSpinner)));
        endSpinner = createDateSpinner(dateRange.getEndDate());
        endSpinner.addChangeListener(e -> dateRange.setEndDate(toCalendar(endSpinner)));
        view = buildPanel();
    }

    private JComponent buildPanel() {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
        row.add(new JLabel("Start Date:"));
        row.add(startSpinner);
        row.add(new JLabel("End Date:"));
        row.add(endSpinner);
        return wrap(row);
    }

    private static JSpinner createDateSpinner(Calendar date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date.getTime(), null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        return spinner;
    }

    /**
     * A new Calendar each time, since the range keeps the one it is given.
     */
    private static Calendar toCalendar(JSpinner spinner) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date) spinner.getValue());
        return calendar;
    }

    /**
     * Row 0 is left free for the notice GoogleServiceConfigUI may add at "1, 0, 2, 0".
     */
    private static JComponent wrap(JComponent content) {
        double[][] size = {{ZoomScaler.scale(5), TableLayout.FILL, ZoomScaler.scale(5)},
                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
        JPanel panel = new JPanel(new TableLayout(size));
        panel.add(content, "1, 1");
        return panel;
    }

    @Override
    public JComponent getComponent() {
        return view;
    }

    @Override
    public String getTitle() {
        return "Date Range";
    }

    @Override
    public String getDescription() {
        return "Dates to fetch data for";
    }

    @Override
    public void setTabEnabled(boolean enabled) {
        startSpinner.setEnabled(enabled);
        endSpinner.setEnabled(enabled);
    }
}
