/*
 * Empty package-private class with no fields or methods.
 */
package seo.spider.ui;

class ScreenshotPlaceholder {
}
