package com.teamdev.jxbrowser.chromium;

/**
 * The verdict of a certificate verifier; DEFAULT keeps the engine's own.
 */
public enum CertificateVerifyResult {
    OK, INVALID, DEFAULT
}
