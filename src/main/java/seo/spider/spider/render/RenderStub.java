/*
 * Declares an empty package-private class with no members.
 */
package seo.spider.spider.render;

class RenderStub {}
