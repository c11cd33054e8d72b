/*
 * Minimal window actions: show it, size it and set its title.
 */
package seo.spider.spider.render;

import java.awt.Dimension;

public interface WindowController {

    void show();

    void setSize(Dimension dimension);

    void setTitle(String s);
}
