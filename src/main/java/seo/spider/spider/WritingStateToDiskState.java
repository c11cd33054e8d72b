/*
 * Serializes the current crawl to the given file when the state is activated, then hands the owner
 * the next state. onActivate opens one object stream, lets writeState put down a version number
 * followed by the sections that version allows, and reports the outcome to the start data's
 * listener: a LoadedResource with the file paths on success, an EncodedString message on failure.
 * Progress goes to the same listener as StateStoreUpdateData notes, with a completed and total
 * count while the URLs are written. Whatever the outcome, the next state is PausedState if URLs
 * were waiting in the queue, otherwise CrawlIdleState.
 */
package seo.spider.spider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.io.UrlListItem;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderResults;
import seo.spider.time.StopWatch;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.utils.updatechecker.SoftwareVersion;
import uk.co.mivotor.utils.utils.NumberFormat;

/**
 * Writes the crawl to a file in the order ReadingStateFromDiskState reads it, then goes back to
 * the paused state when URLs still wait, otherwise to the crawl idle state.
 */
public class WritingStateToDiskState extends SpiderState {

    private static final Logger logger = LogManager.getLogger(WritingStateToDiskState.class.getName());

    private final SpiderStateData context;
    private final File file;

    public WritingStateToDiskState(SpiderCallbacks owner, SpiderStateData context, File file) {
        super(owner, "SpiderWritingStateToDiskState");
        this.context = context;
        this.file = file;
    }

    @Override
    public void onEnter() {
        logger.info("Writing state to file '" + file + "'");
    }

    @Override
    public void onActivate() {
        SpiderListener listener = context.getStartData().getContext();
        // Read before writing starts, so the next state depends on the queue as it stood when
        // saving began and not on whether the save worked.
        boolean paused = context.getQueue().hasWaitingUrls();
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // try-with-resources closes the file on both success and failure; FileOutputStream
        // truncates any existing file at this path first.
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            writeState(listener, out);
            out.flush();
            logger.info("Crawl file saved in: " + stopWatch.getResult().toString());
            listener.onLoadedResource(new LoadedResource(paused, file.getAbsolutePath(), file.getParent()));
        } catch (Exception e) {
            logger.warn("Crawl saving failed " + e.toString(), e);
            listener.onEncodedString(new EncodedString("Unable to save the crawl to " + file + ": " + e.getMessage()));
        }
        // Runs after either branch above, so a failed save does not leave the spider stuck in this
        // state.
        if (paused) {
            owner.handleResult(new PausedState(owner, context));
        } else {
            owner.handleResult(new CrawlIdleState(owner, context));
        }
    }

    private void writeState(SpiderListener listener, ObjectOutputStream out) throws Exception {
        listener.onStateStoreUpdate(new StateStoreUpdateData("Writing File Version"));
        // what follows depends on the version, as ReadingStateFromDiskState reads it
        double version = Double.parseDouble(new SoftwareVersion(UserAgentDefaults.getVersion()).getDisplayVersion());
        // Written first as a double because every later section is gated on it; the value is the
        // running version's display version parsed as a number, e.g. "7.2" gives 7.2, which passes
        // the 2.15, 4.0, 5.0 and 7.0 checks below.
        out.writeDouble(version);

        List<UrlListItem> siteUrls = context.getStartData().getUrls();
        out.writeInt(siteUrls.size());
        for (UrlListItem item : siteUrls) {
            // From 7.0 each start URL is written as its whole UrlListItem, before that as its
            // encoded URL string only.
            out.writeObject(version >= 7.0 ? item : item.getEncodedUrl());
        }

        // the reader discards the string pool, it is rebuilt from the URLs
        out.writeObject(null);

        listener.onStateStoreUpdate(new StateStoreUpdateData("Writing config"));
        out.writeObject(context.getStartData().getConfig().getPersistableState());

        listener.onStateStoreUpdate(new StateStoreUpdateData("Writing Performance Stats"));
        out.writeObject(context.performanceMonitor);

        listener.onStateStoreUpdate(new StateStoreUpdateData("URI Queue State"));
        out.writeObject(context.getQueue().getState());

        ResultsManager results = context.getStartData().getResults();
        SpiderResults store = results.getResultsStore();
        int total = store.urlMap.size();
        logger.info("Writing " + NumberFormat.DEV.format(total) + " urls");
        // The count goes before the URL objects so the reader knows how many objects to read back.
        out.writeInt(total);
        int current = 0;
        for (Iterator iterator = store.urlMap.values().iterator(); iterator.hasNext();) {
            out.writeObject((SpiderURL) iterator.next());
            current++;
            // One note per URL, e.g. the third of ten gives "Saving URI 3 of 10" with completed 3
            // and total 10.
            listener.onStateStoreUpdate(new StateStoreUpdateData("Saving URI " + NumberFormat.USER.format(current) + " of " + NumberFormat.USER.format(total), current, total));
        }
        out.writeObject(store.customSeoElements);
        // Each optional section is written only once the version reaches its threshold, and in
        // this fixed order, so a reader must apply the same thresholds to stay in step with the
        // stream.
        if (version >= 2.15) {
            out.writeObject(store.serializableResults);
        }
        if (version >= 4.0) {
            out.writeObject(store.gaMetrics);
        }
        if (version >= 5.0) {
            out.writeObject(store.gscResults);
        }
        if (version >= 7.0) {
            // Screenshots go last and are written by the screenshot store itself, which also
            // receives the listener.
            results.getScreenshots().writeScreenshots(listener, out);
        }
    }
}
