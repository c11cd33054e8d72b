/*
 * Callbacks reporting whether a config save or load succeeded or failed.
 */
package seo.spider.config;

public interface ConfigEventListener
{

	void onSaved();

	void onSaveFailed( String message );
	
	void onLoaded();
	
	void onLoadFailed( String message );
}
