/*
 * Turns a multipart/form-data request body into a MultipartFormData that holds ordinary field
 * values and chosen file paths, each keyed by field name. parse builds the part and closing
 * boundary strings and runs two independent passes over the same request: one collects text
 * fields, the other collects file fields. Both passes cut the body into parts with nextPart,
 * classify each part with isFilePart and read its name with getFieldName. File paths do not come
 * from the body; they are taken in order from the semicolon-separated filesChosen list.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.MultipartFormData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The parser implementation for the {@link com.teamdev.jxbrowser.chromium.MultipartFormData}
 * HTML object.
 */
public class MultipartFormDataParser {

  public static MultipartFormData parse(String request, String boundaryID, String filesChosen) {
    String startBoundary = "--" + boundaryID;
    // The closing boundary is the part boundary plus "--", so boundary ID "X" gives "--X" and
    // "--X--".
    String endBoundary = startBoundary + "--";
    Map<String, List<String>> params = parseFormFields(request, startBoundary, endBoundary);
    Map<String, List<String>> files =
      parseFileNames(request, startBoundary, endBoundary, filesChosen);
    return new MultipartFormData(params, files);
  }

  /**
   * The LinkedHashMap keeps names in first-seen order, and a repeated name appends to its list, so
   * fields a=1 then a=2 yield a -> [1, 2].
   */
  private static Map<String, List<String>> parseFormFields(String request, String start, String end) {
    String bufferedRequest = request;
    Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    String part = nextPart(bufferedRequest, start, end);
    do {
      String name = getFieldName(part);
      if (!isFilePart(part) && !name.isEmpty()) {
        String value = "";
        int headerEnd = part.indexOf("\r\n\r\n");
        if (headerEnd != -1) {
          // Only the CRLF pair before the next boundary is removed. Line breaks inside the value
          // are kept.
          value = part.substring(headerEnd + 4);
          if (value.endsWith("\r\n")) {
            value = value.substring(0, value.length() - 2);
          }
        }
        if (!params.containsKey(name)) {
          params.put(name, new ArrayList<String>());
        }
        params.get(name).add(value);
      }
      // Dropping the consumed part leaves the buffer starting at a boundary again. If what remains
      // is neither another part nor the closing boundary, the whole result is emptied rather than
      // returned partially.
      bufferedRequest = bufferedRequest.substring(part.length());
      part = nextPart(bufferedRequest, start, end);
      if (part == null) {
        params.clear();
        return params;
      }
    } while (!part.equals(end));
    return params;
  }

  private static Map<String, List<String>> parseFileNames(String request, String start,
                                                          String end, String filesChosen) {
    String bufferedRequest = request;
    Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
    // StringTokenizer skips empty tokens, so "a.txt;;b.png" gives two paths. Every file part takes
    // the next path, even one with an empty name, which keeps paths aligned with file parts; once
    // the paths run out, a part gets "".
    StringTokenizer filesTokinizer = new StringTokenizer(filesChosen, ";");
    String part = nextPart(bufferedRequest, start, end);
    do {
      String name = getFieldName(part);
      if (isFilePart(part)) {
        String fullFilePath = "";
        if (filesTokinizer.hasMoreTokens()) {
          fullFilePath = filesTokinizer.nextToken();

        }
        if (!name.isEmpty()) {
          if (!files.containsKey(name)) {
            files.put(name, new ArrayList<String>());
          }
          files.get(name).add(fullFilePath);
        }

      }

      bufferedRequest = bufferedRequest.substring(part.length());
      part = nextPart(bufferedRequest, start, end);
      if (part == null) {
        files.clear();
        return files;
      }
    } while (!part.equals(end));
    return files;
  }

  /**
   * The search starts past the leading boundary so that it finds the next one. Because "--X--"
   * begins with "--X", the closing boundary also ends the last part: for
   * "--X\r\nH\r\n\r\nv\r\n--X--" it returns "--X\r\nH\r\n\r\nv\r\n". On "--X--" alone it returns
   * the closing boundary, and otherwise null.
   */
  private static String nextPart(String request, String start, String end) {
    int currentOffset = 0;
    currentOffset += start.length();
    int close = request.indexOf(start, currentOffset);
    if (close != -1) {
      return request.substring(0, close);
    } else {
      if (request.startsWith(end)) {
        return end;
      } else {
        return null;
      }
    }
  }

  private static boolean isFilePart(String part) {
    String headerOfThePart = getHeaderBlock(part);
    boolean value = false;
    if (headerOfThePart != null) {
      // A part counts as a file only when its headers contain both a filename attribute and a
      // Content-Type line.
      value = headerOfThePart.contains(" filename=\"") &&
        headerOfThePart.contains("Content-Type:");
    }
    return value;
  }

  private static String getHeaderBlock(String part) {
    // The last blank line in the part is taken as the end of the headers, so the boundary line and
    // everything else before it is searched.
    int headerEnd = part.lastIndexOf("\r\n\r\n");
    if (headerEnd != -1) {
      return part.substring(0, headerEnd);
    }
    return null;
  }

  private static String getFieldName(String part) {
    String fieldName = "";
    String headerOfThePart = getHeaderBlock(part);
    if (headerOfThePart != null) {
      // The leading space keeps this from matching inside " filename=\"". Offsets found in the
      // header are applied to the part directly, because the header is a prefix of the part.
      String lookupString = " name=\"";
      int start = headerOfThePart.indexOf(lookupString) + lookupString.length();
      int end = headerOfThePart.indexOf('\"', start);
      fieldName = part.substring(start, end);
    }
    return fieldName;
  }

}
