/*
 * Bundles the spider's configuration objects into one unit that is saved and restored with Java
 * serialization. The constructor builds a fresh default for each part. On loading, readObject
 * replaces ten of the thirteen parts with new defaults when the stream left them null, so a save
 * written before such a field existed still loads. The crawl, exclude and custom configs get no
 * such check and stay null if the stream lacks them.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SpiderConfigPersistableState implements Serializable {

	/**
	 * Changing this value would make every existing save fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are public and are read and written directly rather than through accessors.
	 */
	public SpiderCrawlConfig mCrawlConfig;
	public SpiderConfigExcludeManager mExcludeManger;
	public SpiderCustomConfig mCustomConfig;
	public SpiderInternalURLConfig mInteralURLConfig;
	public SpiderUserAgentConfig mUserAgentConfig;
    public SpiderPerformanceConfig mPerformanceConfig;
    public SpiderURLReWritingConfig mUrlReWritingConfig;
	public SpiderFilterWatermarkConfig mFilterWaterMarksConfig;
	/**
	 * These five fields have no modifier, so only classes in seo.spider.config can reach them.
	 */
	SpiderCustomExtractionConfig mCustomExtractionConfig;
	SpiderGAConfig mGAConfig;
	SpiderGSCConfig mGSCConfig;
	AcceptLanguageHeaderConfig mAcceptLanguageHeaderConfig;
	CustomRobotsConfig mCustomRobotsConfig;

	public SpiderConfigPersistableState(boolean buildDefaultConfigs) {
		// Only the crawl config receives the flag; every other part starts from its own
		// no-argument default.
		mCrawlConfig = new SpiderCrawlConfig(buildDefaultConfigs);
		mExcludeManger = new SpiderConfigExcludeManager();
		mCustomConfig = new SpiderCustomConfig();
		mInteralURLConfig = new SpiderInternalURLConfig();
		mUserAgentConfig = new SpiderUserAgentConfig();
        mPerformanceConfig = new SpiderPerformanceConfig();
        mUrlReWritingConfig = new SpiderURLReWritingConfig();
		mFilterWaterMarksConfig = new SpiderFilterWatermarkConfig();
		mCustomExtractionConfig = new SpiderCustomExtractionConfig();
		mGAConfig = new SpiderGAConfig();
		mGSCConfig = new SpiderGSCConfig();
		mAcceptLanguageHeaderConfig = new AcceptLanguageHeaderConfig();
		mCustomRobotsConfig = new CustomRobotsConfig();
	}

    /**
     * ObjectInputStream calls this in place of the constructor, and neither the constructor nor
     * the field initializers run during deserialization. A new config field therefore needs both a
     * line in the constructor and a null check here.
     */
    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Must run first. It fills the fields from the stream, and any field missing from an older
        // save is left null, which the checks below depend on.
        stream.defaultReadObject();

        // Setup newly added config objects for older saves
        if(mInteralURLConfig == null) {
            mInteralURLConfig = new SpiderInternalURLConfig();
        }

        if(mUserAgentConfig == null) {
            mUserAgentConfig = new SpiderUserAgentConfig();
        }

        if(mPerformanceConfig == null) {
            mPerformanceConfig = new SpiderPerformanceConfig();
        }

        if(mUrlReWritingConfig == null) {
            mUrlReWritingConfig = new SpiderURLReWritingConfig();
        }

        if(mFilterWaterMarksConfig == null) {
            mFilterWaterMarksConfig = new SpiderFilterWatermarkConfig();
        }

        if(mCustomExtractionConfig == null) {
            mCustomExtractionConfig = new SpiderCustomExtractionConfig();
        }
        if(mGAConfig == null) {
            mGAConfig = new SpiderGAConfig();
        }
        if(mGSCConfig == null) {
            mGSCConfig = new SpiderGSCConfig();
        }
        if(mAcceptLanguageHeaderConfig == null) {
            mAcceptLanguageHeaderConfig = new AcceptLanguageHeaderConfig();
        }
        // This check covers the last field added to the class; any field added later needs a check
        // of its own after it.
        if(mCustomRobotsConfig == null) {
            mCustomRobotsConfig = new CustomRobotsConfig();
        }
    }

	@Override
	public String toString() {
		// Puts each part on its own line, using each part's own toString.
		final String newline = System.getProperty("line.separator");
		return "SpiderConfigPersistableState [" +
				newline + "CrawlConfig=" + mCrawlConfig +
				newline + "mExcludeManger=" + mExcludeManger +
				newline + "mCustomConfig=" + mCustomConfig +
				newline + "mInternalURLConfig= " + mInteralURLConfig +
				newline + "mUserAgentConfig=" + mUserAgentConfig +
				newline + "mPerformanceConfig= " + mPerformanceConfig +
				newline + "mUrlReWritingConfig= " + mUrlReWritingConfig +
				newline + "mFilterWaterMarksConfig= " + mFilterWaterMarksConfig +
				newline + "mCustomExtractionConfig= " + mCustomExtractionConfig +
				newline + "mGAConfig= " + mGAConfig +
				newline + "mGSCConfig= " + mGSCConfig +
				newline + "mAcceptLanguageHeaderConfig=" + mAcceptLanguageHeaderConfig +
				newline + "mCustomRobotsConfig=" + mCustomRobotsConfig +
				newline + "]";
	}
	
}
