package com.teamdev.jxbrowser.chromium;

/**
 * Decides whether a server certificate is trusted.
 */
public interface CertificateVerifier {

    CertificateVerifyResult verify(CertificateVerifyParams params);
}
