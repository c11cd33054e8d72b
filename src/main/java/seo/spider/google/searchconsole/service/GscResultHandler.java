/*
 * Callback that receives either the converted rows of a query or an error message.
 */
package seo.spider.google.searchconsole.service;

import java.util.List;

public interface GscResultHandler {
    public void onRows(List rows);
    public void onError(String error);
}
