/*
 * Reads the shared string table of a legacy binary Excel workbook and hands its strings out one
 * per call. The first nextString call parses the whole Workbook stream through the POI event API,
 * with this object as the listener. processRecord keeps the string table record, and later calls
 * index into it with a running counter. Any failure, including checked I/O errors, reaches the
 * caller of nextString as an undeclared throw.
 */
package seo.spider.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class XlsStringReader implements HSSFListener
{
    private File file_;
    private SSTRecord sstRecord_;
    /**
     * Index of the next string to return; it only ever grows, so each string is returned once.
     */
    private int readIndex_;

    public XlsStringReader(File file)
    {
        file_ = file;
        sstRecord_ = null;
        readIndex_ = 0;
    }
    
    public String nextString()
    {
        String value  = null;
        
        readWorkbook();
        
        // Returns null once every unique string has been handed out, or when the stream held no
        // string table record.
        if (sstRecord_ != null && readIndex_ < sstRecord_.getNumUniqueStrings())
        {
            value = sstRecord_.getString(readIndex_).toString();
            readIndex_++;
        }
        
        return value;
    }
    
    private void readWorkbook()
    {
        try
        {
            if (sstRecord_ == null)
            {
                FileInputStream fileStream = new FileInputStream(file_);
                InputStream workbookStream = new POIFSFileSystem(fileStream).createDocumentInputStream("Workbook");
        
                HSSFRequest request = new HSSFRequest();
                request.addListenerForAllRecords(this);
                
                HSSFEventFactory factory = new org.apache.poi.hssf.eventusermodel.HSSFEventFactory();
                factory.processEvents(request, workbookStream);
                
                fileStream.close();
                workbookStream.close();
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void processRecord(Record record)
    {
        // If a stream holds more than one such record, the last one seen is kept.
        if (SSTRecord.sid == record.getSid())
            sstRecord_ = (SSTRecord) record;        
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
