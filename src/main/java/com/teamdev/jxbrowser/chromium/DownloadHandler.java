package com.teamdev.jxbrowser.chromium;

/**
 * Decides whether a download may go ahead; it may change the destination file first.
 */
public interface DownloadHandler {

    boolean allowDownload(DownloadItem download);
}
