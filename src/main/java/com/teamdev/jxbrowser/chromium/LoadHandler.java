package com.teamdev.jxbrowser.chromium;

/**
 * Controls page loads: it may cancel a load or accept a certificate error.
 */
public interface LoadHandler {

    /**
     * Returns true to cancel the load.
     */
    boolean onLoad(LoadParams params);

    boolean canNavigateOnBackspace();

    /**
     * Returns true to refuse the page with the certificate error.
     */
    boolean onCertificateError(CertificateErrorParams params);
}
