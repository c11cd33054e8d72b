/*
 * Reads URLs one at a time from a file, picking a reader by the file name's ending: .xml as a
 * sitemap, .xls, .xlsx, .txt as lines, and anything else as CSV. The chosen reader is created on
 * the first read and kept in its field. Each string it yields is normalised with the crawler mode
 * into a UrlListItem. readUrls drains the whole file through addNextUrl. close releases the reader
 * and clears every reader field, so a later read opens the file again from its start.
 */
package seo.spider.io;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.normalize.UrlRewriter;

import uk.co.mivotor.utils.gridfilereader.CSVGridFileReader;

public class UrlListParser
{
    private static final Logger logger = LogManager.getLogger(UrlListParser.class.getName());
    
    private final File file_;
    /**
     * The encoding is used only when creating the CSV reader; the crawler mode is passed to every
     * normalizeLink call.
     */
    private final ReaderSettings config_;
    
    /**
     * The file is fixed, so readNextLine takes the same branch on every call, and only that
     * branch's reader field is ever set.
     */
    private SitemapReader siteMapReader_;
    private XlsStringReader xlsReader_;
    private XlsxStringReader xlsxReader_;
    private LineReader txtReader_;
    private GridFileCellReader csvReader_;

    public UrlListParser(final File file, final ReaderSettings config)
    {
        file_ = file;
        config_ = config;
        
        resetReaders();        
    }

    public List readUrls()
    {
        logger.info("Loading file '" + file_.toString() + "' config: " + config_.toString() );

        List urls = new ArrayList<>();
        
        StopWatch timer = new StopWatch();
        timer.start();

        // Any exception from a reader ends the loop, including checked ones rethrown by
        // readCsvLine; the URLs added before it are still returned.
        try
        {
            while(addNextUrl(urls));
        }
        catch (Exception ex)
        {
            String message = "File reading failed " + ex.getMessage();
            logger.warn(message, ex );
        }

        StopWatchResult time = timer.getResult();

        logger.info("Loaded file, found " + urls.size() + " urls, load time " + time.toString());
        return urls;
    }

    /**
     * Adds at most one URL per call, skipping strings that normalizeLink rejects as malformed,
     * which are logged at debug level only.
     */
    public boolean addNextUrl(List urls)
    {
        String url = null;
        while ((url = readNextLine()) != null)
        {
            try
            {
                urls.add(new UrlListItem(url, UrlRewriter.normalizeLink(url, config_.getCrawlerMode())));
                break;
            }
            catch (MalformedURLException ex)
            {
                logger.debug("Failed to add url " + url + " from file " + file_.toString());
            }
        }
        
        // url is non-null only when the loop broke right after an add, so false means the reader
        // returned null and the file is exhausted.
        return (url != null);
    }
    
    public void close()
    {
        if (siteMapReader_ != null)
            closeSiteMapReader();
        else if (txtReader_ != null)
            closeTxtReader();
        else if (xlsxReader_ != null)
            xlsxReader_.close();
        else if (csvReader_ != null)
            csvReader_.close();

        // Without this reset, the next read would continue from the closed reader.
        resetReaders();
    }

    private String readNextLine()
    {
        String line = null;

        String fileName = file_.toString();

        // endsWith is case-sensitive on the whole path, so "list.XML" falls through to the CSV
        // branch; "list.xlsx" does not end with ".xls", so it reaches its own branch.
        if (fileName.endsWith(".xml"))
            line = readSiteMapLine();
        else if (fileName.endsWith(".xls"))
            line = readXlsLine();
        else if (fileName.endsWith(".xlsx"))
            line = readXlsxLine();
        else if (fileName.endsWith(".txt"))
            line = readTxtLine();
        else
            line = readCsvLine();
        
        return line;
    }

    private String readSiteMapLine()
    {
        if (siteMapReader_ == null)
            siteMapReader_ = new SitemapReader(file_);

        return siteMapReader_.nextUrl();        
    }
    
    private String readXlsLine()
    {
        if (xlsReader_ == null)
            xlsReader_ = new XlsStringReader(file_);
        
        return xlsReader_.nextString();
    }
    
    private String readXlsxLine()
    {
        if (xlsxReader_ == null)
            xlsxReader_ = new XlsxStringReader(file_);
        
        return xlsxReader_.nextString();        
    }
    
    private String readTxtLine()
    {
        if (txtReader_ == null)
            txtReader_ = new LineReader(file_);
        
        return txtReader_.readLine();
    }
    
    private String readCsvLine() 
    {
        try
        {
            if (csvReader_ == null)
            {
                // UTF-16LE files are read as tab-separated and every other encoding as
                // comma-separated, e.g. "UTF-8" gives ','.
                int fieldSeparator = "UTF-16LE".equals(config_.getEncoding()) ? '\t' : ',';
                csvReader_ = new GridFileCellReader(new CSVGridFileReader(file_, config_.getEncoding(), (char) fieldSeparator));
            }

            // Each cell of the grid is one candidate URL, whatever its row or column.
            return csvReader_.nextCell();
        }
        catch (Throwable t)
        {
            // Lets checked exceptions from the CSV reader reach readUrls' catch without a throws
            // clause on this method.
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Called from the constructor and from close, so a parser always starts with no reader open.
     */
    private void resetReaders()
    {
        siteMapReader_ = null;
        xlsReader_ = null;
        xlsxReader_ = null;
        txtReader_ = null;
        csvReader_ = null;
    }

    private void closeSiteMapReader()
    {
        try
        {
            // A failure to close is logged and not passed on, so close still resets the readers.
            siteMapReader_.close();
        }
        catch (XMLStreamException ex)
        {
            logger.warn("Failed to close site map file " + ex, ex);
        }
    }
    
    private void closeTxtReader()
    {
        try
        {
            txtReader_.close();
        }
        catch (IOException ex)
        {
            logger.warn("Failed to close txt file " + ex, ex);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        // The cast to T is unchecked, so the throwable is thrown unchanged, checked or not; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) t;
    }

}
