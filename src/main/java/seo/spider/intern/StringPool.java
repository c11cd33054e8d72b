/*
 * Keeps one shared instance per distinct string value: intern stores each first-seen string in a
 * concurrent map and reports every lookup to a StringPoolStats, which toString summarizes with the
 * pool size.
 */
package seo.spider.intern;

import java.text.NumberFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class StringPool {
	private ConcurrentMap<String, String> mCache;
	private StringPoolStats mStats;
	
	public StringPool() {
		mCache = new ConcurrentHashMap<String, String>(1000);
		mStats = new StringPoolStats();
	}
	
	public String intern(String s) {
		if (s == null)
			return null;
		
		// putIfAbsent is atomic, so concurrent callers passing equal strings all get the same
		// instance back; a null result means s itself was just stored and becomes the shared copy.
		String cachedString = mCache.putIfAbsent(s, s);
		mStats.recordLookup(cachedString, s);
		
		return cachedString != null ? cachedString : s;
	}
	
	public String toString() {
		NumberFormat nf = NumberFormat.getInstance();
		return "StringPool [size=" + nf.format(mCache.size()) + ", mStats=" + mStats + "]";
	}
	
}
