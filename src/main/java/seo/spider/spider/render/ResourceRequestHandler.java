/*
 * Base state for request-side network callbacks. Each default logs a warning naming the event and
 * this state, then refuses where a value is needed: it returns false for authentication and a
 * false BooleanWithReason for resource loading. Subclasses override the callbacks their state
 * accepts.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.utils.BooleanWithReason;

public abstract class ResourceRequestHandler implements RendererState {
    private static final Logger logger = LogManager.getLogger(ResourceRequestHandler.class);

    private final String mName;
    protected final RendererHost mSession;

    public ResourceRequestHandler(String name, RendererHost session) {
        this.mName = name;
        mSession = session;
    }

    @Override
    public final String getName() {
        return mName;
    }

    @Override
    public boolean handleAuthRequired(AuthRequiredParams params) {
        logInvalidEvent("onAuthRequired");
        return false;
    }

    @Override
    public BooleanWithReason checkResource(ResourceParams params) {
        logInvalidEvent("canLoadResource");
        // A state that does not override this refuses every resource.
        return new BooleanWithReason(false);
    }

    @Override
    public void handleBeforeUrlRequest(BeforeURLRequestParams params) {
        logInvalidEvent("onBeforeURLRequest");
    }

    @Override
    public void handleBeforeSendHeaders(BeforeSendHeadersParams params) {
        logInvalidEvent("onBeforeSendHeaders");
    }

    private void logInvalidEvent(String message) {
        // The prefix comes from the session's describe of the event name, and the name appears
        // again in the message body.
        logger.warn(mSession.describe(message) + "Invalid event: " + message + " in state " + mName);
    }

    protected String translate(String message) {
        return mSession.describe(message);
    }
}
