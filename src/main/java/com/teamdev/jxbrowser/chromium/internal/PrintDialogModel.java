/*
 * Backs a print dialog by translating its choices into calls on one shared PrintSettings object,
 * which every getter reads back from, so the model keeps no copy of the settings. Some choices do
 * not map one to one: the printer name doubles as the PDF switch, two-sided printing picks its
 * duplex edge from the page orientation, and page numbers are shifted from 1-based to 0-based. The
 * dialog's outcome is kept separately as a CloseStatus.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.ColorModel;
import com.teamdev.jxbrowser.chromium.DuplexMode;
import com.teamdev.jxbrowser.chromium.PageMargins;
import com.teamdev.jxbrowser.chromium.PageRange;
import com.teamdev.jxbrowser.chromium.PaperSize;
import com.teamdev.jxbrowser.chromium.PrintSettings;

import java.util.ArrayList;
import java.util.List;

public class PrintDialogModel {

  /**
   * Printer name that selects PDF output instead of a real printer.
   */
  public final static String SAVE_AS_PDF = "Save as PDF";
  public final static String LAYOUT_PORTRAIT = "Portrait";
  public final static String LAYOUT_LANDSCAPE = "Landscape";
  public final static String COLOR_MODE_COLOR = "Color";
  public final static String COLOR_MODE_BLACK_AND_WHITE = "Black and White";
  public final static String MARGIN_TYPE_DEFAULT = "Default";
  public final static String MARGIN_TYPE_CUSTOM = "Custom";

  private final PrintSettings settings;
  /**
   * Null until setCloseStatus is called.
   */
  private CloseStatus closeStatus;

  public enum CloseStatus {
    PRINT,
    CANCEL
  }

  public PrintDialogModel(PrintSettings settings) {
    this.settings = settings;
  }

  public void printHeadersAndFooters(boolean value) {
    settings.setDisplayHeaderFooter(value);
  }

  public boolean isPrintHeadersAndFooters() {
    return settings.isDisplayHeaderFooter();
  }

  public void printBackgroundGraphics(boolean value) {
    settings.setPrintBackgrounds(value);
  }

  public boolean isPrintBackgroundGraphics() {
    return settings.isPrintBackgrounds();
  }

  public void printSelectionOnly(boolean value) {
    settings.setPrintSelectionOnly(value);
  }

  /**
   * The binding edge follows the orientation: landscape gives SHORT_EDGE and portrait gives
   * LONG_EDGE. Orientation must therefore be set first, or the edge is corrected afterwards by
   * setLandscape.
   */
  public void printTwoSided(boolean value) {
    if (value) {
      settings.setDuplexMode(settings.isLandscape()
        ? DuplexMode.SHORT_EDGE : DuplexMode.LONG_EDGE);
    } else {
      settings.setDuplexMode(DuplexMode.SIMPLEX);
    }
  }

  public boolean isPrintTwoSided() {
    DuplexMode duplexMode = settings.getDuplexMode();
    return duplexMode == DuplexMode.SHORT_EDGE || duplexMode == DuplexMode.LONG_EDGE;
  }

  /**
   * Choosing SAVE_AS_PDF leaves the stored printer name untouched, so getPrinterName still returns
   * the earlier printer; isPrintToPDF tells which output is in effect.
   */
  public void setPrinterName(String value) {
    if (SAVE_AS_PDF.equals(value)) {
      settings.setPrintToPDF(true);
    } else {
      settings.setPrintToPDF(false);
      settings.setPrinterName(value);
    }
  }

  public void setPDFFilePath(String value) {
    settings.setPDFFilePath(value);
  }

  public String getPrinterName() {
    return settings.getPrinterName();
  }

  public boolean isPrintToPDF() {
    return settings.isPrintToPDF();
  }

  public void setLandscape(boolean value) {
    settings.setLandscape(value);

    // Reset the "Two-Sided" printing state if the orientation is changed.
    DuplexMode duplexMode = settings.getDuplexMode();
    final boolean isTwoSided = duplexMode == DuplexMode.SHORT_EDGE
      || duplexMode == DuplexMode.LONG_EDGE;
    // Passing in the current two-sided state re-picks the edge, so a portrait LONG_EDGE job
    // becomes SHORT_EDGE after switching to landscape, while a one-sided job stays SIMPLEX.
    printTwoSided(isTwoSided);
  }

  public boolean isLandscape() {
    return settings.isLandscape();
  }

  public void setPaperSize(PaperSize value) {
    settings.setPaperSize(value);
  }

  public PaperSize getPaperSize() {
    return settings.getPaperSize();
  }

  public void setCopies(int value) {
    settings.setCopies(value);
  }

  public int getCopies() {
    return settings.getCopies();
  }

  public void setColorMode(boolean value) {
    // Turning color off selects GRAY.
    settings.setColorModel(value ? ColorModel.COLOR : ColorModel.GRAY);
  }

  public boolean isColorMode() {
    return settings.getColorModel() == ColorModel.COLOR;
  }

  public boolean isCustomMarginsEnabled() {
    // Custom margins count as enabled whenever any margins object is set.
    return settings.getPageMargins() != null;
  }

  public void setCustomMargins(int top, int right, int bottom, int left) {
    // The two leading values are passed as zero, and the sides reach PageMargins in top, left,
    // right, bottom order, unlike this method's top, right, bottom, left parameters.
    settings.setPageMargins(new PageMargins(0, 0, top, left, right, bottom));
  }

  public void setCustomMargins(PageMargins margins) {
    settings.setPageMargins(margins);
  }

  public PageMargins getCustomMargins() {
    return settings.getPageMargins();
  }

  public void printAllPages() {
    // An empty range list means all pages; isPrintAllPages treats a missing list the same way.
    settings.setPageRanges(new ArrayList<PageRange>());
  }

  public boolean isPrintAllPages() {
    return (settings.getPageRanges() == null) || settings.getPageRanges().isEmpty();
  }

  public void printPageRanges(int from, int to) {
    // Pages are 1-based here and 0-based in the settings, so pages 2 to 5 become PageRange(1, 4).
    // A reversed range such as 5 to 2 changes nothing and leaves any earlier ranges in place.
    if (to >= from) {
      List<PageRange> ranges = new ArrayList<PageRange>();
      ranges.add(new PageRange(from - 1, to - 1));

      // Adjustments for the user friendly representation (starting from 1):
      // necessary to print the specified pages only.
      settings.setPageRanges(ranges);
    }
  }

  /**
   * Only the first stored range is returned, since printPageRanges stores a single one; null means
   * all pages.
   */
  public PageRange getPrintPageRange() {
    List<PageRange> pageRanges = settings.getPageRanges();
    if (!pageRanges.isEmpty()) {
      return pageRanges.get(0);
    }
    return null;
  }

  public void setCloseStatus(CloseStatus value) {
    this.closeStatus = value;
  }

  public CloseStatus getCloseStatus() {
    return closeStatus;
  }

}
