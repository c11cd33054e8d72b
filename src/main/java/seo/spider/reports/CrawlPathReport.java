/*
 * Writes a grid report tracing the crawl path back from one target url, level by level, towards
 * level 0. writeLevels starts with the target. For each url in the current set, findInlinks looks
 * it up in the results store's urlMap and writes a row for every link on its record whose source
 * sits exactly one level lower. The sources written form the next set. writeLinkRow filters each
 * link through isAtLevel and fills the Status cells from the destination via addStatusColumns.
 * Each pass moves down one level, so the loop ends once level 0, or an unknown url, yields no
 * sources; completedLevels and maxLevel turn the passes into progress updates.
 */
package seo.spider.reports;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.CSSLink;
import seo.spider.data.CanonicalLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

/**
 *   Reports the links at each level of the crawl path leading to a url.
 */
public class CrawlPathReport extends AbstractReportWriter {

    private static final Logger logger = LogManager.getLogger(CrawlPathReport.class.getName());

    /**
     * Store reporting context
     */
    private final ReportContext context;

    /*
     * Used to create an approximate progress
     */
    private int completedLevels;
    /**
     * -1 means not yet known. findInlinks sets it from the level of the first url it finds, which
     * is the report target, so it equals the number of passes expected to produce rows.
     */
    private int maxLevel;

    /**
     *  Constructor
     * Pass in details required for making report, including reporting progress.
     */
    public CrawlPathReport(ReportContext context) {
        // The title embeds the target's display url.
        super(
                "Crawl Path Report for " + context.getUrl().getDisplayUrl(),
                context.getOutputFile(),
                context.getListener()
        );
        this.context = context;
        completedLevels = 0;
        maxLevel = -1;
    }

    /**
     *  Write heading then crawl from target writing links at each level
     */
    @Override
    protected void writeBody(GridFileWriter gfw) {
        // Headings go first so the level rows below line up under the nine columns.
        writeColumnHeadings(gfw);
        writeLevels(gfw);
    }


    /**
     * Write column headings
     */
    @SneakyThrows
    private void writeColumnHeadings(GridFileWriter gfw) {
        // This order must match the fields built in writeLinkRow, where addStatusColumns supplies
        // Status Code and Status just before Follow.
        List headings = new LinkedList();
        headings.add("Level");
        headings.add("Type");
        headings.add("Source");
        headings.add("Destination");
        headings.add("Alt Text");
        headings.add("Anchor");
        headings.add("Status Code");
        headings.add("Status");
        headings.add("Follow");
        gfw.writeColumnHeadings(headings);
    }

    /**
     * Write required Status Code and Status columns
     */
    private void addStatusColumns(String url, List headings) {
        // A destination missing from urlMap still gets two blank cells, so every row keeps nine
        // columns.
        SpiderURL target = (SpiderURL) context.getResults().getResultsStore().urlMap.get(url);
        if (target == null) {
            headings.add("");
            headings.add("");
        } else {
            headings.add(Integer.toString(target.getResponseCode()));
            headings.add(target.getResponseMessage());
        }
    }

    /**
     * Returns the sources of the links it wrote, which become the urls to trace on the next pass.
     * An empty set means the url is unknown, is at level 0 or below, or has no link source at the
     * level below. The HashSet drops duplicate sources, so a page that links in several times is
     * traced once.
     */
    Set findInlinks(GridFileWriter gfw, String url) {

        // Sources of the inlinks found at the target level
        HashSet urlsAtTargetLevel = new HashSet();

        // Get the required url that we are working on
        SpiderURL urlO = (SpiderURL) context.getResults().getResultsStore().urlMap.get(url);
        logger.debug("Looking at inlinks for " + urlO);
        if (urlO == null) {
            logger.warn("Target URL not found in results " + url);

        } else {
            // Only the first call sees -1, and writeLevels makes that call for the target url, so
            // maxLevel becomes the target's level.
            if (maxLevel == -1) {
                maxLevel = urlO.getLevel();
            }

            if (urlO.getLevel() <= 0) {
                logger.debug("Found a root url, ie at level 0 " + url);
            } else {
                // Only links whose source is exactly one level shallower are written. For example,
                // a url at level 3 keeps sources at level 2 and skips sources at any other level.
                int targetLevel = urlO.getLevel() - 1;
                logger.debug("Looking for inlinks at level " + targetLevel + " for url " + url);

                // Links can be found in the anchor tag hrefs
                for (HyperLink link : urlO.getResultsList()) {
                    // Hyperlinks carry alt text, anchor text and a follow flag, and images carry
                    // only alt text; the other link types below pass empty strings for those
                    // cells.
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "HREF", link.getSource(), link.getDestination(), link.getDisplaySource(), link.getDisplayDestination(), link.getAltText(), link.getLinkText(), link.isFollow() ? "true" : "false");
                }

                // links can be found in css
                for (CSSLink link : urlO.getResultsCssLinks()) {
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "CSS", link.getSource(), link.getDestination(), link.getDisplaySource(), link.getDisplayDestination(), "", "", "");
                }

                // Check images
                for (Image image : urlO.getResultsImageLinks()) {
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "IMG", image.getSource(), image.getDestination(), image.getDisplaySource(), image.getDisplayDestination(), image.getAltText(), "", "");
                }

