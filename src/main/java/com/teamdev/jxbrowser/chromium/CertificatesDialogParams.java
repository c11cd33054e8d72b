/*
 * Carries the data for choosing a certificate: the browser, whether the request comes from a
 * proxy, the host and port, the candidate certificates, and the caller's choice, which starts as
 * null.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.List;

public final class CertificatesDialogParams {

    private final Browser browser;

    private final boolean proxy;

    private final HostPortPair hostPortPair;

    private final List<Certificate> certificates;

    private Certificate selectedCertificate;

    public CertificatesDialogParams(Browser browser,
                                    boolean proxy,
                                    HostPortPair hostPortPair,
                                    List<Certificate> certificates) {
        this.browser = browser;
        this.proxy = proxy;
        this.hostPortPair = hostPortPair;
        this.certificates = certificates;
    }

    public Browser getBrowser() {
        return browser;
    }

    public boolean isProxy() {
        return proxy;
    }

    public HostPortPair getHostPortPair() {
        return hostPortPair;
    }

    /**
     * Returns a fresh copy on each call, so changes to the returned list do not reach the stored
     * one.
     */
    public List<Certificate> getCertificates() {
        return new ArrayList<Certificate>(certificates);
    }

    public Certificate getSelectedCertificate() {
        return selectedCertificate;
    }

    public void setSelectedCertificate(Certificate selectedCertificate) {
        // Accepts only a certificate already in the list; Certificate does not override equals, so
        // it must be the same instance, and null is rejected unless the list holds null.
        if (!certificates.contains(selectedCertificate)) {
            throw new IllegalArgumentException("Wrong certificate.");
        }
        this.selectedCertificate = selectedCertificate;
    }

}
