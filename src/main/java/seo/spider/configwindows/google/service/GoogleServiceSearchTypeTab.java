/*
 * Shows two date spinners for the start and end of the range a Google service is queried for. Each
 * spinner's listener writes a new Calendar to the DateRangeSource as soon as its value changes.
 * The spinners step by day and show dates as yyyy-MM-dd; they have no bounds and do not check one
 * date against the other.
 */
package seo.spider.configwindows.google.service;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * The date range the service is queried for. Each date is stored as soon as it changes.
 */
public class GoogleServiceSearchTypeTab implements GoogleServiceFilterTab {

    private final JSpinner startSpinner;
    private final JSpinner endSpinner;
    private final JComponent view;

    public GoogleServiceSearchTypeTab(DateRangeSource dateRange) {
        startSpinner = createDateSpinner(dateRange.getStartDate());
        // The listener is added after the spinner is built, so the initial value is not written
        // back.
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
        return GoogleServiceRowLimitTab.wrap(row);
    }

    private static JSpinner createDateSpinner(Calendar date) {
        // Null bounds leave the date unlimited either way; DAY_OF_MONTH is the field the arrows
        // step when none is selected in the editor.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date.getTime(), null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        return spinner;
    }

    /**
     * A new Calendar each time, since the range keeps the one it is given.
     */
    private static Calendar toCalendar(JSpinner spinner) {
        // Uses the default time zone and locale, keeping the spinner's time of day as well as its
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date) spinner.getValue());
        return calendar;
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
        // Only the spinners change; the labels stay enabled.
        startSpinner.setEnabled(enabled);
        endSpinner.setEnabled(enabled);
    }
}
