/*
 * Connects one browser context's network events, arriving as IPC messages, to user callbacks, and
 * sends network settings back to the engine. The constructor attaches a single message listener to
 * the current main channel and registers a tracker that moves that listener and updates the shared
 * channel field whenever a main channel is added or removed. Each incoming message is filtered by
 * type, browser-context id and whether the matching delegate, handler or verifier is set. It is
 * then wrapped in a params object and passed to the callback, and any changes the callback makes
 * (headers, URL, upload data, verdicts) are written back onto that same message object.
 * Authentication prompts differ: they are deferred to an event queue and answered with a separate
 * close message. Setters that affect the engine send a config message only while a channel exists,
 * and an engine readiness message makes the listener resend that state.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.internal.BytesDataBuilder;
import com.teamdev.jxbrowser.chromium.internal.CertificateFactory;
import com.teamdev.jxbrowser.chromium.internal.CookieParser;
import com.teamdev.jxbrowser.chromium.internal.EventQueue;
import com.teamdev.jxbrowser.chromium.internal.FormDataBuilder;
import com.teamdev.jxbrowser.chromium.internal.HttpHeadersExImpl;
import com.teamdev.jxbrowser.chromium.internal.HttpHeadersImpl;
import com.teamdev.jxbrowser.chromium.internal.MultipartFormDataBuilder;
import com.teamdev.jxbrowser.chromium.internal.TextDataBuilder;
import com.teamdev.jxbrowser.chromium.internal.UploadDataBuilder;
import com.teamdev.jxbrowser.chromium.internal.UploadDataFactory;
import com.teamdev.jxbrowser.chromium.internal.UploadDataUtils;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CloseAuthDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeRedirectMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeSendHeadersMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeSendProxyHeadersMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeURLRequestMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCanGetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCanSetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCompletedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDataReceivedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHeadersReceivedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnNetworkDelegateReadyMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPACScriptErrorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRequestDestroyedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnResponseStartedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunAuthDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSendHeadersMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShouldBeginRequestMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnVerifyCertMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetAuthWhiteListsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetNetworkDelegateConfigMessage;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Provides access to <b>NetworkDelegate</b>, <b>CertificateVerifier</b> and other network settings.
 */
public final class NetworkService {

    /**
     * Compared with the context id of incoming messages in every branch except certificate
     * verification, so that events for other contexts on the shared channel are ignored. Also
     * stamped on every outgoing config and close-dialog message.
     */
    private final int browserContextId;

    /**
     * Used only by the auth-dialog branch, so that the delegate's possibly slow answer does not
     * block the message listener.
     */
    private final EventQueue eventQueue;

    /**
     * A single listener instance is kept so that MainChannelTracker can add and remove the same
     * object as main channels come and go.
     */
    private final ChannelListener channelListener;

    /**
     * The current main channel, or null when there is none. It is written by the constructor and
     * MainChannelTracker and read by every send, and the two config senders skip sending while it
     * is null.
     */
    private Channel channel;

    /**
     * Consulted only for OnShouldBeginRequest. While it is null, those messages are left
     * unchanged.
     */
    private ResourceHandler resourceHandler;

    /**
     * While this is null, most events are ignored and auth dialogs are closed at once without a
     * user callback. It is read live by the listener, so a delegate set later takes effect on the
     * next message.
     */
    private NetworkDelegate networkDelegate;

    /**
     * Consulted only for OnVerifyCert. While it is null, the engine's own verification result
     * stays on the message.
     */
    private CertificateVerifier certificateVerifier;

    /**
     * Initialised to an empty string. It is always sent together with delegateWhiteList in one
     * message, so changing either list resends both.
     */
    private String serverWhiteList;

    /**
     * Initialised to an empty string and always sent paired with serverWhiteList.
     */
    private String delegateWhiteList;

    /**
     * Records exceptions thrown by user callbacks, so that a failing callback is logged instead of
     * escaping the message listener.
     */
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Creates an instance of <b>NetworkService</b>.
     */
    NetworkService(int browserContextId, IPC ipc){
        this.browserContextId = browserContextId;
        // This queue runs only the deferred auth-required callbacks queued in
        // NetworkMessageListener.
        this.eventQueue = EventQueue.createFixedEventQueue("Network Events Thread");
        // The listener is created before any channel is touched, so that both the attach below and
        // MainChannelTracker can use the same instance.
        this.channelListener = new NetworkMessageListener();
        this.serverWhiteList = "";
        this.delegateWhiteList = "";

        // The main channel may not exist yet. In that case the listener is attached later, by
        // MainChannelTracker.onMainChannelAdded.
        channel = ipc.getMainChannel();
        if(channel != null){
            channel.addChannelListener(channelListener);
        }

        // Registered after the initial attach. From then on, main-channel changes move the
        // listener and keep the channel field current.
        ipc.addIPCChannelListener(new MainChannelTracker());
    }

