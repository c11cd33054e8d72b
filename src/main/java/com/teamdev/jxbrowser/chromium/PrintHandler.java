package com.teamdev.jxbrowser.chromium;

/**
 * Decides whether a print request goes ahead; {@link PrintStatus#CANCEL} refuses it.
 */
public interface PrintHandler {

    boolean onPrint(PrintJob printJob);
}
