/*
 * Lists the four crawl modes: UNDEF, SPIDER, LIST and SERP.
 */
package seo.spider.ui;

public enum SpiderMode {

    UNDEF, SPIDER, LIST, SERP
}