    /**
     * Sets the NetworkDelegate configuration on engine side.
     */
    private void sendNetworkDelegateConfig(boolean isSet){
        // Nothing is sent without a channel. The current state is sent again when the engine
        // reports OnNetworkDelegateReady.
        if(channel != null){
            // The message carries the negation of isSet. For example, a non-null delegate gives
            // isSet true, so the flag sent is false. Each message gets a fresh id from
            // MessageUIDGenerator.
            channel.send(new SetNetworkDelegateConfigMessage(MessageUIDGenerator.generate(), browserContextId, !isSet));
        }
    }

    /**
     * Sets network delegate which will be used to inspect information about requests.
     */
    public final void setNetworkDelegate(NetworkDelegate networkDelegate){
        // Passing null clears the delegate. The engine config is then updated immediately, as long
        // as a channel exists.
        this.networkDelegate = networkDelegate;
        sendNetworkDelegateConfig(this.networkDelegate != null);
    }

    /**
     * Returns custom network delegate.
     */
    public final NetworkDelegate getNetworkDelegate(){
        return networkDelegate;
    }

    /**
     * Sets custom certificate verifier which will be used to verify the trustworthiness of an
     * SSL certificate.
     */
    public final void setCertificateVerifier(CertificateVerifier certificateVerifier){
        // Only stored; no message is sent. The verifier is used from the next OnVerifyCert the
        // listener handles.
        this.certificateVerifier = certificateVerifier;
    }

    /**
     * Returns custom certificate verifier.
     */
    public final CertificateVerifier getCertificateVerifier(){
        return certificateVerifier;
    }

    /**
     * Sets ResourceHandler which will be used to determine how to handle an individual load request.
     */
    public final void setResourceHandler(ResourceHandler resourceHandler){
        // Only stored; no message is sent. It is consulted on the next OnShouldBeginRequest.
        this.resourceHandler = resourceHandler;
    }

    /**
     * Returns custom ResourceHandler.
     */
    public final ResourceHandler getResourceHandler(){
        return resourceHandler;
    }

    /**
     * Sets the server whitelist to use for integrated authentication.
     */
    public final void setServerWhiteList(String serverWhiteList){
        // The value is passed through unchecked. Both lists are resent at once because the engine
        // message carries them as a pair.
        this.serverWhiteList = serverWhiteList;
        sendAuthWhiteLists();
    }

    /**
     * Returns the server whitelist to use for integrated authentication.
     */
    public final String getServerWhiteList(){
        return serverWhiteList;
    }

    /**
     * Sets the white list of authentication delegates.
     */
    public final void setDelegateWhiteList(String delegateWhiteList){
        // Like setServerWhiteList, this stores the value and then resends both lists together.
        this.delegateWhiteList = delegateWhiteList;
        sendAuthWhiteLists();
    }

    /**
     * Returns the white list of authentication delegates.
     */
    public final String getDelegateWhiteList(){
        return delegateWhiteList;
    }

    /**
     * Sets white lists configuration on engine side.
     */
    private void sendAuthWhiteLists(){
        if(channel != null){
            // Sends the current values of both lists in one message, and does nothing while there
            // is no channel.
            channel.send(new SetAuthWhiteListsMessage(MessageUIDGenerator.generate(), browserContextId, serverWhiteList,
                                                      delegateWhiteList));
        }
    }

    /**
     * Dispatches every message on the main channel through one type test. As an inner class it
     * reads the outer fields at the moment each message is handled, and it reports results by
     * mutating the received message rather than by returning values.
     */
    final class NetworkMessageListener extends ChannelAdapter {

        /**
         * Private, so instances come only from the NetworkService constructor.
         */
        private NetworkMessageListener(){}

