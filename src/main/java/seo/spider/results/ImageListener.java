/*
 * Callback that receives one Image at a time.
 */
package seo.spider.results;

import seo.spider.data.Image;

public interface ImageListener
{
    public void onImage(Image image);
}
