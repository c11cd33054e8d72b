/*
 * Returns the strings of an OOXML workbook one per call, preferring its shared strings table. On
 * first use hasSharedStrings opens the package, loads the table and closes the package again. If
 * the table exists and is non-empty, nextString walks it by index and returns null past the end.
 * Otherwise every call goes to a lazily built GridFileCellReader, which close shuts and drops.
 */
package seo.spider.io;

import java.io.File;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.SharedStrings;

import uk.co.mivotor.utils.gridfilereader.ExcelGridFileReader;

public class XlsxStringReader
{
    private File file_;
    private SharedStrings sharedStrings_;
    private int readIndex_;
    /**
     * Created on the first call that finds no shared strings; stays null while the table path is
     * used.
     */
    private GridFileCellReader fallbackReader_;

    public XlsxStringReader(File file)
    {
        file_ = file;
        sharedStrings_ = null;
        readIndex_ = 0;
        fallbackReader_ = null;
    }

    public String nextString()
    {
        try
        {
            String value = null;
            
            if (hasSharedStrings())
            {
                // getUniqueCount is the number of distinct entries, so a count of 3 yields indexes
                // 0, 1 and 2, then null from the fourth call on.
                if (readIndex_ < sharedStrings_.getUniqueCount())
                {
                    value = sharedStrings_.getItemAt(readIndex_).getString();
                    readIndex_++;
                }
            }
            else
            {
                if (fallbackReader_ == null)
                    fallbackReader_ = new GridFileCellReader(new ExcelGridFileReader(file_));
                
                value = fallbackReader_.nextCell();
            }
        
            return value;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }        
    }

    public void close()
    {
        if (fallbackReader_ != null)
        {
            fallbackReader_.close();
            fallbackReader_ = null;
        }
    }
    
    private boolean hasSharedStrings()
    {
        try
        {
            if (sharedStrings_ == null)
            {
                OPCPackage pkg = OPCPackage.open(file_);
                try
                {
                    XSSFReader xssfReader = new XSSFReader(pkg);
                    sharedStrings_ = xssfReader.getSharedStringsTable();
                }
                finally
                {
                    // revert closes the package without saving any changes.
                    pkg.revert();
                }
            }
        
            return ((sharedStrings_ != null) && (sharedStrings_.getUniqueCount() > 0));
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
