/*
 * Single-method callback signalling that a deferred operation has finished.
 */
package seo.spider.ui;

@FunctionalInterface
interface DoneListener {
    void done();
}
