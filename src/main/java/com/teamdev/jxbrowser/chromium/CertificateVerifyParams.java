package com.teamdev.jxbrowser.chromium;

import java.util.EnumSet;

/**
 * A server certificate to verify, with the problems the engine found.
 */
public final class CertificateVerifyParams {
    private final String hostName;
    private final Certificate certificate;
    private final EnumSet<CertificateVerifyFlag> flags;

    public CertificateVerifyParams(String hostName, Certificate certificate,
                                   EnumSet<CertificateVerifyFlag> flags) {
        this.hostName = hostName;
        this.certificate = certificate;
        this.flags = flags;
    }

    public String getHostName() {
        return hostName;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public EnumSet<CertificateVerifyFlag> getFlags() {
        return flags;
    }
}
