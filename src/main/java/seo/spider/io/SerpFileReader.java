/*
 * Loads all SerpFileLine rows of a file on a single background thread into a synchronized list.
 * readAsync clears the list and queues a SerpReadTask, whose run calls readRows; readRows drives a
 * SerpFileParser and reports to the ProgressListener. cancel sets a volatile flag that readRows
 * checks after each row.
 */
package seo.spider.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class SerpFileReader {
		
	/**
	 * A single worker thread means queued reads run one after another.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("SERPFileReader"));
	private List mRows; 
	private volatile boolean mCancelled;
	
	public SerpFileReader() {
		this.mRows = Collections.synchronizedList(new ArrayList());
		mCancelled = false;
	}

	
	public void readAsync(File file, String charset, ProgressListener listener) {
		this.mRows.clear();
		mCancelled = false;
		executor.execute(new SerpReadTask(this, file, charset, listener));
	}
	
	public List getRows() {
		return this.mRows;
	}
	
	public void cancel() {
		this.mCancelled = true;
		this.mRows.clear();
	}
	
	/* Package private for runnable */
	final void readRows(File file, String charset, ProgressListener listener) {
		
		SerpFileParser parser = new SerpFileParser(file, charset);
				
		try {
			listener.onStart();
			
			// The parser's heading-search messages are sent once after the first row, since
			// getMessages is reset on every nextLine call.
			boolean firstLine = true;
			
			SerpFileLine line = null;
			while ((line = parser.nextLine()) != null) {
				this.mRows.add(line);
				if (firstLine) {
					listener.onMessage(parser.getMessages());
					firstLine = false;
				}
				// The flag is checked only after a row is added, so a cancel takes effect after
				// the next data row is read.
				if (mCancelled) {
					listener.onMessage("User canceled SERP file reading. All data read so far will be cleared.");
					this.mRows.clear();
					break;
				}
			}
			
			// Sends the messages of the last nextLine call, such as the end-of-sheet note.
			listener.onMessage(parser.getMessages());
			listener.onRowCount(this.mRows.size());
						
		} catch (Exception e) {
			listener.onMessage("Error reading SERP file: " + e);
			listener.onMessage(parser.getMessages());
			listener.onRowCount(this.mRows.size());
		}
				
	}
	
		
}
