/*
 * Keeps key-value settings in a java.util.Properties backed by one file, with typed getters and
 * setters that store every value as text. A subclass supplies defaults and must call init to load
 * the file; a missing file counts as a first run and is filled with defaults and written out. Each
 * setter or removal then hands control to the chosen PropertySetBehaviour. That behaviour either
 * rewrites the whole file at once or leaves saving to an explicit saveToFile call.
 */
package uk.co.mivotor.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractProperties {

  private static final Logger LOGGER = LogManager.getLogger(AbstractProperties.class.getName());

  private Properties properties = new Properties();

  private final String fileName;

  private final String filePath;

  private final PropertySetBehaviour setBehaviour;

  private boolean firstRun = false;

  /**
   * A private contract so each enum constant can carry its own reaction to a change.
   */
  private interface PropertyAction {
    void onPropertySet(AbstractProperties properties);
  }

  public enum PropertySetBehaviour implements PropertyAction {
    AUTO_SAVE {
      @Override
      public final void onPropertySet(final AbstractProperties properties) {
        // Rewrites the entire file on every change, not just the changed key.
        properties.saveToFile();
      }
    },
    NO_SAVE {
      @Override
      public final void onPropertySet(final AbstractProperties properties) {
        // Do nothing...
      }
    }
  }

  protected AbstractProperties(final String filePath, final String fileName,
                               final PropertySetBehaviour setBehaviour) {
    this.fileName = fileName;
    // Directory and name are joined with the platform separator, so "/home/a" and "app.properties"
    // give "/home/a/app.properties" on Unix.
    this.filePath = filePath + File.separator + this.fileName;
    this.setBehaviour = setBehaviour;
  }

  @SuppressWarnings("squid:IgnoredExceptionsNotFlaggedCheck")
  protected void init() {
    // Not called from the constructor, so until a subclass calls it the properties are empty.
    try (FileInputStream in = new FileInputStream(filePath)) {
      properties.load(in);
    } catch (final FileNotFoundException e) {
      LOGGER.info("File: " + filePath + " does not exist creating one");
      firstRun = true;
      initialiseDefaults();
      saveToFile();
    } catch (final IOException e) {
      LOGGER.fatal("IO Exception when loading file: " + filePath + " " + e.toString(), e);
    }
  }

  public boolean isFirstRun() {
    return firstRun;
  }

  protected abstract void initialiseDefaults();

  public void setStringProperty(final String key, final String value) {
    properties.setProperty(key, value);
    setBehaviour.onPropertySet(this);
  }

  protected String getStringProperty(final String key) {
    // Returns null when the key is absent.
    return properties.getProperty(key);
  }

  public String getStringProperty(final String key, final String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  protected void removeProperty(final String key) {
    properties.remove(key);
    setBehaviour.onPropertySet(this);
  }

  public void clear() {
    // Replaces the in-memory map and truncates the file to zero length. The set behaviour is not
    // triggered, and defaults are not restored.
    properties = new Properties();
    try (PrintWriter writer = new PrintWriter(new File(filePath))) {
      writer.print("");
      writer.close();
    } catch (final FileNotFoundException e) {
      LOGGER.error("Failed to delete AbstractProperties file " + filePath, e);
    }
  }

  public boolean getBooleanProperty(final String key, final boolean defaultValue) {
    boolean val = defaultValue;
    if (properties.containsKey(key)) {
      // Any stored text other than "true", ignoring case, reads as false rather than falling back
      // to the default.
      val = Boolean.parseBoolean(properties.getProperty(key));
    }
    return val;
  }

  public void setBooleanProperty(final String key, final boolean value) {
    properties.setProperty(key, Boolean.toString(value));
    setBehaviour.onPropertySet(this);
  }

  public long getLongProperty(final String key, final long defaultValue) {
    long val = defaultValue;
    if (properties.containsKey(key)) {
      // A stored value that is not a valid long throws NumberFormatException; the default applies
      // only when the key is missing.
      val = Long.parseLong(properties.getProperty(key));
    }
    return val;
  }

  public void setLongProperty(final String key, final long value) {
    properties.setProperty(key, Long.toString(value));
    setBehaviour.onPropertySet(this);
  }

  public int getIntProperty(final String key, final int defaultValue) {
    int val = defaultValue;
    if (properties.containsKey(key)) {
      val = Integer.parseInt(properties.getProperty(key));
    }
    return val;
  }

  public void setIntProperty(final String key, final int value) {
    properties.setProperty(key, Integer.toString(value));
    setBehaviour.onPropertySet(this);
  }

  public double getDoubleProperty(final String key, final double defaultValue) {
    double val = defaultValue;
    if (properties.containsKey(key)) {
      val = Double.parseDouble(properties.getProperty(key));
    }
    return val;
  }

  public void setDoubleProperty(final String key, final double value) {
    properties.setProperty(key, Double.toString(value));
    setBehaviour.onPropertySet(this);
  }

  @SuppressWarnings("squid:IgnoredExceptionsNotFlaggedCheck")
  public void saveToFile() {
    try (FileOutputStream out = new FileOutputStream(filePath)) {
      properties.store(out, null);
    } catch (final IOException ioe) {
      // Failures are only logged, so a setter under AUTO_SAVE gives its caller no sign that the
      // file was not written.
      LOGGER.warn("Failed to save file " + filePath + " " + ioe, ioe);
    }
  }
}
