/*
 * Implemented by anything that can be told to stop handling further work.
 */
package seo.spider.spider.render;

public interface Stoppable {

    void stop();
}
