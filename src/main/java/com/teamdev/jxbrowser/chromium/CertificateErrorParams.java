package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;

/**
 * A certificate error met while loading a resource.
 */
public final class CertificateErrorParams {
    public CertificateErrorParams(String url, Certificate certificate, ResourceType resourceType,
                                  NetError certificateError) {
    }
}
