/*
 * Compiles one Allow or Disallow line, already prefixed with the site URL, into an anchored
 * regular expression and tests URLs against it. It keeps the raw text and line number for length
 * comparisons and for reports.
 */
package seo.spider.robots;

import java.util.regex.Pattern;

public class RobotsRuleLine {
  private int lineNumber;
  private String rawString;

  private String regex;

  public RobotsRuleLine(int lineNumber, String line) {
    this.lineNumber = lineNumber;
    this.rawString = line;
    this.regex = toRegex(line);
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getRawString() {
    return rawString;
  }

  public int getRawLength() {
    return rawString.length();
  }

  public boolean matches(String str) {
    // String.matches must cover the whole string; patterns without '$' end in '.*', so they act as
    // prefixes.
    return str.matches(regex);
  }

  /**
   * Translate an allow/disallow from robots.txt to a regular expression.
   */
  public static final String toRegex(String regex) {
    // Example: '/a**b$' loses its '$', collapses to '/a*b', splits into '/a' and 'b', and gives
    // (?s)^\Q/a\E.*\Qb\E$. '/p' gives (?s)^\Q/p\E.*, which matches anything starting with '/p'.
    String stripped = null;
    String restricted = null;

    boolean finished = regex.endsWith("$");
    if (finished)
      stripped = regex.substring(0, regex.length() - 1);
    else
      stripped = regex;

    restricted = collapseStars(stripped);

    // The -1 limit keeps a trailing empty chunk, so a final '*' still produces its '.*'.
    String[] chunks = restricted.split("\\*", -1);

    StringBuilder builder = new StringBuilder();
    // DOTALL lets '.*' match across line breaks as well.
    builder.append("(?s)");
    builder.append("^");
    for (int i = 0; i < chunks.length; i++) {
      // Quoting makes '.', '?' and other regex characters in paths match literally; only '*' and a
      // final '$' have special meaning.
      builder.append(Pattern.quote(chunks[i]));
      if (i != (chunks.length - 1))
        builder.append(".*");
    }

    if (finished)
      builder.append("$");
    else
      builder.append(".*");

    return builder.toString();
  }

  private static String collapseStars(String str) {
    return str.replaceAll("\\*{2,}", "\\*");
  }

  public String toString() {
    return "RobotsFileLine [mLineNumber=" + lineNumber + ", mRawString="
        + rawString + ", mRegex=" + regex + "]";
  }
}
