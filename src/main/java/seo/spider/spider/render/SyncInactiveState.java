/*
 * The state the renderer switches to on stop(): every resource is refused with the reason
 * "Inactive", authentication returns true without credentials, and URL rewriting, header
 * replacement and cookie storing are skipped.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;

import uk.co.mivotor.utils.utils.BooleanWithReason;

public class SyncInactiveState extends ResourceRequestHandler {

    public SyncInactiveState(RendererHost session) {
        super("PageRendererSyncInactiveState", session);

    }

    @Override
    public boolean handleAuthRequired(AuthRequiredParams params) {
        // The same value SyncActiveState returns when it has no credentials to offer.
        return true;
    }


    @Override
    public BooleanWithReason checkResource(ResourceParams event) {
        BooleanWithReason canLoad = new BooleanWithReason(false);
        canLoad.setReason("Inactive");
        return canLoad;
    }

    /**
     * Requests that still arrive keep their URL and headers exactly as the browser set them.
     */
    @Override
    public void handleBeforeUrlRequest(BeforeURLRequestParams params) {
        // no-op
    }

    @Override
    public void handleBeforeSendHeaders(BeforeSendHeadersParams params) {
        // no-op
    }

    @Override
    public void handleHeadersReceived(HeadersReceivedParams params) {
        // no-op
    }

}
