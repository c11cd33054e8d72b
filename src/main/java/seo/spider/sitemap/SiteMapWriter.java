/*
 * Writes one XML sitemap file for a slice of the crawl's URL list and returns where it stopped, so
 * a caller can spread a large crawl across several files. write opens a UTF-8 stream wrapped in a
 * CountingWriter, then runs writeHeader, writeUrls and writeFooter in that order on one
 * XMLStreamWriter. For each URL, shouldInclude applies the SiteMapConfig filters, and
 * writeUrlEntry emits loc plus the optional lastmod, changefreq, priority and image tags. Image
 * candidates go through collectImageLinks and isValidImage both when deciding inclusion and when
 * writing. Writing stops early once the file reaches the configured size or URL count, and checked
 * exceptions are rethrown unwrapped through sneakyThrow.
 */
package seo.spider.sitemap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.io.CountingWriter;
import seo.spider.reports.ReportListener;
import seo.spider.results.SpiderURLList;
import seo.spider.results.ResultsManager;
import seo.spider.seoelements.RobotsDirectiveSeoElement;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.spider.ContentTypeChecks;

public class SiteMapWriter {
	private static final Logger LOGGER = LogManager.getLogger(SiteMapWriter.class.getName());
	
	/**
	 * parseDate tries these in order; they match the three HTTP-date layouts (asctime, RFC 850 and
	 * RFC 1123).
	 */
	private static final String[] DATE_FORMATS = {"EEE MMM d HH:mm:ss yyyy", "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE, dd MMM yyyy HH:mm:ss zzz"};
	
	private final String mLabel;
	/**
	 * Captured once, so every entry's date comparison and every failed parse use the same instant.
	 */
	private final Date mNow;
	private final DateFormat mDateFormat;
	/**
	 * The 0.0 pattern with US symbols always prints exactly one decimal with a dot, such as 0.5,
	 * whatever the default locale.
	 */
	private final NumberFormat mPriorityFormat;
	
	//SiteMap total number of urls
	private final int mMaxUrlsPerFile;
	
	//SiteMap total file size
	private final int mMaxFileSize;
	
