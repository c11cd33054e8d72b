/*
 * Static helpers that tie a CheckedFileChooser's extension filters to stored format strings. A
 * filter's identifying string is its extension followed directly by its charset, with no
 * separator. selectFilterByName matches a configured format against that string, and
 * getSelectedExtension returns it for the current selection.
 */
package seo.spider.ui;

import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import seo.spider.ui.filefilters.ExtensionFileFilter;

public class FileChooserHelper {

  public static String getSelectedExtension(CheckedFileChooser fileChooser) {
    String result = "";
    ExtensionFileFilter filter = fileChooser.getSelectedExtensionFilter();
    if (filter != null) {
      result = describeFilter(filter);
    }
    return result;
  }

  /**
   * Returns only the charset of the selected extension filter, or an empty string when no
   * extension filter is selected.
   */
  public static String getSelectedDescription(CheckedFileChooser fileChooser) {
    String result = "";
    ExtensionFileFilter filter = fileChooser.getSelectedExtensionFilter();
    if (filter != null) {
      result = filter.getCharset();
    }
    return result;

  }

  public static void selectFilterByName(JFileChooser fileChooser, String exportFormat) {
    for (FileFilter filter : Arrays.asList(fileChooser.getChoosableFileFilters())) {
      // Filters that are not ExtensionFileFilter instances fail the cast and are skipped. The
      // first match wins, and if nothing matches, the chooser's current filter is left unchanged.
      try {
        ExtensionFileFilter extensionFilter = (ExtensionFileFilter) filter;
        if (describeFilter(extensionFilter).equals(exportFormat)) {
          fileChooser.setFileFilter(filter);
          break;
        }
      } catch (ClassCastException e) {
        // do nothing
      }
    }
  }

  private static String describeFilter(ExtensionFileFilter filter) {
    StringBuilder result = new StringBuilder();
    result.append(filter.getExtension());
    result.append(filter.getCharset());
    return result.toString();
  }
}
