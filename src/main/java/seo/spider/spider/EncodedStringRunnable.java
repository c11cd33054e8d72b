/*
 * Packages a SpiderListener.onEncodedString call with its argument as a Runnable, so the call can
 * be run later or on another thread, for example through an executor.
 */
package seo.spider.spider;

public class EncodedStringRunnable implements Runnable {

    private SpiderListener listener;
    private EncodedString encodedString;

    public EncodedStringRunnable (SpiderListener listener, EncodedString encodedString) {
        this.listener = listener;
        this.encodedString = encodedString;
    }

    @Override
    public void run() {
        listener.onEncodedString(encodedString);
    }
}
