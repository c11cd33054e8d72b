package seo.spider.spider;

/**
 * Sent when a crawl has been saved: the file written and whether the crawl it holds is still
 * paused with URLs to go.
 */
public class LoadedResource {

    private final boolean mLoading;
    private final String mProjectName;
    private final String mProjectPath;

    public LoadedResource(boolean loading, String projectName, String projectPath) {
        mLoading = loading;
        mProjectName = projectName;
        mProjectPath = projectPath;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public String getProjectPath() {
        return mProjectPath;
    }
}