        @Override
        public final void onMessageReceived(Message message){
            // The type is read once, by the assignment inside the first condition, and reused by
            // every later comparison. Because each branch tests a different enum constant, at most
            // one branch runs per message.
            MessageType type;

            // Request start: the delegate may replace the URL and the request body, and both are
            // written back to the message.
            if((type = message.getType()) == MessageType.OnBeforeUrlRequest){//NetworkDelegate

                OnBeforeURLRequestMessage onBeforeUrlRequest = (OnBeforeURLRequestMessage) message;

                int bcId = onBeforeUrlRequest.getBrowserContextId();
                // This same guard recurs in most branches. Messages for another browser context,
                // or arriving while no delegate is set, are left untouched.
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        long requestId = onBeforeUrlRequest.getRequestId();
                        String url = onBeforeUrlRequest.getURL();
                        String method = onBeforeUrlRequest.getMethod();
                        String headers = onBeforeUrlRequest.getOriginalHeaders();
                        byte[] bytes = onBeforeUrlRequest.getUploadData();
                        String fileList = onBeforeUrlRequest.getFileList();

                        // The headers are parsed into a mutable object. The initial CRLF-joined
                        // serialization is kept so that a change can be detected later by plain
                        // string comparison.
                        HttpHeadersExImpl httpHeaders = HttpHeadersExImpl.buildFromString(headers);
                        String initialHeadersString = httpHeaders.getStringRepresentation("\r\n");

                        // Stays null for methods other than POST, PUT and PATCH, so for GET the
                        // delegate sees no body.
                        UploadData uploadData = null;
                        // A POST body is typed from its Content-Type header by UploadDataFactory,
                        // which also receives the attached file list.
                        if("POST".equals(method)){
                            String contentType = httpHeaders.getHeader("Content-Type");
                            uploadData = UploadDataFactory.create(contentType, bytes, fileList);
                        }

                        // PUT and PATCH bodies are always wrapped as raw bytes, whatever their
                        // content type.
                        if("PUT".equals(method) || "PATCH".equals(method)){
                            uploadData = new BytesData(bytes);
                        }

                        // The params carry no headers, so the delegate can change only the URL and
                        // the upload data here.
                        BeforeURLRequestParams params = new BeforeURLRequestParams(requestId, url, method, uploadData);
                        networkDelegate.onBeforeURLRequest(params);

                        // POST write-back happens only when both the original and the returned
                        // data are non-null and they are not equal. Returning null or the same
                        // data leaves the body alone.
                        if("POST".equals(method)){
                            UploadData altered = params.getUploadData();
                            if(altered != null && uploadData != null && !uploadData.equals(altered)){
                                UploadDataType type1 = uploadData.getType();
                                // When the delegate switches data type (for example, from form
                                // data to text), Content-Type is regenerated. That also makes the
                                // header string differ, so override headers are sent below.
                                if(altered.getType() != type1){
                                    httpHeaders.setHeader("Content-Type",
                                                          UploadDataUtils.createContentTypeHeader(
                                                              altered.getType()));
                                }
                                // If the altered data is none of the four handled classes, builder
                                // stays null and the body is kept. A Content-Type change made
                                // above is still sent.
                                UploadDataBuilder builder = null;
                                if(altered instanceof TextData){
                                    builder = new TextDataBuilder((TextData) altered);
                                } else if(altered instanceof MultipartFormData){
                                    // The boundary is read from the possibly just-rewritten
                                    // Content-Type header, so the rebuilt multipart body matches
                                    // the boundary the outgoing header declares.
                                    String contentType = httpHeaders.getHeader("Content-Type");
                                    String boundary = UploadDataUtils.getBoundaryFromContentHeader(contentType);
                                    builder = new MultipartFormDataBuilder((MultipartFormData) altered,
                                                                           boundary);
                                } else if(altered instanceof FormData){
                                    builder = new FormDataBuilder((FormData) altered);
                                } else if(altered instanceof BytesData){
                                    builder = new BytesDataBuilder((BytesData) altered);
                                }
                                if(builder != null){
                                    // The body bytes and the file list are replaced together from
                                    // the same builder, so they stay consistent with each other.
                                    onBeforeUrlRequest.setUploadData(builder.build());
                                    onBeforeUrlRequest.setFileList(builder.buildFileList());
                                }
                            }
                        } else if("PUT".equals(method) || "PATCH".equals(method)){
                            // For PUT and PATCH only BytesData is honoured, and there is no
                            // equality check: the returned bytes are written back even if
                            // unchanged. A null or other data type leaves the body as received.
                            UploadData altered = params.getUploadData();
                            if(altered instanceof BytesData){
                                onBeforeUrlRequest.setUploadData(((BytesData) altered).getData());
                            }
                        }

                        // In this branch only the Content-Type rewrite above can change
                        // httpHeaders, because the delegate was never given the header object.
                        String alteredHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        if(!initialHeadersString.equals(alteredHeadersString)){
                            onBeforeUrlRequest.setOverrideHeaders(alteredHeadersString);
                        }
                        // A new location is set only when the delegate returned a non-null URL
                        // that differs from the original. Clearing the URL to null does not
                        // redirect.
                        String altered = params.getURL();
                        if(altered != null && !url.equals(altered)){
                            onBeforeUrlRequest.setNewLocation(altered);
                        }
                    } catch(Exception ex){
                        // Exceptions from parsing, the delegate or the builders are logged. Any
                        // write-backs already applied to the message before the throw stay in
                        // place.
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onBeforeURLRequest() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if(type == MessageType.OnBeforeSendHeaders){

                // Before headers are sent: the delegate may edit two views of the request headers,
                // and changes are written back as override headers.
                OnBeforeSendHeadersMessage onBeforeSendHeaders = (OnBeforeSendHeadersMessage) message;

                int bcId = onBeforeSendHeaders.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onBeforeSendHeaders.getURL();
                        String method = onBeforeSendHeaders.getMethod();
                        long requestId = onBeforeSendHeaders.getRequestId();
                        String headers = onBeforeSendHeaders.getOriginalHeaders();

                        // Two separate mutable views are parsed from the same header string, and
                        // both are passed to the delegate. Edits to one are not seen through the
                        // other.
                        HttpHeadersImpl httpHeaders = HttpHeadersImpl.buildFromString(headers);
                        HttpHeadersExImpl httpHeadersEx = HttpHeadersExImpl.buildFromString(headers);

                        // The initial serialization of each view is recorded separately, so that
                        // each can be tested for changes on its own.
                        String initialHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        String initialExHeadersString = httpHeadersEx.getStringRepresentation("\r\n");

                        BeforeSendHeadersParams params = new BeforeSendHeadersParams(requestId, url,
                                                                                     method,
                                                                                     httpHeaders,
                                                                                     httpHeadersEx);
                        networkDelegate.onBeforeSendHeaders(params);

                        // The plain view is checked first. If both views were edited, the extended
                        // view's string is written second and so replaces this one on the message.
                        String alteredHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        if(!initialHeadersString.equals(alteredHeadersString)){
                            onBeforeSendHeaders.setOverrideHeaders(alteredHeadersString);
                        }
                        String alteredExHeadersString = httpHeadersEx.getStringRepresentation("\r\n");
                        // Overwrites any override set just above. Only the last differing view's
                        // representation reaches the message.
                        if(!initialExHeadersString.equals(alteredExHeadersString)){
                            onBeforeSendHeaders.setOverrideHeaders(alteredExHeadersString);
                        }
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onBeforeSendHeaders() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if(type == MessageType.OnSendHeaders){

                // Headers are about to be sent, for notification only: the delegate receives both
                // header views, but nothing is written back.
                OnSendHeadersMessage onSendHeaders = (OnSendHeadersMessage) message;

                int bcId = onSendHeaders.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onSendHeaders.getURL();
                        String method = onSendHeaders.getMethod();
                        // This reads getHeaders rather than getOriginalHeaders as the other header
                        // branches do, so the delegate sees whatever header string the engine
                        // supplies for this event.
                        String headers = onSendHeaders.getHeaders();
                        long requestId = onSendHeaders.getRequestId();

                        HttpHeadersImpl httpHeaders = HttpHeadersImpl.buildFromString(headers);
                        HttpHeadersExImpl httpHeadersEx = HttpHeadersExImpl.buildFromString(headers);

                        SendHeadersParams params = new SendHeadersParams(requestId, url, method,
                                                                         httpHeaders, httpHeadersEx);
                        networkDelegate.onSendHeaders(params);
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onSendHeaders() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if(type == MessageType.OnHeadersReceived){

                // Response headers received: the delegate may edit response headers, with the same
                // two-view write-back as the request-header branches.
                OnHeadersReceivedMessage onHeadersReceivedMessage = (OnHeadersReceivedMessage) message;

                final int bcId = onHeadersReceivedMessage.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onHeadersReceivedMessage.getURL();
                        String method = onHeadersReceivedMessage.getMethod();
                        long requestId = onHeadersReceivedMessage.getRequestId();
                        int contentLength = onHeadersReceivedMessage.getContentLength();
                        String charset = onHeadersReceivedMessage.getCharset();
                        String mimeType = onHeadersReceivedMessage.getMimeType();
                        int responseCode = onHeadersReceivedMessage.getResponseCode();
                        String statusLine = onHeadersReceivedMessage.getStatusLine();
                        String statusText = onHeadersReceivedMessage.getStatusText();
                        String headers = onHeadersReceivedMessage.getOriginalHeaders();

                        // Each view's initial string is taken right after parsing that view,
                        // before the delegate can touch either.
                        HttpHeadersImpl httpHeaders = HttpHeadersImpl.buildFromString(headers);
                        String initialHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        HttpHeadersExImpl httpHeadersEx = HttpHeadersExImpl.buildFromString(headers);
                        String initialExHeadersString = httpHeadersEx.getStringRepresentation("\r\n");

                        // The raw status line, numeric response code and status text are bundled
                        // into a StatusLine object for the delegate.
                        HeadersReceivedParams params = new HeadersReceivedParams(requestId, url,
                                                                                 method,
                                                                                 contentLength,
                                                                                 charset, mimeType,
                                                                                 new StatusLine(
                                                                                     statusLine,
                                                                                     responseCode,
                                                                                     statusText),
                                                                                 httpHeaders,
                                                                                 httpHeadersEx);
                        networkDelegate.onHeadersReceived(params);

                        String alteredHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        if(!initialHeadersString.equals(alteredHeadersString)){
                            onHeadersReceivedMessage.setOverrideHeaders(alteredHeadersString);
                        }

                        String alteredExHeadersString = httpHeadersEx.getStringRepresentation("\r\n");
                        // As in the other header branches, a changed extended view replaces any
                        // override written from the plain view.
                        if(!initialExHeadersString.equals(alteredExHeadersString)){
                            onHeadersReceivedMessage.setOverrideHeaders(alteredExHeadersString);
                        }
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onHeadersReceived() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if(type == MessageType.OnBeforeRedirect){

                // Redirect notification: the new location is shown to the delegate, but nothing is
                // written back, so the redirect target cannot be changed here.
                OnBeforeRedirectMessage onBeforeRedirect = (OnBeforeRedirectMessage) message;

                int bcId = onBeforeRedirect.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onBeforeRedirect.getURL();
                        String method = onBeforeRedirect.getMethod();
                        long requestId = onBeforeRedirect.getRequestId();
                        int responseCode = onBeforeRedirect.getResponseCode();
                        String altered = onBeforeRedirect.getNewLocation();

                        BeforeRedirectParams params = new BeforeRedirectParams(requestId, url,
                                                                               method, responseCode,
                                                                               altered);
                        networkDelegate.onBeforeRedirect(params);
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onBeforeRedirect() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if (type == MessageType.OnResponseStarted){

                // Response started: the delegate only observes the response code; the message is
                // not modified.
                OnResponseStartedMessage onResponseStarted = (OnResponseStartedMessage) message;

                final int bcId = onResponseStarted.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onResponseStarted.getURL();
                        String method = onResponseStarted.getMethod();
                        long requestId = onResponseStarted.getRequestId();
                        int responseCode = onResponseStarted.getResponseCode();

                        ResponseStartedParams params = new ResponseStartedParams(requestId, url,
                                                                                 method,
                                                                                 responseCode);
                        networkDelegate.onResponseStarted(params);
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onResponseStarted() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if (type == MessageType.OnCompleted){

                // Completion notification carrying the final status and any network error.
                OnCompletedMessage onCompleted = (OnCompletedMessage) message;

                final int bcId = onCompleted.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        // The status and error arrive as numeric codes and are converted to enums.
                        RequestStatus status = RequestStatus.valueOf(onCompleted.getStatus());
                        NetError error = NetError.valueOf(onCompleted.getErrorCode());
                        // NetError.UNKNOWN is passed to the delegate as null, so a null error
                        // means no specific network error code was mapped.
                        if(error == NetError.UNKNOWN){
                            error = null;
                        }
                        String url = onCompleted.getURL();
                        String method = onCompleted.getMethod();
                        long requestId = onCompleted.getRequestId();
                        int responseCode = onCompleted.getResponseCode();

                        RequestCompletedParams params = new RequestCompletedParams(requestId, url,
                                                                                   method,
                                                                                   responseCode,
                                                                                   status, error);
                        networkDelegate.onCompleted(params);
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onCompleted() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if (type == MessageType.OnRequestDestroyed){

                // Request destroyed: only the id, URL and method are reported, and nothing is
                // written back.
                OnRequestDestroyedMessage onRequestDestroyed = (OnRequestDestroyedMessage) message;

                final int bcId = onRequestDestroyed.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onRequestDestroyed.getURL();
                        String method = onRequestDestroyed.getMethod();
                        long requestId = onRequestDestroyed.getRequestId();

                        RequestParams params = new RequestParams(requestId, url, method);
                        networkDelegate.onDestroyed(params);
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onCompleted() method has thrown exception: ",
                                ex);
                    }
                }
            }

            else if(type == MessageType.OnPACScriptError){

                // PAC script error: reports only the script line number and error text, with no
                // request details.
                OnPACScriptErrorMessage onPACScriptErrorMessage = (OnPACScriptErrorMessage) message;

                final int bcId = onPACScriptErrorMessage.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String errorText = onPACScriptErrorMessage.getErrorText();
                        int lineNumber = onPACScriptErrorMessage.getLineNumber();
                        networkDelegate.onPACScriptError(
                            new PACScriptErrorParams(lineNumber, errorText));
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onPACScriptError() method has thrown exception: ",
                                ex);
                    }
                }
            }

            //Authenticator
            else if(type == MessageType.OnRunAuthDialog){

                // Declared final so that the deferred Runnable below can read it after this method
                // has returned.
                final OnRunAuthDialogMessage onRunAuthDialogMessage = (OnRunAuthDialogMessage) message;

                int bcId = onRunAuthDialogMessage.getBrowserContextId();
                // Only the context id is checked here. Whether a delegate is set decides between
                // an immediate reply and a deferred callback.
                if(bcId == browserContextId){
                    if(networkDelegate == null){
                        // With no delegate, the dialog is closed at once with cancelled set to
                        // false and empty username and password.
                        channel.send(new CloseAuthDialogMessage(MessageUIDGenerator.generate(), browserContextId,
                                                                onRunAuthDialogMessage.getDialogID(),
                                                                false, "", ""));
                    } else{
                        // Deferred to eventQueue, so the listener returns without waiting for the
                        // delegate. The answer travels as a separate CloseAuthDialogMessage,
                        // matched to the prompt by dialog id. The networkDelegate and channel
                        // fields are read when the task runs, not when it is queued.
                        eventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run(){
                                try{
                                    String url = onRunAuthDialogMessage.getURL();
                                    String host = onRunAuthDialogMessage.getHost();
                                    boolean proxy = onRunAuthDialogMessage.isProxy();
                                    String scheme = onRunAuthDialogMessage.getScheme();
                                    int port = onRunAuthDialogMessage.getPort();
                                    String realm = onRunAuthDialogMessage.getRealm();
                                    AuthRequiredParams params = new AuthRequiredParams(url, host, port,
                                                                                       proxy, scheme,
                                                                                       realm);
                                    // A false return from onAuthRequired means cancelled. The
                                    // credentials are read back from params after the call, where
                                    // the delegate is expected to have stored them.
                                    boolean cancelled = !networkDelegate.onAuthRequired(params);

                                    String username = params.getUsername();
                                    String password = params.getPassword();

                                    channel.send(new CloseAuthDialogMessage(MessageUIDGenerator.generate(), browserContextId,
                                                                            onRunAuthDialogMessage.getDialogID(),
                                                                            cancelled, username,
                                                                            password));
                                } catch(Exception ex){
                                    // On any exception, the same reply as in the no-delegate case
                                    // is sent first, so the engine's dialog is still closed before
                                    // the error is logged.
                                    channel.send(new CloseAuthDialogMessage(MessageUIDGenerator.generate(), browserContextId,
                                                                            onRunAuthDialogMessage.getDialogID(),
                                                                            false, "", ""));

                                    logger.log(Level.SEVERE,
                                            "The DialogHandler.onAuthRequired() method has thrown exception: ",
                                            ex);
                                }
                            }
                        });
                    }
                }
            }