	private final SiteMapConfig mConfig;

	
	/**
	 * writeUrls checks pMaxUrlsPerFile and pMaxFileSize after each included URL; the size limit is
	 * compared with the CountingWriter's count.
	 */
	public SiteMapWriter(String pLabel, int pMaxUrlsPerFile, int pMaxFileSize, SiteMapConfig pConfig) {
		super();
		mLabel = pLabel;
		
		mNow = new Date();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
		mPriorityFormat = new DecimalFormat("0.0", decimalFormatSymbols);
		
		mMaxUrlsPerFile = pMaxUrlsPerFile;
		mMaxFileSize = pMaxFileSize;
		
		mConfig = pConfig;
	}
	
	
	/**
	 * Writes the sitemap for the urls between startIndex (included) and endIndex (excluded) to file.
	 * Returns the index at which writing stopped.
	 */
	public int write(File pFile, ResultsManager pResults, SpiderURLList pAllUrls, int pStartIndex, int pEndIndex, ReportListener pObserver, String pProgramName) {
		int result = 0;
		CountingWriter writer = null;
		try {
			// The CountingWriter is the layer the XML writer writes into, so its count, checked in
			// writeUrls against mMaxFileSize, tracks the output produced so far.
			writer = new CountingWriter( new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pFile), "UTF-8")));
			XMLStreamWriter xmlWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
			writeHeader(xmlWriter, pProgramName);
			result = writeUrls(pResults, pAllUrls, pStartIndex, pEndIndex, pObserver, xmlWriter, writer);
			// writeFooter closes only the XMLStreamWriter, and under StAX that does not close the
			// underlying writer, so the file is closed separately here.
			writeFooter(xmlWriter);
			writer.close();
		} catch(Throwable e) {
			if(writer != null) {
				try {
					writer.close();
				} catch(Throwable ignored) {
				}
			}
			throw sneakyThrow(e);
		}
		
		return result;
		
	}
	
 	/**
	 * Writes urls to the sitemap and returns the very latest index position.
	 */
	private int writeUrls(ResultsManager pResults, SpiderURLList pAllUrls, final int pStartIndex, final int pEndIndex, ReportListener pObserver, XMLStreamWriter pXmlWriter, CountingWriter pWriter) {
		int index = 0;
		int count = 0;
		// If no limit is hit the loop ends with index equal to pEndIndex; if pStartIndex >=
		// pEndIndex nothing runs and pStartIndex is returned.
		for(index=pStartIndex; index<pEndIndex; index++) {
			SpiderURL url = pAllUrls.getUrl(index);
			if(shouldInclude(url, pResults)) {
				writeUrl(pXmlWriter, url, pResults);
				count++;
				
				// Both limits are checked after the entry is written, so the URL at the returned
				// index is already in this file, and the file can exceed mMaxFileSize by that one
				// entry. For example, with a 50000-URL limit, the index of the 50000th included
				// URL is returned.
				if(pWriter.getCount()>=mMaxFileSize || count>=mMaxUrlsPerFile) {
					//We have reached the limit. We have to be sure that this index will be the first one on the new sitemap file
					return index;
				}
			}
			// Progress is reported for every index scanned, included or not, except the one that
			// triggers a limit.
			pObserver.onProgress(new StateStoreUpdateData(mLabel, index, pEndIndex));
		}
		return index;
	}
	
	/**
	 * Returns true if the url should be written to the sitemap
	 */
	private boolean shouldInclude(SpiderURL pUrl, ResultsManager pResults) {
		// Only 2xx responses qualify, and each later check runs only while result is still true.
		// For example, a 200 HTML page with a rel prev value is dropped unless paginated URLs are
		// included.
		boolean result = ResponseCodeUtils.getStatusClassOf(pUrl) == 2;
		
		if(result) {
			// A URL passes if any enabled type applies; with images on, a page qualifies when it
			// carries at least one valid image.
			result = (mConfig.isIncludeHTML() && ContentTypeChecks.isHtmlUrl(pUrl)) || 
					 (mConfig.isIncludePdfs() && ContentTypeChecks.isPdfUrl(pUrl)) || 
					 (mConfig.isIncludeImages() && hasIncludedImage(pUrl, pResults));
		}
		
		if(result && !mConfig.isIncludeNoindex()) {
			result = !RobotsDirectiveSeoElement.isNoindex(pUrl);
		}
		
		if(result && !mConfig.isIncludeCanonicalised()) {
			result = !RobotsDirectiveSeoElement.hasNonSelfCanonical(pUrl);
		}
		
		if(result && !mConfig.isIncludePaginated()) {
			// A page counts as paginated only when it has a rel prev value, so the first page of a
			// series, which has none, is kept.
			result = pUrl.getDisplayRelPrev().isEmpty();
		}
		
		return result;
	}
	
	private void writeUrl(XMLStreamWriter pXmlWriter, SpiderURL pUrl, ResultsManager pResults) {
		try {
			if (false) {
				throw (MalformedURLException) null;
			}
			if (false) {
				throw (UnsupportedEncodingException) null;
			}
			if (false) {
				throw (URISyntaxException) null;
			}
			// If writeUrlEntry throws one of these three checked types (sneakyThrow passes them
			// through unwrapped), the failure is logged and writing carries on with the next URL;
			// any other throwable propagates to write.
			writeUrlEntry(pXmlWriter, pUrl, pResults);
		} catch (MalformedURLException e) {
			LOGGER.warn("Failed to write url '" + pUrl.getUrl() + "', reason '" + e +"'",e);
		} catch (UnsupportedEncodingException e) {
			LOGGER.warn("Failed to write url '" + pUrl.getUrl() + "', reason '" + e +"'",e);
		} catch (URISyntaxException e) {
			LOGGER.warn("Failed to write url '" + pUrl.getUrl() + "', reason '" + e +"'",e);
		} 
	}
	
	/**
	 * Returns the date parsed with the first matching DATE_FORMATS pattern, or the current date otherwise
	 */
	private Date parseDate(String pDate) {
		// An unparseable date falls back to mNow; frequencyForDate then reports DAILY, and
		// SERVER_RESPONSE lastmod shows today's UTC date.
		Date result = mNow;
		
		for(int i=0; i<DATE_FORMATS.length; i++) {
			try {
				
				// A new SimpleDateFormat is built for each attempt with the US locale, so English
				// day and month names parse whatever the system locale.
				SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
				result = dateFormat.parse(pDate);
				// The first pattern that parses wins, and later patterns are not tried.
				break;
			} catch (ParseException e) {
				LOGGER.debug("Failed to parse '" + pDate + "' as '" + DATE_FORMATS[i] +"'");
			}
		}
		
		return result;
	}
	
	private SiteMapData$ChangeFrequency frequencyForDate(Date pDate) {
		SiteMapData$ChangeFrequency result = SiteMapData$ChangeFrequency.MONTHLY;
		
		// Dates less than 24 hours before mNow, including future ones, map to DAILY, and anything
		// older maps to MONTHLY. For example, a page modified 30 hours ago gives monthly.
		if(mNow.getTime()-pDate.getTime() < (24 * 60 * 60 * 1000)) {
			result = SiteMapData$ChangeFrequency.DAILY;
		} 

		return result;
	}

	private SiteMapData$ChangeFrequency frequencyForLevel(SpiderURL pUrl) {
		// Levels deeper than 5 share the level-5 entry; level 9, for example, reads key 5.
		int level = Math.min(pUrl.getLevel(),5);
		return (SiteMapData$ChangeFrequency)mConfig.getLevelToChangeFrequency().get(level);
	}
	 
	private String changeFrequencyValue(SpiderURL pUrl, Date pDate) {
		// Only these two modes exist, so the MONTHLY starting value is replaced in either case.
		SiteMapData$ChangeFrequency changeFrequency = SiteMapData$ChangeFrequency.MONTHLY;
		switch(mConfig.getChangeFrequencyMode()) {
		case SERVER_RESPONSE: changeFrequency = frequencyForDate(pDate); break;
		case LEVEL: changeFrequency = frequencyForLevel(pUrl); break;
		}
		return changeFrequency.getSitemapValue();
	}
	
	private boolean isWithinLinkLimit(SpiderURL url) {
		// Counts both lists on the image URL. With the default limit of 10, an image with 6 image
		// links and 5 other results totals 11 and is excluded.
		return !mConfig.isIncludeOnlyRelevantImages() ||
				(url.getResultsImageLinks().size() + url.getResultsList().size()) <= mConfig.getRelevantImagesInlinks();
	}
	
	private boolean isCDNImage(ImageData data) {
		boolean all = false;
		
		Iterator it = mConfig.getImageCDNRegexes().iterator();
		
		while(it.hasNext()) {
			String regex = (String)it.next();
			// String.matches requires the whole URL to match, so a pattern naming only a host must
			// be wrapped in .* to hit a full image URL; the first matching pattern ends the
			// search.
			if(data.getUrl().matches(regex)) {
				all = true;
				break;
			}

		}
		
		LOGGER.trace(data.getUrl() +" a CDN image ? " +all);
		
		return all;
	}
	
	private boolean is200OkImage(SpiderURL img) {
		// img is null when the image URL is not in the results store; such images are rejected
		// here before any of their members is called.
		boolean result = img != null && ContentTypeChecks.isImageUrl(img) && ResponseCodeUtils.isSuccess(img);
		LOGGER.trace(img +" a 200OK image ? " +result);
		return result;
	}

	private boolean isInternalOrCdnImage(ImageData data, SpiderURL img) {
		return img.isInternal() || isCDNImage(data);
	}
	
	private boolean passesNoindexCheck(SpiderURL img) {
		return mConfig.isIncludeNoindexImages() || !RobotsDirectiveSeoElement.isNoindex(img);
	}
	
	/**
	 * Return true if the image should be added to the sitemap
	 */
	private boolean isValidImage(ImageData data, ResultsManager pResults) {
		// Looks the candidate up by URL string in the crawl's URL map to get its response, content
		// type and link data.
		SpiderURL img = (SpiderURL)pResults.getResultsStore().urlMap.get(data.getUrl());
		// The && order matters: is200OkImage rules out a null img before isInternalOrCdnImage
		// calls img.isInternal().
		return is200OkImage(img)  && isInternalOrCdnImage(data, img) && passesNoindexCheck(img) && isWithinLinkLimit(img);
	}
	
	private boolean hasIncludedImage(SpiderURL pUrl, ResultsManager pResults) {
		boolean result = false;
		
		Iterator it = collectImageLinks(pUrl).iterator();
		
		while(it.hasNext()) {
			ImageData data = (ImageData)it.next();
			if(isValidImage(data, pResults)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Gathers every image source and every internal and external hyperlink target as a candidate,
	 * since a plain link can point straight at an image file. isValidImage later weeds out targets
	 * that are not images, and the list may hold the same URL more than once.
	 */
	private List collectImageLinks(SpiderURL pUrl) {
		List result = new LinkedList();
		
		Iterator it = pUrl.getImages().iterator();
		while(it.hasNext()) {
			Image image = (Image)it.next();
			// For images, the alt text becomes the image:title; for hyperlinks, the anchor text is
			// used.
			result.add(new ImageData(image.getDestination(), image.getAltText()));
		}
		
		it = pUrl.getInternalOutboundHyperLinks().iterator();
		while(it.hasNext()) {
			HyperLink hyperlink = (HyperLink)it.next();
			result.add(new ImageData(hyperlink.getDestination(), hyperlink.getLinkText()));
		}

		it = pUrl.getExternalOutboundHyperLinks().iterator();
		while(it.hasNext()) {
			HyperLink hyperlink = (HyperLink)it.next();
			result.add(new ImageData(hyperlink.getDestination(), hyperlink.getLinkText()));
		}
		
		return result;
		
	}
	
	private static final int MAX_IMAGES_PER_URL = 1000;
	
	private void writeImages(XMLStreamWriter pXmlWriter, SpiderURL pUrl, ResultsManager pResults) {
		List links = collectImageLinks(pUrl);
		
		// Tracks URLs already written so a duplicate candidate is skipped; the set's size also
		// serves as the count toward MAX_IMAGES_PER_URL.
		Set written = new HashSet();
		Iterator it = links.iterator();
		while(it.hasNext()) {
			ImageData data = (ImageData)it.next();
			
			if(isValidImage(data, pResults) && !written.contains(data.getUrl())) {
				// After 1000 images, the next valid new image logs a notice and ends the loop; a
				// URL with exactly 1000 images logs nothing.
				if(written.size() < MAX_IMAGES_PER_URL) {
					writeImage(pXmlWriter, data);
					written.add(data.getUrl());
				} else {
					LOGGER.info("url " + pUrl.getUrl() + " contains over " + MAX_IMAGES_PER_URL + " images, not all images written to sitemap");
					break;
				}
			}
		}

	}

	private void writeImage(XMLStreamWriter pXmlWriter, ImageData pData) {
		try {
			// writeImages runs only when images are included, which is also the only case in which
			// writeHeader binds the image namespace these elements use; the text nodes only indent
			// the output.
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "      ");
			pXmlWriter.writeStartElement("http://www.google.com/schemas/sitemap-image/1.1", "image");
			
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "        ");
			pXmlWriter.writeStartElement("http://www.google.com/schemas/sitemap-image/1.1", "loc");
			pXmlWriter.writeCharacters(pData.getUrl());
			pXmlWriter.writeEndElement();
			
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "        ");
			pXmlWriter.writeStartElement("http://www.google.com/schemas/sitemap-image/1.1", "title");
			pXmlWriter.writeCharacters(pData.getTitle());
			pXmlWriter.writeEndElement();
			
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "      ");
			
			pXmlWriter.writeEndElement();

		}  catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private String formatLastMod(Date pDate) {
		String result = "";
		switch(mConfig.getLastModMode()) {
		// SERVER_RESPONSE formats the parsed date in UTC as yyyy-MM-dd, while CUSTOM_DATE emits
		// the configured text as it is.
		case SERVER_RESPONSE: result = mDateFormat.format(pDate); break;
		case CUSTOM_DATE: result = mConfig.getLastModCustomDate(); break;
		}
		return result;
	}

	private void writeUrlEntry(XMLStreamWriter pXmlWriter, SpiderURL pUrl, ResultsManager pResults) {
		try {
			
			// Children are written in the order loc, lastmod, changefreq, priority, images, and
			// each optional tag has its own config flag.
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "  ");
			pXmlWriter.writeStartElement("url");

			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "    ");
			pXmlWriter.writeStartElement("loc");
			pXmlWriter.writeCharacters(pUrl.getUrl());
			pXmlWriter.writeEndElement();
			
			// The date is parsed even when lastmod is off, because changefreq in SERVER_RESPONSE
			// mode derives from the same date.
			Date lastModDate = parseDate(pUrl.getLastModifiedDate());
			
			if(mConfig.isIncludeLastMod()) {
				pXmlWriter.writeCharacters(System.getProperty("line.separator") + "    ");
				pXmlWriter.writeStartElement("lastmod");
				pXmlWriter.writeCharacters(formatLastMod(lastModDate));
				pXmlWriter.writeEndElement();
			}
			
			if(mConfig.isIncludeChangeFrequency()) {
				pXmlWriter.writeCharacters(System.getProperty("line.separator") + "    ");
				pXmlWriter.writeStartElement("changefreq");
				pXmlWriter.writeCharacters(changeFrequencyValue(pUrl, lastModDate));
				pXmlWriter.writeEndElement();
			}
			
			if(mConfig.isIncludePriority()) {
				pXmlWriter.writeCharacters(System.getProperty("line.separator") + "    ");
				pXmlWriter.writeStartElement("priority");
				pXmlWriter.writeCharacters(getPriority(pUrl));
				pXmlWriter.writeEndElement();
			}
			
			if(mConfig.isIncludeImages()) {
				writeImages(pXmlWriter, pUrl, pResults);
			}
			
			pXmlWriter.writeCharacters(System.getProperty("line.separator") + "  ");
			pXmlWriter.writeEndElement();
		}  catch(Throwable e) {
			throw sneakyThrow(e);
		}

	}

	/**
	 * Returns the url priority based on its level
	 */
	private String getPriority(SpiderURL pUrl) {
		// For example, level 8 clamps to 5, reads about 0.5 from the map and prints 0.5.
		int level = Math.min(pUrl.getLevel(),5);
		Number value = (Number)mConfig.getLevelToPriority().get(level);
		return mPriorityFormat.format(value);
	}
	
	private void writeFooter(XMLStreamWriter pXmlWriter) {
		try {
			pXmlWriter.writeCharacters(System.getProperty("line.separator"));
			// Ends the urlset element opened in writeHeader; the flush pushes buffered XML into
			// the CountingWriter before write closes it.
			pXmlWriter.writeEndElement();
			pXmlWriter.flush();
			pXmlWriter.close();
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private void writeHeader(XMLStreamWriter pXmlWriter, String pProgramName) {
		try {
			pXmlWriter.writeStartDocument("utf-8","1.0");
			pXmlWriter.writeComment("Generated by " + pProgramName);
			pXmlWriter.writeCharacters(System.getProperty("line.separator"));
			pXmlWriter.writeStartElement("urlset");
			pXmlWriter.writeDefaultNamespace("http://www.sitemaps.org/schemas/sitemap/0.9");
			pXmlWriter.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			// The image prefix is bound only when images are included, matching the only case in
			// which writeImage runs.
			if(mConfig.isIncludeImages()) {
				pXmlWriter.writeNamespace("image", "http://www.google.com/schemas/sitemap-image/1.1");
			}
			pXmlWriter.writeAttribute("xsi:schemaLocation", "http://www.sitemaps.org/schemas/sitemap/0.9 http://www.sitemaps.org/schemas/sitemap/0.9/sitemap.xsd");
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows any throwable unchanged, without wrapping checked exceptions
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable pThrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as it is. The
		// RuntimeException return type only lets callers write throw sneakyThrow(e) so their catch
		// blocks end there.
		throw (T) pThrown;
	}

}
