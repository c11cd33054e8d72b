/*
 * Empty class with no fields, methods or declared constructors.
 */
package seo.spider.ui;

class UiMarker {
}
