package seo.spider.spider;

/**
 * Sent when a saved crawl has been read back: the file it came from and whether the crawl
 * resumes paused (URLs still waiting) or finished.
 */
public class RobotsBlockedInfo {

    private final boolean mPaused;
    private final String mProjectName;
    private final String mProjectPath;

    public RobotsBlockedInfo(boolean paused, String projectName, String projectPath) {
        mPaused = paused;
        mProjectName = projectName;
        mProjectPath = projectPath;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public String getProjectPath() {
        return mProjectPath;
    }
}
