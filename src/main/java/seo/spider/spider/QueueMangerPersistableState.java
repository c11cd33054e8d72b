/*
 * Serializable snapshot of the crawl queue, holding waiting, active and done URLs keyed by encoded
 * URL, plus a map from each URL to its root URL. The constructor seeds the waiting map with the
 * configured start URLs, each its own root. readObject upgrades snapshots written with the older
 * set fields, and resolveRoots then gives a root to every URL still lacking one.
 */
package seo.spider.spider;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.data.SpiderURL;
import seo.spider.io.UrlListItem;

public class QueueMangerPersistableState implements Serializable {

    private static final long serialVersionUID = 1L;

    @Deprecated
    public Set mWaiting = new HashSet();

    @Deprecated
    public Set mActive = new HashSet();

    @Deprecated
    public Set mDone = new HashSet();

    /**
     * Maps each encoded URL to the encoded root URL it belongs to; start URLs map to themselves.
     */
    public Map mRootMap = new HashMap();

    public Map mWaitingMap = new HashMap();
    public Map mActiveMap = new HashMap();
    public Map mDoneMap = new HashMap();

    public QueueMangerPersistableState(List configuredUrls) {
        Iterator it = configuredUrls.iterator();
        while (it.hasNext()) {
            String encodedUrl = (String)it.next();
            QueueURL queueUrl = new QueueURL(encodedUrl, 0);
            this.mWaitingMap.put(encodedUrl, queueUrl);
            this.mRootMap.put(encodedUrl, encodedUrl);
        }
    }

    private void readObject(ObjectInputStream in) {
        try {

        	in.defaultReadObject();
            // Maps missing from an older stream deserialize as null, so each is rebuilt here;
            // waiting and active entries are keyed by their getUrl value.
            if (mRootMap == null) {
                mRootMap = new HashMap();
            }

            if (mWaitingMap == null) {
                mWaitingMap = new HashMap();
                // Convert previous collection to the map
                Iterator i = mWaiting.iterator();
                while (i.hasNext()) {
                    QueueURL url =  (QueueURL) i.next();
                    mWaitingMap.put(url.getUrl(), url);
                }
            }

            if (mActiveMap == null) {
                mActiveMap = new HashMap();
                //Convert previous collection
                Iterator i = mActive.iterator();
                while (i.hasNext()) {
                    SpiderURL url = (SpiderURL) i.next();
                    mActiveMap.put(url.getUrl(), url);
                }
            }

            /*
             * mDone used to be a set of strings, now we use a map of URLs.
             * All converted entries share a single placeholder URL as the value.
             */
            if (mDoneMap == null) {
                SpiderURL url = new SpiderURL("");
                mDoneMap = new HashMap();
                Iterator i = mDone.iterator();
                while (i.hasNext()) {
                    mDoneMap.put((String) i.next(), url);
                }
            }

        } catch (Throwable t) {
            // Any failure, including checked IOException or ClassNotFoundException, propagates
            // unchanged through rethrow, although readObject declares no exceptions.
            throw rethrow(t);
        }
    }

    /**
     * Gives an unmapped url the first root whose SiteUrlMatcher matches it, else roots.get(0); for
     * roots [a, b] where only b matches, url maps to b. The roots list must not be empty when a
     * fallback is needed.
     */
    private void resolveRoot(String url, List roots) {
        if (!mRootMap.containsKey(url)) {
            boolean matched = false;
            SpiderInternalURLConfig siuc = new SpiderInternalURLConfig();

            for (String root : (List<String>) roots) {
                if (new SiteUrlMatcher(siuc, root).matchesEncodedUrl(url)) {
                    matched = true;
                    mRootMap.put(url, root);
                    break;
                }
            }

            // Fall back to the first root if none matched
            if (!matched) {
                mRootMap.put(url, roots.get(0));
            }
        }
    }

    public void resolveRoots(List rootUrls) {
       // Root items are reduced to their encoded URLs before the waiting, done and active URLs are
       // resolved.
       List roots =  (List) ((List<UrlListItem>) rootUrls).stream().map(UrlListItem::getEncodedUrl).collect(Collectors.toList());

        // waiting
        for (QueueURL url : (Collection<QueueURL>) mWaitingMap.values()) {
            resolveRoot(url.getUrl(), roots);
        }

        // done
        for (String url : (Set<String>) mDoneMap.keySet()) {
            resolveRoot(url, roots);
        }

        // active
        for (String url : (Set<String>) mActiveMap.keySet()) {
            resolveRoot(url, roots);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
