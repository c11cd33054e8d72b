/*
 * Routes custom-protocol URL requests from the engine to Java ProtocolHandler objects, keyed by
 * lowercased protocol name within one browser context. setProtocolHandler and
 * removeProtocolHandler update the local map and tell the engine, over the current main channel,
 * to start or stop routing a protocol. ProtocolChannelWatcher follows the main channel as it
 * appears and disappears. On each new channel it moves the request listener there and re-registers
 * every stored protocol, so handlers set while no channel existed take effect once one arrives.
 * ProtocolRequestListener turns each incoming request message into a URLRequest, calls the
 * matching handler, and writes the response back into that same message.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.HttpHeadersExImpl;
import com.teamdev.jxbrowser.chromium.internal.UploadDataFactory;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCustomProtocolRequestMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetupProtocolHandlerMessage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocolService {

    private static final Logger log = LoggerProvider.getBrowserLogger();

    private final int browserContextId;

    /**
     * Keys are always lowercase, because both mutators lowercase the name first. The request
     * listener looks up the engine-reported protocol as is, so a request matches only when that
     * name is lowercase too.
     */
    private final Map<String, ProtocolHandler> protocolHandlers;

    private final ChannelListener channelListener;

    /**
     * Holds the current main channel, or null while none exists. While it is null, both mutators
     * change only the map and send nothing.
     */
    private Channel channel;

    ProtocolService(int browserContextId, IPC ipc) {
        this.browserContextId = browserContextId;

        this.protocolHandlers = new HashMap<String, ProtocolHandler>();

        this.channelListener = new ProtocolRequestListener();

        // If a main channel already exists it gets the request listener now; otherwise the watcher
        // attaches it in onMainChannelAdded.
        this.channel = ipc.getMainChannel();
        if (channel != null) {
            channel.addChannelListener(channelListener);
        }

        ipc.addIPCChannelListener(new ProtocolChannelWatcher());
    }

    public ProtocolHandler setProtocolHandler(String protocol, ProtocolHandler handler) {
        if (protocol == null || protocol.isEmpty()) {
            throw new IllegalArgumentException("The protocol parameter cannot be empty or null.");
        }
        if (handler == null) {
            throw new IllegalArgumentException("The handler parameter cannot be null.");
        }
        // Lowercasing makes "MyScheme" and "myscheme" share one map entry and one engine
        // registration.
        protocol = protocol.toLowerCase();
        // When a main channel exists, the engine is told to route the protocol here before the
        // handler is stored. The return value is the handler that was registered before, or null.
        if (channel != null) {
            channel.send(new SetupProtocolHandlerMessage(
                    MessageUIDGenerator.generate(),
                    browserContextId,
                    protocol,
                    true
            ));
        }
        return protocolHandlers.put(protocol, handler);
    }

    public ProtocolHandler removeProtocolHandler(String protocol) {
        if (protocol == null || protocol.isEmpty()) {
            throw new IllegalArgumentException("The protocol parameter cannot be empty or null.");
        }
        protocol = protocol.toLowerCase();
        // When a main channel exists, the unregister message is sent even when no handler was
        // stored. The return value is the removed handler, or null.
        if (channel != null) {
            channel.send(new SetupProtocolHandlerMessage(
                    MessageUIDGenerator.generate(),
                    browserContextId,
                    protocol,
                    false
            ));
        }
        return protocolHandlers.remove(protocol);
    }

    final class ProtocolChannelWatcher extends IPCChannelAdapter {

        private ProtocolService service = ProtocolService.this;

        @Override
        public final void onMainChannelAdded(Channel mainChannel) {
            mainChannel.addChannelListener(service.channelListener);
            service.channel = mainChannel;
            // Replays a registration for each stored protocol, because messages sent on an earlier
            // channel, or never sent while the channel was null, do not reach the engine through
            // this new one.
            for (String protocol : service.protocolHandlers.keySet()) {
                mainChannel.send(new SetupProtocolHandlerMessage(
                        MessageUIDGenerator.generate(),
                        service.browserContextId,
                        protocol,
                        true
                ));
            }
        }

        @Override
        public final void onMainChannelRemoved(Channel mainChannel) {
            mainChannel.removeChannelListener(service.channelListener);
            // After this, set and remove calls only change the map until a new main channel is
            // added and the replay above runs.
            service.channel = null;
        }
    }

    final class ProtocolRequestListener implements ChannelListener {

        private ProtocolService service = ProtocolService.this;

        @Override
        public final void onMessageReceived(Message message) {
            if (message.getType() == MessageType.OnCustomProtocolRequest) {
                OnCustomProtocolRequestMessage request = (OnCustomProtocolRequestMessage) message;

                // All services listen on the same main channel, so requests for other browser
                // contexts are skipped here.
                if (request.getBrowserContextId() != service.browserContextId) {
                    return;
                }

                ProtocolHandler handler = service.protocolHandlers.get(request.getProtocol());

                // With no matching handler the message is left untouched and is never marked
                // handled.
                if (handler != null) {
                    String url = request.getURL();
                    String method = request.getMethod();
                    long id = request.getRequestId();
                    String fileList = request.getFileList();
                    byte[] postData = request.getPostData();

                    String headers = request.getRequestHeaders();
                    HttpHeadersExImpl headersEx = HttpHeadersExImpl.buildFromString(headers);

                    UploadData uploadData = null;
                    // Upload data is built only for POST. For any other method, or when
                    // UploadDataFactory throws UnsupportedEncodingException, the URLRequest
                    // carries null upload data.
                    if("POST".equals(method)) {
                        String contentType = headersEx.getHeader("Content-Type");
                        try {
                            uploadData = UploadDataFactory.create(contentType, postData, fileList);
                        } catch (UnsupportedEncodingException e) {
                            log.log(Level.SEVERE, "Failed to create upload data.");
                        }
                    }

                    URLRequest urlRequest = new URLRequest(url, method, id, headersEx, uploadData);

                    try {
                        URLResponse response = handler.onRequest(urlRequest);
                        // A null response, or an exception thrown by the handler, leaves the
                        // request unhandled. Only a non-null response fills in data, status code,
                        // CRLF-joined headers and the handled flag.
                        if (response != null) {
                            request.setResponseData(response.getData());
                            request.setStatusCode(response.getStatus().getValue());
                            headers = new HttpHeadersExImpl(response.getHeaders()).getStringRepresentation("\r\n");
                            request.setResponseHeaders(headers);
                            request.setHandled(true);
                        }
                    }
                    catch (Exception e) {
                        log.log(Level.SEVERE, "The ProtocolHandler.onRequest() method has thrown exception: ", e);
                    }
                }
            }
        }
    }
}
