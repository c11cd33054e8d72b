/*
 * Counts hits and misses of StringPool lookups and estimates the bytes saved; both methods are
 * synchronized so several interning threads can update and print it.
 */
package seo.spider.intern;

import java.text.NumberFormat;

public class StringPoolStats {
	private int mHits;
	private int mMisses;
	private int mMemorySavedBytes;

	public StringPoolStats() {
		mHits = 0;
		mMisses = 0;
		mMemorySavedBytes = 0;
	}
	
	public synchronized void recordLookup(String cachedString, String s) {
		if (cachedString == null) {
			mMisses++;
		} else {
			mHits++;
			// Bytes are added only when the caller holds a separate copy of the pooled string,
			// measured in the platform default encoding; interning a second "abc" adds 3 under
			// UTF-8.
			if (s != cachedString)
				mMemorySavedBytes += s.getBytes().length;
		}
		
	}
	
	public synchronized String toString() {
		NumberFormat nf = NumberFormat.getInstance();
		return "StringPoolStats [mHits=" + nf.format(mHits) + ", mMisses=" + nf.format(mMisses) + ", mMemorySavedBytes=" + nf.format(mMemorySavedBytes) + "]";
	}
	
}
