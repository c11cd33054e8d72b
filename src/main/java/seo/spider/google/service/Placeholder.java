/*
 * Declares an empty package-private class with no fields or methods.
 */
package seo.spider.google.service;

class Placeholder {
}
