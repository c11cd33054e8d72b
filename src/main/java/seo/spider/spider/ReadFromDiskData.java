package seo.spider.spider;

import java.io.File;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;

/**
 * What a crawl needs to be read back from a saved file: the file, where the results go, the
 * config to fill and the listener told of progress.
 */
public class ReadFromDiskData {

    private final File mFile;
    private final ResultsManager mResults;
    private final SpiderConfig mConfig;
    private final SpiderListener mObserver;
    private final GoogleServiceManager mGoogleServices;

    public ReadFromDiskData(File file, ResultsManager results, SpiderConfig config, SpiderListener observer, GoogleServiceManager googleServices) {
        mFile = file;
        mResults = results;
        mConfig = config;
        mObserver = observer;
        mGoogleServices = googleServices;
    }

    public File getFile() {
        return mFile;
    }

    public ResultsManager getResults() {
        return mResults;
    }

    public SpiderConfig getConfig() {
        return mConfig;
    }

    public SpiderListener getObserver() {
        return mObserver;
    }

    public GoogleServiceManager getGoogleServices() {
        return mGoogleServices;
    }

    @Override
    public String toString() {
        return "ReadFromDiskData [mFile=" + mFile + "]";
    }
}
