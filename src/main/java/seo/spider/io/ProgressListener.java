/*
 * Callbacks SerpFileReader invokes on its worker thread: onStart first, then status messages, then
 * the final row count.
 */
package seo.spider.io;

public interface ProgressListener {
	
	public void onStart();
	
	public void onMessage(String message);
		
	public void onRowCount(int rows);

}
