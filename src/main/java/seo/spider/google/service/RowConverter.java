package seo.spider.google.service;

import com.google.api.services.webmasters.model.ApiDataRow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import seo.spider.google.searchconsole.GSCUrlMetrics;

/**
 * Turns API response rows and dates into the forms the request code uses. A response without rows
 * gives an empty list.
 */
public class RowConverter {

    private RowConverter() {
    }

    /**
     * Search analytics rows grouped by page: the first key is the page URL.
     */
    public static List convert(List<ApiDataRow> rows) {
        List<GSCUrlMetrics> result = new ArrayList<>();
        if (rows != null) {
            for (ApiDataRow row : rows) {
                result.add(new GSCUrlMetrics(row.getKeys().get(0),
                        toInt(row.getClicks()),
                        toInt(row.getImpressions()),
                        row.getCtr() == null ? 0 : row.getCtr(),
                        row.getPosition() == null ? 0 : row.getPosition()));
            }
        }
        return result;
    }

    /**
     * The date as the APIs take it, yyyy-MM-dd.
     */
    public static String format(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /**
     * Core reporting rows, each a list of dimension values then metric values.
     */
    public static List<List<String>> toList(List<List<String>> rows) {
        List<List<String>> result = new ArrayList<>();
        if (rows != null) {
            for (List<String> row : rows) {
                result.add(new ArrayList<>(row));
            }
        }
        return result;
    }

    private static int toInt(Double value) {
        return value == null ? 0 : (int) Math.round(value);
    }
}
