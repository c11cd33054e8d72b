package seo.spider.google.searchconsole;

import uk.co.mivotor.utils.utils.Progress;

/**
 * Told of a query's progress and of its results; named results carry the reason the query ended
 * early.
 */
public interface SiteListener {
    void onProgress(Progress p);

    void onResults(GSCResults gscResults);

    void onNamedResults(GSCResults gscResults, String key);
}
