/*
 * Runnable queued on SerpFileReader's executor: it carries the arguments of one readAsync call and
 * runs readRows with them on the worker thread, which is why both stay package-private.
 */
package seo.spider.io;

import java.io.File;

class SerpReadTask implements Runnable {
	
	final File mFile;
	final ProgressListener mListener;
	final String mCharset;
	final SerpFileReader mReader;
	
	SerpReadTask(SerpFileReader reader, File file, String charset, ProgressListener listener) {
		this.mReader = reader;
		this.mFile = file;
		this.mCharset = charset;
		this.mListener = listener;						
	}

	@Override
	public void run() {
		mReader.readRows(mFile, mCharset, mListener);
	}
	
}