                // Check JavaScript
                for (JSLink link : urlO.getResultsJsLinks()) {
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "JS", link.getSource(), link.getDestination(), link.getDisplaySource(), link.getDisplayDestination(), "", "", "");
                }

                // Check SWF
                for (SWFLink link : urlO.getResultsSwfLinks()) {
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "SWF", link.getSource(), link.getDestination(), link.getDisplaySource(), link.getDisplayDestination(), "", "", "");
                }

                // Check canonical
                for (CanonicalLink link : urlO.getResultsCanonicalLinks()) {
                    writeLinkRow(gfw, url, urlsAtTargetLevel, targetLevel, "CANONICAL", link.getSource(), link.getDestination(), link.getDisplaySource(), link.getDisplayDestination(), "", "", "");
                }
            }
        }
        return urlsAtTargetLevel;
    }


    /**
     * Writes one row when the link's source is at targetLevel and records that source for the next
     * pass. The Level cell holds the source's level, and the Source and Destination cells hold
     * display forms, while the raw destination is used for the status lookup.
     */
    @SneakyThrows
    private void writeLinkRow(GridFileWriter gfw, String url, Set urlsAtTargetLevel,
                                int targetLevel, String type, String source,
                                String destination, String shortSource, String shortDestination,
                                String altText, String anchorText, String follow) {
        // Filter to make sure we are at the target level.
        if (isAtLevel(url, source, targetLevel)) {

            // Write inlink to level
            List fields = new LinkedList();
            fields.add(Integer.toString(targetLevel));
            fields.add(type);
            fields.add(shortSource);
            fields.add(shortDestination);
            fields.add(altText);
            fields.add(anchorText);
            addStatusColumns(destination, fields);
            fields.add(follow);
            gfw.writeValueLine(fields);
            // Only sources that passed the level check are followed, so a source absent from
            // urlMap is neither written nor traced.
            urlsAtTargetLevel.add(source);
        }
    }

    /**
     * Check the url is at the correct level.
     */
    private boolean isAtLevel(String url, String urlCheck, int targetLevel) {
        boolean atLevel = false;
        SpiderURL urlO = (SpiderURL) context.getResults().getResultsStore().urlMap.get(urlCheck);
        // A source missing from urlMap is logged and treated as not at the level.
        if (urlO == null) {
            logger.warn("Unable to find SpiderURL for " + urlCheck + " when crawl path reporting on " + url);
        } else if (urlO.getLevel() == targetLevel) {
            atLevel = true;
        } else {
            logger.debug(urlCheck + " at wrong level(" + urlO.getLevel() + ") looking for(" + targetLevel + ") for " + url + "  ignorning");
        }
        return atLevel;
    }


    /**
     * Walks the path breadth first: each pass traces every url in the current set and gathers
     * their qualifying sources into the next set. Each source is one level lower than the url it
     * links to, so the level falls by one per pass and the loop ends. For a target at level 3, the
     * passes cover levels 3, 2, 1 and 0, and the last one finds no sources.
     */
    @SneakyThrows
    private void writeLevels(GridFileWriter gfw) {

        // Calculate the crawl path for each level
        Set urls = new HashSet();
        urls.add(context.getUrl().getUrl());

        while (!urls.isEmpty()) {
            // Collect all the urls for the next level
            Set urlsAtNextLevel = new HashSet();
            for (String url : (Set<String>) urls) {
                Set urlsAtTargetLevel = findInlinks(gfw, url);
                urlsAtNextLevel.addAll(urlsAtTargetLevel);
            }

            // Blank line to delineate levels
            gfw.writeNewLine();
            urls = urlsAtNextLevel;

            // With maxLevel 3, passes one to three send "level 3", "level 2" and "level 1" with
            // progress 1/3, 2/3 and 3/3, since the message is built before the increment. The
            // fourth pass, over level-0 urls, sends nothing. If the target was never found,
            // maxLevel stays -1 and no update is sent.
            if (completedLevels < maxLevel) {
                String stateUpdate = "Found all inlinks for level " + (maxLevel - completedLevels);
                completedLevels++;
                context.getListener().onProgress(new StateStoreUpdateData(stateUpdate, completedLevels, maxLevel));
            }
        }
    }
}
