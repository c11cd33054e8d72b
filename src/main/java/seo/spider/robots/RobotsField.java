package seo.spider.robots;

/**
 * One "name: value" line of a robots.txt file, both parts trimmed.
 */
public class RobotsField {

  private final String name;
  private final String value;

  public RobotsField(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String toString() {
    return "RobotsField [mName=" + name + ", mValue=" + value + "]";
  }
}
