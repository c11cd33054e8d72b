/*
 * Package-private class with no fields or methods.
 */
package seo.spider.snippet;

class EmptyHolder {

}
