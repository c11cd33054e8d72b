package seo.spider.configwindows.google.service;

import java.util.Calendar;

/**
 * A start and end date that a date range tab edits.
 */
public interface DateRangeSource {
    Calendar getStartDate();

    void setStartDate(Calendar startDate);

    Calendar getEndDate();

    void setEndDate(Calendar endDate);
}
