package com.teamdev.jxbrowser.chromium;

/**
 * Paper sizes to print on.
 */
public enum PaperSize {
    A3, A4, A5, B4, B5, LEGAL, LETTER, TABLOID
}
