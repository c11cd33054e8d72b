package seo.spider.spider;

/**
 * Thrown when a crawl file was saved by a newer version than the one running.
 */
public class UnsupportedProjectVersionException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnsupportedProjectVersionException(String savedVersion, String runningVersion, boolean fullVersion) {
        super("This crawl was saved with version " + savedVersion + " and cannot be opened by version " + runningVersion + ". "
                + (fullVersion ? "Please update to the latest version to open it."
                        : "Please update to the latest version; opening saved crawls also requires a licence."));
    }

    /**
     * The load error shown to the user is built from toString, so it carries the message alone.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
