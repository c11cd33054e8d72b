package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;

/**
 * A certificate error met while loading a resource.
 */
public final class CertificateErrorParams {
    private final String url;
    private final Certificate certificate;
    private final ResourceType resourceType;
    private final NetError certificateError;

    public CertificateErrorParams(String url, Certificate certificate, ResourceType resourceType,
                                  NetError certificateError) {
        this.url = url;
        this.certificate = certificate;
        this.resourceType = resourceType;
        this.certificateError = certificateError;
    }

    public String getURL() {
        return url;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public NetError getCertificateError() {
        return certificateError;
    }
}