            // Cookie read permission: the engine's cookie string is parsed into Cookie objects,
            // and the delegate's boolean verdict is written onto the message.
            if(type == MessageType.OnCanGetCookies){

                OnCanGetCookiesMessage onCanGetCookies = (OnCanGetCookiesMessage) message;

                int bcId = onCanGetCookies.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    String url = onCanGetCookies.getURL();
                    List<Cookie> cookies = CookieParser.parseCookiesString(onCanGetCookies.getCookies());
                    try{
                        boolean result = networkDelegate.onCanGetCookies(url, cookies);
                        // Set only if the delegate returns normally. If it throws, the message
                        // keeps whatever value it arrived with.
                        onCanGetCookies.setCanGetCookies(result);
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The DialogHandler.onCanGetCookies() method has thrown exception: ",
                                ex);
                    }
                }
            }

            if(type == MessageType.OnCanSetCookies){

                OnCanSetCookiesMessage onCanSetCookies = (OnCanSetCookiesMessage) message;

                int bcId = onCanSetCookies.getBrowserContextId();
                // Cookie write permission, handled the same way as the read check with the verdict
                // stored through setCanSetCookies.
                if(bcId == browserContextId && networkDelegate != null){
                    String url = onCanSetCookies.getURL();
                    List<Cookie> cookies = CookieParser.parseCookiesString(onCanSetCookies.getCookies());
                    try{
                        boolean result = networkDelegate.onCanSetCookies(url, cookies);
                        onCanSetCookies.setCanSetCookies(result);
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The DialogHandler.onCanSetCookies() method has thrown exception: ",
                                ex);
                    }
                }
            }

            if(type == MessageType.OnShouldBeginRequest){

                OnShouldBeginRequestMessage onShouldBeginRequest = (OnShouldBeginRequestMessage) message;

                int bcId = onShouldBeginRequest.getBrowserContextId();
                // Gated on resourceHandler rather than networkDelegate, so this veto works even
                // with no delegate installed.
                if(bcId == browserContextId && resourceHandler != null){
                    String url = onShouldBeginRequest.getURL();
                    String method = onShouldBeginRequest.getMethod();
                    // The numeric resource type is converted outside the try block, so only
                    // exceptions from canLoadResource are caught and logged below.
                    ResourceType resourceType = ResourceType.valueOf(
                        onShouldBeginRequest.getResourceType());
                    try{
                        boolean result = resourceHandler.canLoadResource(
                            new ResourceParams(url, method, resourceType));
                        // The verdict is inverted: canLoadResource returning false sets cancel to
                        // true. If it throws, cancel is left as received.
                        onShouldBeginRequest.setCancel(!result);
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The ResourceHandler.canLoadResource() method has thrown exception: ",
                                ex);
                    }
                }
            }

            // Proxy headers: like the other header branches, but the delegate also receives proxy
            // details.
            if(type == MessageType.OnBeforeSendProxyHeaders){

                OnBeforeSendProxyHeadersMessage onBeforeSendProxyHeaders = (OnBeforeSendProxyHeadersMessage) message;

                int bcId = onBeforeSendProxyHeaders.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onBeforeSendProxyHeaders.getURL();
                        String method = onBeforeSendProxyHeaders.getMethod();
                        long requestId = onBeforeSendProxyHeaders.getRequestId();
                        String headers = onBeforeSendProxyHeaders.getOriginalHeaders();
                        boolean bypass = onBeforeSendProxyHeaders.isDidProxyBypass();
                        boolean pac = onBeforeSendProxyHeaders.isDidUsePacScript();
                        String host = onBeforeSendProxyHeaders.getHost();
                        int port = onBeforeSendProxyHeaders.getPort();
                        int proxySchema = onBeforeSendProxyHeaders.getSchema();

                        // The numeric proxy scheme is mapped to ProxyType, and the proxy host and
                        // port are paired for the params.
                        ProxyType schema = ProxyType.from(proxySchema);
                        HostPortPair pair = new HostPortPair(host, port);

                        HttpHeadersImpl httpHeaders = HttpHeadersImpl.buildFromString(headers);
                        String initialHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        HttpHeadersExImpl httpHeadersEx = HttpHeadersExImpl.buildFromString(headers);
                        String initialExHeadersString = httpHeadersEx.getStringRepresentation(
                            "\r\n");

                        BeforeSendProxyHeadersParams params =
                            new BeforeSendProxyHeadersParams(requestId, url, method, httpHeaders,
                                                             httpHeadersEx, bypass, pac, schema,
                                                             pair);
                        networkDelegate.onBeforeSendProxyHeaders(params);

                        String alteredHeadersString = httpHeaders.getStringRepresentation("\r\n");
                        // The same two-view comparison as in the other header branches: if both
                        // views changed, the extended one written below wins.
                        if(!initialHeadersString.equals(alteredHeadersString)){
                            onBeforeSendProxyHeaders.setOverrideHeaders(alteredHeadersString);
                        }
                        String alteredExHeadersString = httpHeadersEx.getStringRepresentation(
                            "\r\n");
                        if(!initialExHeadersString.equals(alteredExHeadersString)){
                            onBeforeSendProxyHeaders.setOverrideHeaders(alteredExHeadersString);
                        }
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onBeforeSendProxyHeaders() method has thrown exception: ",
                                ex);
                    }
                }
            }

            if(type == MessageType.OnVerifyCert){

                // There is no browser-context check here, so every OnVerifyCert arriving on this
                // channel is offered to this verifier.
                OnVerifyCertMessage onVerifyCert = (OnVerifyCertMessage) message;

                if(certificateVerifier != null){
                    // The certificate is rebuilt from the string form carried in the message.
                    Certificate certificate = CertificateFactory.certificateFromString(onVerifyCert.getCertData());
                    EnumSet<CertificateVerifyFlag> flags = EnumSet.noneOf(
                        CertificateVerifyFlag.class);
                    // Each bit tested below adds one named flag. For example, resultFlags 0x6 sets
                    // bits 2 and 4 and yields DATE_INVALID and AUTHORITY_INVALID. Bits with no
                    // test here add nothing.
                    int resultFlags = onVerifyCert.getResultFlags();
                    if((resultFlags & 1) != 0){
                        flags.add(CertificateVerifyFlag.COMMON_NAME_INVALID);
                    }
                    if((resultFlags & 2) != 0){
                        flags.add(CertificateVerifyFlag.DATE_INVALID);
                    }
                    if((resultFlags & 4) != 0){
                        flags.add(CertificateVerifyFlag.AUTHORITY_INVALID);
                    }
                    if((resultFlags & 0x10) != 0){
                        flags.add(CertificateVerifyFlag.NO_REVOCATION_MECHANISM);
                    }
                    if((resultFlags & 0x20) != 0){
                        flags.add(CertificateVerifyFlag.UNABLE_TO_CHECK_REVOCATION);
                    }
                    if((resultFlags & 0x40) != 0){
                        flags.add(CertificateVerifyFlag.REVOKED);
                    }
                    if((resultFlags & 0x80) != 0){
                        flags.add(CertificateVerifyFlag.INVALID);
                    }
                    if((resultFlags & 0x100) != 0){
                        flags.add(CertificateVerifyFlag.WEAK_SIGNATURE_ALGORITHM);
                    }
                    if((resultFlags & 0x400) != 0){
                        flags.add(CertificateVerifyFlag.NON_UNIQUE_NAME);
                    }
                    if((resultFlags & 0x800) != 0){
                        flags.add(CertificateVerifyFlag.WEAK_KEY);
                    }
                    if((resultFlags & 0x2000) != 0){
                        flags.add(CertificateVerifyFlag.PINNED_KEY_MISSING);
                    }
                    if((resultFlags & 0x4000) != 0){
                        flags.add(CertificateVerifyFlag.NAME_CONSTRAINT_VIOLATION);
                    }
                    if((resultFlags & 0x8000) != 0){
                        flags.add(CertificateVerifyFlag.VALIDITY_TOO_LONG);
                    }
                    if((resultFlags & 0x10000) != 0){
                        flags.add(CertificateVerifyFlag.IS_EV);
                    }
                    if((resultFlags & 0x20000) != 0){
                        flags.add(CertificateVerifyFlag.REV_CHECKING_ENABLED);
                    }
                    if((resultFlags & 0x80000) != 0){
                        flags.add(CertificateVerifyFlag.SHA1_SIGNATURE_PRESENT);
                    }
                    String hostName = onVerifyCert.getHostName();
                    CertificateVerifyParams certificateVerifyParams = new CertificateVerifyParams(hostName, certificate, flags);

                    try{
                        // The verifier can override the engine's outcome. Any other result,
                        // including null, leaves the engine's own code and flags on the message.
                        CertificateVerifyResult result = certificateVerifier.verify(certificateVerifyParams);
                        if(result == CertificateVerifyResult.INVALID){
                            // INVALID writes code -207 and flags 128. That is 0x80, the same bit
                            // decoded above as INVALID, so the override reports a single invalid
                            // flag.
                            onVerifyCert.setResultCode(-207);
                            onVerifyCert.setResultFlags(128);
                        } else if(result == CertificateVerifyResult.OK){
                            // OK clears both the code and the flags to zero, so every error bit
                            // the engine reported is discarded.
                            onVerifyCert.setResultCode(0);
                            onVerifyCert.setResultFlags(0);
                        }
                    } catch(Exception ex){
                        logger.log(Level.SEVERE,
                                "The CertificateVerifier.verify() method has thrown exception: ",
                                ex);
                    }
                }
            }

            if(type == MessageType.OnReceivedData){

                // Response body chunk: the delegate receives the raw bytes with charset and MIME
                // type. Nothing is written back, so the data cannot be altered here.
                OnDataReceivedMessage onDataReceivedMessage = (OnDataReceivedMessage) message;
                int bcId = onDataReceivedMessage.getBrowserContextId();
                if(bcId == browserContextId && networkDelegate != null){
                    try{
                        String url = onDataReceivedMessage.getURL();
                        String method = onDataReceivedMessage.getMethod();
                        String charset = onDataReceivedMessage.getCharset();
                        String mimeType = onDataReceivedMessage.getMimeType();
                        long requestId = onDataReceivedMessage.getRequestId();
                        byte[] data = onDataReceivedMessage.getData();

                        DataReceivedParams params = new DataReceivedParams(requestId, url, method,
                                                                           charset, mimeType,
                                                                           data);
                        networkDelegate.onDataReceived(params);
                    } catch (Exception ex){
                        logger.log(Level.SEVERE,
                                "The NetworkDelegate.onDataReceived() method has thrown exception: ",
                                ex);
                    }
                }
            }
            
            // The engine signals readiness for this context. Both the delegate flag and the
            // whitelists are resent, which delivers values set while no channel was available.
            if(type == MessageType.OnNetworkDelegateReady){

                OnNetworkDelegateReadyMessage onNetworkDelegateReady = (OnNetworkDelegateReadyMessage) message;

                int bcId = onNetworkDelegateReady.getBrowserContextId();
                if(bcId == browserContextId){
                    sendNetworkDelegateConfig(networkDelegate != null);
                    sendAuthWhiteLists();
                }
            }
        }
    }

    /**
     * Keeps the shared listener attached to whichever channel is currently the main one, and keeps
     * the channel field in step with it.
     */
    final class MainChannelTracker extends IPCChannelAdapter {

        /**
         * Holds the same NetworkService instance as NetworkService.this and is used for every
         * field access below.
         */
        private NetworkService owner;

        private MainChannelTracker() {
            owner = NetworkService.this;
        }

        @Override
        public final void onMainChannelAdded(Channel mainChannel) {
            // The listener is attached before the channel field is set. Sends made in between
            // still see the previous value of the field.
            mainChannel.addChannelListener(owner.channelListener);
            owner.channel = mainChannel;
        }

        @Override
        public final void onMainChannelRemoved(Channel mainChannel) {
            mainChannel.removeChannelListener(owner.channelListener);
            // After removal the field is null, so config sends are skipped until a new main
            // channel is added. An OnNetworkDelegateReady message on that new channel then prompts
            // a resend.
            owner.channel = null;
        }
    }
}
