package uk.co.mivotor.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.io.SFFileUtils;

/**
 * A class to detect/create/remove indication files.
 */
public class IndicationFile {

  private static final Logger LOGGER = LogManager.getLogger(IndicationFile.class.getName());

  private final String path;

  private final boolean fileExists;

  private String contents;

  /**
   * The file is read and deleted here, so exists() and getContents() describe the state at
   * construction. A later create() changes neither. A failed delete is only logged, so the file
   * may be seen again on the next start.
   */
  public IndicationFile(final String path) {
    this.path = path;
    fileExists = getFile().isFile();
    contents = "";
    if (fileExists) {
      contents = readContents();
      if (!SFFileUtils.delete(getFile())) {
        LOGGER.warn("Failed to remove indication file " + this.path);
      }
    }
  }

  /**
   * @return Whether the indication file existed
   */
  public boolean exists() {
    return fileExists;
  }

  /**
   * Create an empty indication file.
   */
  public void create() {
    try {
      SFFileUtils.createNewFile(getFile());
    } catch (final IOException e) {
      LOGGER.warn("Unable to create indication file " + path + " " + e.toString(), e);
    }
  }

  /**
   * Create an indication file containing provided contents.
   *
   * @param contents The contents of the file
   */
  @SuppressWarnings("squid:IgnoredExceptionsNotFlaggedCheck")
  public void create(final String contents) {
    // Replaces any existing file, written as UTF-8 to match readContents.
    try (PrintWriter writer = new PrintWriter(getFile(), Charsets.UTF_8.name())) {
      writer.write(contents);
    } catch (final FileNotFoundException | UnsupportedEncodingException e) {
      LOGGER.warn("Unable to create indication file" + path + " " + e.toString() + " with contents " + contents, e);
    }
  }

  /**
   * @return The contents of the indication file, read during construction. Otherwise will return "" if no file is
   * found.
   */
  public String getContents() {
    return contents;
  }


  @SuppressWarnings("squid:IgnoredExceptionsNotFlaggedCheck")
  private File getFile() {
    return new File(path);
  }

  @SuppressWarnings("squid:IgnoredExceptionsNotFlaggedCheck")
  private String readContents() {
    // Stays "" when reading fails, so callers see the file as empty.
    String read = "";
    try (FileInputStream fileInputStream = new FileInputStream(getFile())) {
      read = IOUtils.toString(fileInputStream, Charsets.UTF_8);
    } catch (final IOException e) {
      LOGGER.warn("Unable to read contents of file " + path + " " + e.toString(), e);
    }
    return read;
  }
}
