package seo.spider.spider;

/**
 * Load failure message, with some raw messages swapped for a friendlier fixed text.
 */
public class ProjectLoadError {

    private String message;

    /**
     * The message must not be null, since normalizeMessage calls toLowerCase on it straight away.
     */
    public ProjectLoadError (String message) {
        this.message = message;
        normalizeMessage();
    }

    public String getMessage () {
        return message;
    }

    /**
     * The match ignores case, so "No Such File" is replaced as well.
     */
    private void normalizeMessage () {

        // if "no such file" is found, map to a generic error message
        if (this.message.toLowerCase().contains("no such file")) {
            this.message = "Project file cannot be loaded as file does not exist.";
        }

    }

}
