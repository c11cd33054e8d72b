/*
 * Mutable settings for printing a page. Each getter returns exactly what the matching setter
 * stored, with no checks, so null values and odd counts pass through unchanged. Booleans start
 * false, object fields start null, and copies starts at 1.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * How a page is printed.
 */
public final class PrintSettings {
    /**
     * These three flags start false, so headers and footers, backgrounds and selection-only
     * printing stay off until set.
     */
    private boolean displayHeaderFooter;
    private boolean printBackgrounds;
    private boolean printSelectionOnly;
    private DuplexMode duplexMode;
    /**
     * Starts false. The printer name and the PDF path are separate fields, kept whatever this flag
     * says, and nothing checks that the one in use is set.
     */
    private boolean printToPDF;
    private String printerName;
    private String pdfFilePath;
    private boolean landscape;
    /**
     * Paper size, colour model, duplex mode and margins stay null until a setter stores a value.
     */
    private PaperSize paperSize;
    private int copies = 1;
    private ColorModel colorModel;
    private PageMargins pageMargins;
    private List<PageRange> pageRanges;

    public boolean isDisplayHeaderFooter() {
        return displayHeaderFooter;
    }

    public void setDisplayHeaderFooter(boolean displayHeaderFooter) {
        this.displayHeaderFooter = displayHeaderFooter;
    }

    public boolean isPrintBackgrounds() {
        return printBackgrounds;
    }

    public void setPrintBackgrounds(boolean printBackgrounds) {
        this.printBackgrounds = printBackgrounds;
    }

    public boolean isPrintSelectionOnly() {
        return printSelectionOnly;
    }

    public void setPrintSelectionOnly(boolean printSelectionOnly) {
        this.printSelectionOnly = printSelectionOnly;
    }

    public DuplexMode getDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(DuplexMode duplexMode) {
        this.duplexMode = duplexMode;
    }

    public boolean isPrintToPDF() {
        return printToPDF;
    }

    public void setPrintToPDF(boolean printToPDF) {
        this.printToPDF = printToPDF;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getPDFFilePath() {
        return pdfFilePath;
    }

    public void setPDFFilePath(String pdfFilePath) {
        this.pdfFilePath = pdfFilePath;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    public int getCopies() {
        return copies;
    }

    /**
     * No range check: 0 or a negative count is stored unchanged.
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public PageMargins getPageMargins() {
        return pageMargins;
    }

    public void setPageMargins(PageMargins pageMargins) {
        this.pageMargins = pageMargins;
    }

    public List<PageRange> getPageRanges() {
        return pageRanges;
    }

    /**
     * The list is kept by reference, so later edits to the caller's list show up here; null is
     * accepted.
     */
    public void setPageRanges(List<PageRange> pageRanges) {
        this.pageRanges = pageRanges;
    }
}
