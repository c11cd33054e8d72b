/*
 * Builds the product list from manifest text resources. loadProducts asks findManifests for every
 * classpath resource with the manifest name under a fixed directory. It then reads each one with
 * ManifestResource.readEntries, which splits the text into entry blocks and keeps only those whose
 * product value equals this loader's product name. Each entry is wrapped in a Product together
 * with the URL string of the resource it came from. The class also serves as a FileFilter that
 * matches paths ending with the same manifest name.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.Product;
import com.teamdev.jxbrowser.chromium.ProductEntry;
import com.teamdev.jxbrowser.chromium.ProductLoader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of the product loader which loads products from manifest
 * text files.
 */
final class ManifestLoader implements ProductLoader, FileFilter {
  /**
   * Resolved once when the class loads and shared by accept and findManifests.
   */
  private static final String manifestName = resolveManifestName();
  private final String productName;

  /**
   * The resolved name is also the system property key, so setting that property replaces the name
   * and leaving it unset keeps the name itself.
   */
  private static String resolveManifestName() {
    String manifestName = ProductEntry.decode("-3pfdgyy7iw30e180852lch6dp");
    // Any exception from reading the property, such as a SecurityException, falls back to the
    // unmodified name.
    try {
      return System.getProperty(manifestName, manifestName);
    } catch (Exception e) {
      return manifestName;
    }
  }

  ManifestLoader(String productName) {
    this.productName = productName;
  }

  @Override
  public final List loadProducts() {
    List products = new LinkedList();
    // If no manifests are found, no products are added and the returned list is empty.
    Collection<ManifestResource> manifests = findManifests(manifestName);
    for (ManifestResource manifest : manifests) {
      Iterable<ProductEntry> extensions = manifest.readEntries();
      for (ProductEntry extension : extensions) {
        products.add(new Product(extension, manifest.url.toString()));
      }
    }
    return products;
  }

  /**
   * Returns true if the lower-cased absolute path of the file ends with
   * the manifest name.
   *
   * @param file file to test
   * @return true if the path ends with the manifest name
   */
  @Override
  public final boolean accept(File file) {
    String name = file.getAbsolutePath();
    return name.toLowerCase().endsWith(manifestName);
  }

  private Collection<ManifestResource> findManifests(String name) {
    Collection<ManifestResource> manifests = new LinkedList();
    // The path is the fixed directory, a slash and the manifest name; getResources returns a match
    // from every location the class loader can see, not just the first.
    StringBuilder url = new StringBuilder(ProductEntry.decode("-asu0f8zb2yey"));
    url.append('/');
    url.append(name);

    try {
      Enumeration<URL> resources = getClass().getClassLoader().
          getResources(url.toString());
      while (resources.hasMoreElements()) {
        URL resource = resources.nextElement();
        manifests.add(new ManifestResource(productName, resource));
      }
    } catch (IOException e) {
      //ignored
    }

    return manifests;
  }

  /**
   * Represents lines list from the resource with specified URL.
   */
  static final class ManifestResource {
    /**
     * The pattern is the English text form produced by Date.toString, and it is used only to tell
     * dated blocks from plain ones.
     */
    private final static DateFormat dateFormat =
        new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.ENGLISH);
    private final URL url;
    private final String productName;

    /**
     * Both arguments are rejected when null, so readEntries can call productName.equals and
     * url.openStream without null checks.
     */
    private ManifestResource(String productName, URL url) {
      if (productName == null) {
        throw new IllegalArgumentException("The productName parameter cannot be null.");
      }
      if (url == null) {
        throw new IllegalArgumentException("The url parameter cannot be null.");
      }
      this.url = url;
      this.productName = productName;
    }

    private Iterable<ProductEntry> readEntries() {
      Collection<ProductEntry> mappings = new ArrayList();
      try {
        InputStream inputStream = url.openStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            inputStream));
        String line;
        // Each pass of this loop starts at the first line of a new block.
        while ((line = reader.readLine()) != null) {
          ProductEntry mapping;
          if (parseDate(line) == null) {
            StringBuilder builder = new StringBuilder();

            // A plain block runs until a blank line or the end of the stream; the blank line ends
            // the loop and is dropped, and the outer readLine moves on to the line after it.
            for (; line != null && !line.isEmpty();
                    line = reader.readLine()) {
              builder.append(line).append('\n');
            }

            InputStream in = new ByteArrayInputStream(builder.toString().
                getBytes());
            mapping = new ProductEntry(in);
          } else {
            // Dated entries span 11 lines, plus 2 more for each marked line
            StringBuilder builder = new StringBuilder();
            // A dated block is 11 lines counted from the date line, plus 2 more for every line
            // with the marker prefix, so one marked line makes it 13. After the last counted line,
            // the loop update has already read one more line, which the outer readLine then skips.
            int linesNumber = 11;
            for (int i = 0; i < linesNumber && line != null; i++,
                    line = reader.readLine()) {
              if (line.startsWith(ProductEntry.decode(
                      "-1klba9o9enzdhkxsqlsitm8cm"))) {
                linesNumber += 2;
              }
              builder.append(line).append('\n');
            }

            InputStream in = new ByteArrayInputStream(builder.toString().
                getBytes());
            mapping = new com.teamdev.jxbrowser.chromium.DatedProductEntry(in);
          }

          // productName is never null, so an entry without a product value is always dropped here.
          String product = mapping.getValue(ProductEntry.decode("1q7n272qd84"));
          if (productName.equals(product)) {
            mappings.add(mapping);
          }
        }

        return mappings;
      } catch (IOException e) {
        return new ArrayList();
      }
    }

    /**
     * DateFormat.parse only has to succeed from the start of the line, so a line that begins with
     * such a date counts as dated even with trailing text.
     */
    private static Date parseDate(String date) {
      try {
        return dateFormat.parse(date);
      } catch (ParseException e) {
        return null;
      }
    }
  }
}
