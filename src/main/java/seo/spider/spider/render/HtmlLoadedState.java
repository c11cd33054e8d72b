/*
 * Final content step for a loaded page: it holds the HTML given to its constructor and waits for
 * the AJAX timer. When the timer fires it re-reads the HTML from the browser, sets it on the
 * SpiderURL with its MD5 and size, hands it to PageContentHandler, captures a full-page screenshot
 * if wanted, then calls shutdown. If the main frame instead finishes loading a URL other than the
 * base URL, the held HTML is stored and parsed, with no screenshot.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidgetListener;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.results.ScreenshotStore;
import seo.spider.spider.PageContentHandler;
import seo.spider.spider.SpiderUrlHelper;

import uk.co.mivotor.utils.urlutil.URLCodec;
import uk.co.mivotor.utils.urlutil.URLFactory;
import uk.co.mivotor.utils.utils.HashWrapper;

public class HtmlLoadedState extends ResourceLoadHandler
{
    public HtmlLoadedState(RenderContext session, String response)
    {
        super((new StringBuilder()).append("PageRendererASync").append("AwaitAjaxTimerState").toString(), session);
        html = response;
    }

    @Override
    public void onAjaxWaitTimerFired()
    {
        // Re-read here so the stored content includes changes scripts made during the AJAX wait;
        // it replaces the HTML passed to the constructor.
        html = session.getBrowser().getHTML();
        storeContent();
        captureScreenshot();
        shutdown();
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams params)
    {
       handleBeforeRedirect(params);
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent)
    {
        // Only a main-frame load that ends off the base URL cuts the wait short; subframes and
        // main-frame loads of the base URL are ignored.
        if(finishLoadingEvent.isMainFrame() && !session.isBaseUrl(finishLoadingEvent.getValidatedURL()))
        {
            storeContent();
            shutdown();
        }
    }

    private void storeContent()
    {
        // The SpiderURL is updated before parsing, so content, hash and size are set even when
        // parsing fails.
        updateSpiderUrl();
        parseHtml(html);
    }
    
    private void updateSpiderUrl()
    {
        session.getUrl().setContent(html);
        session.getUrl().setMd5sum((new HashWrapper()).getMD5Hash(html));
        // Size is the String length in UTF-16 chars, not bytes: "café" gives 4, though its UTF-8
        // form is 5 bytes.
        session.getUrl().setPageSize(html.length());
    }

    private void parseHtml(String html)
    {
        try
        {
            // The page URL is encoded before it is handed to the parser as the resource URL.
            URL resourceUrl = URLCodec.encodeUrl(URLFactory.createURL(session.getUrl().getUrl()));
            PageContentHandler pageParser = new PageContentHandler(session.getUrl(), resourceUrl, session.getSpider(), session.getConfig(), SpiderUrlHelper.getExtractableElements(session.getUrl(), session.getConfig()));
            pageParser.parse(html);
        } catch (final MalformedURLException | UnsupportedEncodingException | URISyntaxException e) {
            // On a malformed URL or encoding error the page is left unparsed; the exception is
            // logged, not rethrown.
            logger.error("Failed to readHtml", e);
        }
    }

    private void captureScreenshot()
    {
        // Both the store's per-URL check and the crawl setting must hold; otherwise there is no
        // resize and no capture.
        boolean doScreenshot = ScreenshotStore.hasScreenshot(session.getUrl()) && session.getConfig().getCrawlConfig().isScreenshotsEnabled();
        if(!doScreenshot)
        {
            return;
        }
        // The window is stretched to the page height first, so the widget image covers the whole
        // page.
        fitWindowToContent();
        Image requestedImage = getWidgetImage();
        if(requestedImage != null)
        {
            byte jpegBytes[] = ScreenshotStore.toJpegBytes(requestedImage);
            if(jpegBytes != null)
            {
                // A null image or a failed JPEG conversion leaves the response body as it was.
                session.setResponseBody(jpegBytes);
            }
        }
    }
    
    private Image getWidgetImage()
    {
        // Expects the view's first component to be a LightWeightWidget; any other component makes
        // this cast throw ClassCastException.
        return ((LightWeightWidget)session.getBrowserView().getComponent(0)).getImage();
    }

    private void fitWindowToContent()
    {
        // Takes the largest of six body and document height measures as the page height.
        JSValue pageHeightValue = session.getBrowser().executeJavaScriptAndReturnValue("Math.max(document.body.scrollHeight, document.documentElement.scrollHeight, document.body.offsetHeight, document.documentElement.offsetHeight, document.body.clientHeight, document.documentElement.clientHeight);");
        if(pageHeightValue.isNumber())
        {
            // A fractional height is truncated, e.g. 1234.6 becomes 1234; a result that is not a
            // number skips the resize.
            int actualPageHeight = (int) pageHeightValue.getNumberValue();
            int startingConfiguredWindowHeight = session.getConfig().getCrawlConfig().getWindowSize().height;
            // Compared with the configured height, not the current window, so a 900-pixel page in
            // a window configured at 900 is left alone.
            if(actualPageHeight != startingConfiguredWindowHeight)
            {
                resizeWindow(actualPageHeight);
            }
        }
    }

    private void resizeWindow(final int actualPageHeight)
    {
        CountDownLatch resizeLatch;
        resizeLatch = new CountDownLatch(1);
        // released once the widget has been repainted at its new size
        LightWeightWidget widget = (LightWeightWidget)session.getBrowserView().getComponent(0);
        LightWeightWidgetListener resizeListener = (Rectangle dirtyRect, Dimension size) -> {
            // Counts down only for a repaint of the whole widget, that is, when the dirty
            // rectangle matches the new size.
            if(size.equals(dirtyRect.getSize()))
            {
               resizeLatch.countDown();
            }
        };
        widget.addLightWeightWidgetListener(resizeListener);
        // Width stays at the configured value and height is capped at 8192, e.g. a 12000-pixel
        // page is captured at 8192.
        session.getBrowser().setSize(session.getConfig().getCrawlConfig().getWindowSize().width, Math.min(actualPageHeight, 8192));

        try
        {
            // The result of await is ignored, so after 45 seconds the capture goes ahead whether
            // or not the repaint came.
            resizeLatch.await(45L, TimeUnit.SECONDS);
        }
        catch(InterruptedException ex)
        {
            logger.warn("interrupted waiting for browser window to resize", ex);
            // Restores the interrupt flag so code further up the call chain can see it.
            Thread.currentThread().interrupt();
        }
        finally
        {
            // Removed in every outcome, so later repaints do not reach this listener and its
            // finished latch.
            widget.removeLightWeightWidgetListener(resizeListener);
        }
    }

    private static final Logger logger = LogManager.getLogger(HtmlLoadedState.class);
    private String html;
}
