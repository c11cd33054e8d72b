package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.PluginInfo;
import com.teamdev.jxbrowser.chromium.PluginType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The plugins info parser.
 */
public class PluginInfoParser {

  private static final Logger logger = LoggerProvider.getBrowserLogger();

  /**
   * The marker which is used for split the whole string to plugins info.
   */
  public static final String PLUGIN_DELIMITER = "|";

  /**
   * The marker which is used for split the plugin mime types string.
   */
  public static final String MIME_TYPE_DELIMITER = "jxb-part";

  /**
   * The delimiter for general plugin fields values.
   */
  public static final String FIELD_DELIMITER = "jxb-field";

  private static final Pattern fieldPattern = Pattern.compile(FIELD_DELIMITER);
  private static final Pattern mimeTypePattern = Pattern.compile(MIME_TYPE_DELIMITER);

  /**
   * Creates the list of parsed plugin info instances from the specified plugin info string.
   *
   * @param pluginsInfo the plugin info string
   * @return the list of parsed plugins info
   */
  public static List<PluginInfo> parsePluginsInfo(String pluginsInfo) {
    final List<PluginInfo> list = new ArrayList<PluginInfo>();
    // Entries are split on '|'. StringTokenizer skips empty entries, so "a||b" gives two.
    StringTokenizer tokenizer = new StringTokenizer(pluginsInfo, PLUGIN_DELIMITER);
    while (tokenizer.hasMoreTokens()) {
      String pluginRepresentation = tokenizer.nextToken();
      PluginInfo info = parsePluginInfo(pluginRepresentation);
      if (info != null) {
        list.add(info);
      }
    }
    return list;
  }

  /**
   * Parses the specified plugin info string.
   *
   * @param pluginRepresentation the plugin info string
   * @return the parsed plugin info
   */
  public static PluginInfo parsePluginInfo(String pluginRepresentation) {
    try {
      // The MAX_VALUE limit keeps trailing empty fields, so an entry whose last fields are empty
      // still counts six. Any other count is logged and the entry is skipped.
      final String[] data = fieldPattern.split(pluginRepresentation, Integer.MAX_VALUE);
      if (data.length != 6) {
        logger.log(Level.SEVERE, "Failed to parse the '" + pluginRepresentation + "' plugin " +
          "representation.");
        return null;
      }
      final String pluginName = data[0];
      final String version = data[1];
      final String description = data[2];
      final String filename = data[3];
      final PluginType type = PluginType.fromString(data[4]);
      final List<String> mimeTypes = new ArrayList<String>();
      String mimeTypesStr = data[5];
      // Without a limit, trailing empty parts are dropped. An empty mime type string still yields
      // a list holding one empty string.
      Collections.addAll(mimeTypes, mimeTypePattern.split(mimeTypesStr));
      return new PluginInfo(pluginName, version, description, filename, mimeTypes, type);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Failed to parse the '" + pluginRepresentation + "' plugin " +
        "representation", e);
    }
    return null;
  }
}
