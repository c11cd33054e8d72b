package seo.spider.google.searchconsole;

/**
 * Device filter of a search analytics query; the name is the value the API expects. ALL sends no
 * device filter.
 */
public enum DeviceType {
    ALL,
    DESKTOP,
    MOBILE,
    TABLET
}
