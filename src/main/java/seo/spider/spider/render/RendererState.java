/*
 * Declares one state of the synchronous renderer; the owner forwards each network callback to
 * whichever state is current, so swapping the state changes how every later request is treated.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;

import uk.co.mivotor.utils.utils.BooleanWithReason;

public interface RendererState {

    String getName();

    boolean handleAuthRequired(AuthRequiredParams params);

    BooleanWithReason checkResource(ResourceParams params);

    void handleBeforeUrlRequest(BeforeURLRequestParams params);

    void handleBeforeSendHeaders(BeforeSendHeadersParams params);

    void handleHeadersReceived(HeadersReceivedParams params);
}
