/*
 * Routes dialog requests that arrive as messages (JavaScript alert, confirm, prompt and
 * before-unload, file chooser, color chooser, client certificate, and a reload that resends POST
 * data) to the DialogHandler set on this object. It reports each outcome by invoking the given
 * callback with a reply message. Handler calls are queued on the supplied EventQueue with
 * invokeLater, so they run on that queue's thread and the callback fires later from there. With no
 * handler set, most requests get a decline or default reply at once on the calling thread. A
 * handler exception is logged at SEVERE and replaced by that same decline reply, so a throwing
 * handler still produces a reply.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.Callback;
import com.teamdev.jxbrowser.chromium.Certificate;
import com.teamdev.jxbrowser.chromium.CertificatesDialogParams;
import com.teamdev.jxbrowser.chromium.CloseStatus;
import com.teamdev.jxbrowser.chromium.ColorChooserParams;
import com.teamdev.jxbrowser.chromium.DialogHandler;
import com.teamdev.jxbrowser.chromium.DialogParams;
import com.teamdev.jxbrowser.chromium.FileChooserMode;
import com.teamdev.jxbrowser.chromium.FileChooserParams;
import com.teamdev.jxbrowser.chromium.HostPortPair;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.PromptDialogParams;
import com.teamdev.jxbrowser.chromium.ReloadPostDataParams;
import com.teamdev.jxbrowser.chromium.UnloadDialogParams;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CancelPendingReloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CloseClientCertificateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CloseJavaScriptDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ColorDialogColorSelectedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CommonMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ContinuePendingReloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FilesSelectedInChooserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunFileChooserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunJavaScriptDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSelectClientCertificateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowColorDialogMessage;

import java.awt.Color;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class used to handle different dialogs that can be launched by page.
 */
public class DialogHandlerDelegate {
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * The handler that every request goes to; null means none, and each handle method then answers
     * with its decline or default reply. Queued tasks read the field again when they run, so the
     * handler in place at that moment is the one called.
     */
    private DialogHandler dialogHandler;

    public DialogHandler getDialogHandler() {
        return dialogHandler;
    }

    public void setDialogHandler(DialogHandler dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    /**
     * Answers a JavaScript dialog request. With no handler it replies not-accepted at once on the
     * calling thread. Otherwise it picks the handler method by message type and queues the call,
     * so the reply comes later from the event queue thread. A type outside the four cases throws
     * before anything is queued and sends no reply.
     */
    public void handle(final Browser browser, EventQueue eventQueue, final OnRunJavaScriptDialogMessage message,
                       final Callback<Message> callback) {
        if (dialogHandler == null) {
            sendDialogResult(callback, message.getDialogID(), false);
            return;
        }
        JavaScriptMessageType type = JavaScriptMessageType.from(message.getMessageType());
        switch (type) {
            case ALERT:
                eventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int dialogID = message.getDialogID();
                        final String messageText = message.getMessageText();
                        final String originURL = message.getOriginURL();
                        DialogParams params = new DialogParams(browser, originURL, messageText);
                        try {
                            dialogHandler.onAlert(params);
                            // An alert offers no choice, so a normal return counts as accepted.
                            sendDialogResult(callback, dialogID, true);
                        } catch (Exception e) {
                            sendDialogResult(callback, dialogID, false);
                            logger.log(Level.SEVERE, "The DialogHandler.onAlert() method has thrown exception: ", e);
                        }

                    }
                });
                break;
            case CONFIRM:
                eventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int dialogID = message.getDialogID();
                        final String messageText = message.getMessageText();
                        final String originURL = message.getOriginURL();
                        DialogParams params = new DialogParams(browser, originURL, messageText);
                        try {
                            CloseStatus result = dialogHandler.onConfirmation(params);
                            // A null status counts as declined, the same as an unsuccessful one.
                            boolean accepted = result != null && result.isSuccess();
                            sendDialogResult(callback, dialogID, accepted);
                        } catch (Exception e) {
                            sendDialogResult(callback, dialogID, false);
                            logger.log(Level.SEVERE, "The DialogHandler.onConfirmation() method has thrown exception: ", e);
                        }
                    }
                });
                break;
            case PROMPT:
                eventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int dialogID = message.getDialogID();
                        final String originURL = message.getOriginURL();
                        final String messageText = message.getMessageText();
                        final String defaultPromptText = message.getDefaultPromptText();
                        PromptDialogParams params = new PromptDialogParams(browser, originURL, messageText,
                                defaultPromptText);
                        try {
                            CloseStatus result = dialogHandler.onPrompt(params);
                            boolean accepted = result != null && result.isSuccess();
                            // The text is read back from params after onPrompt returns, so
                            // whatever params holds then is what the page receives; the exception
                            // path sends empty text instead.
                            String promptResult = params.getPromptText();
                            sendDialogResult(callback, dialogID, accepted, promptResult);
                        } catch (Exception e) {
                            sendDialogResult(callback, dialogID, false);
                            logger.log(Level.SEVERE, "The DialogHandler.onPrompt() method has thrown exception: ", e);
                        }
                    }
                });
                break;
            case BEFORE_UNLOAD:
                eventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int dialogID = message.getDialogID();
                        String messageText = message.getMessageText();
                        boolean isReload = message.isReload();
                        UnloadDialogParams params = new UnloadDialogParams(browser, messageText, isReload);
                        try {
                            CloseStatus result = dialogHandler.onBeforeUnload(params);
                            boolean isAccepted = result != null && result.isSuccess();
                            sendDialogResult(callback, dialogID, isAccepted);
                        } catch (Exception e) {
                            sendDialogResult(callback, dialogID, false);
                            logger.log(Level.SEVERE, "The DialogHandler.onBeforeUnload() method has thrown exception: ", e);
                        }
                    }
                });
                break;
            default:
                throw new RuntimeException("Unsupported message type: " + type);
        }
    }

    /**
     * Answers a file chooser request. Unlike the other handlers it always queues, even with no
     * handler, and the null check happens inside the task.
     */
    public void handle(final Browser browser, EventQueue eventQueue, final OnRunFileChooserMessage message,
                       final Callback<Message> callback) {
        eventQueue.invokeLater(new Runnable() {
            public void run() {
                // Default reply with an empty file list, kept when there is no handler, the
                // handler does not report success, or anything in the try throws.
                Message result = new FilesSelectedInChooserMessage(MessageUIDGenerator.generate(),
                        message.getMode(), "");
                try {
                    if (dialogHandler != null) {
                        FileChooserMode fileChooserMode = FileChooserMode.valueOf(message.getMode());
                        FileChooserParams params = new FileChooserParams(browser, fileChooserMode,
                                message.getDefaultFileName());
                        CloseStatus closeStatus = dialogHandler.onFileChooser(params);
                        if (closeStatus.isSuccess()) {
                            // Each selected path is followed by '|', so the list ends with a
                            // separator: a.txt and b.txt give "a.txt|b.txt|", and an empty
                            // selection gives the same empty string as the default reply.
                            StringBuilder builder = new StringBuilder();
                            for (String file : params.getSelectedFiles()) {
                                builder.append(file);
                                builder.append('|');
                            }
                            result = new FilesSelectedInChooserMessage(MessageUIDGenerator.generate(),
                                    message.getMode(),
                                    builder.toString());
                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "The DialogHandler.onFileChooser() method has thrown exception: ", e);
                }

                // Sent on the queue thread in every outcome, including after a logged exception.
                callback.invoke(result);
            }
        });
    }

    /**
     * Answers a color chooser request. When a color is known, the reply carries the dialog id with
     * RGBA components; otherwise it carries only the id, which happens when there is no handler or
     * the task throws.
     */
    public void handle(Browser browser, EventQueue eventQueue, final OnShowColorDialogMessage message,
                       final Callback<Message> callback) {
        if (dialogHandler == null) {
            callback.invoke(new ColorDialogColorSelectedMessage(MessageUIDGenerator.generate(),
                    message.getDialogId()));
            return;
        }
        eventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Checked again because setDialogHandler may set null between scheduling and
                    // the task running.
                    if (dialogHandler != null) {
                        // Color rejects components outside 0..255 with IllegalArgumentException,
                        // which lands in the catch and sends the id-only reply.
                        Color initialColorForChooser =
                                new Color(message.getRed(), message.getGreen(), message.getBlue(), message.getAlpha());
                        ColorChooserParams params = new ColorChooserParams(initialColorForChooser);
                        CloseStatus closeStatus = dialogHandler.onColorChooser(params);
                        boolean isChosen = closeStatus != null && closeStatus.isSuccess();
                        // A declined or null status sends back the color the page opened with, so
                        // an opening color of (255, 0, 0, 255) returns unchanged.
                        Color color = isChosen ? params.getColor() : initialColorForChooser;
                        callback.invoke(new ColorDialogColorSelectedMessage(MessageUIDGenerator.generate(),
                                message.getDialogId(),
                                color.getRed(),
                                color.getGreen(),
                                color.getBlue(),
                                color.getAlpha()));
                    } else {
                        callback.invoke(new ColorDialogColorSelectedMessage(MessageUIDGenerator.generate(),
                                message.getDialogId()));
                    }
                } catch (Exception e) {
                    callback.invoke(new ColorDialogColorSelectedMessage(MessageUIDGenerator.generate(),
                            message.getDialogId()));
                    logger.log(Level.SEVERE, "The DialogHandler.onColorChooser() method has thrown exception: ", e);
                }
            }
        });
    }

    /**
     * Answers a client certificate request with the index of the chosen certificate in the offered
     * list. The index is -1 when there is no handler, the choice is declined, or anything in the
     * task throws.
     */
    public void handle(final Browser browser, EventQueue eventQueue, final OnSelectClientCertificateMessage message,
                       final Callback<Message> callback) {
        if (dialogHandler == null) {
            callback.invoke(
                new CloseClientCertificateMessage(MessageUIDGenerator.generate(), message.getDialogID(), -1));
            return;
        }
        eventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    final boolean isProxyServer = message.isProxy();
                    // Parsing the host/port and certificate strings also runs inside the try, so a
                    // malformed string yields the -1 reply.
                    final HostPortPair hostPortPair = HostPortPair.fromString(message.getHostPort());
                    final String certificatesString = message.getCertificates();
                    final List<Certificate> certificates =
                        CertificateFactory.certificatesFromString(certificatesString);
                    CertificatesDialogParams params =
                        new CertificatesDialogParams(browser, isProxyServer, hostPortPair, certificates);
                    CloseStatus closeStatus = dialogHandler.onSelectCertificate(params);
                    int index = -1;
                    if (closeStatus.isSuccess()) {
                        Certificate certificate = params.getSelectedCertificate();
                        // The index is looked up with List.indexOf, and hence equals, in the list
                        // params holds after the handler returns. With three offered certificates
                        // and the second selected this gives 1; a selection not in the list gives
                        // -1.
                        index = params.getCertificates().indexOf(certificate);
                    }
                    callback.invoke(new CloseClientCertificateMessage(MessageUIDGenerator.generate(),
                            message.getDialogID(),
                            index));
                } catch (Exception e) {
                    callback.invoke(new CloseClientCertificateMessage(MessageUIDGenerator.generate(),
                            message.getDialogID(),
                            -1));
                    logger.log(Level.SEVERE, "The DialogHandler.onSelectCertificate() method has thrown exception: ", e);
                }
            }
        });
    }

    /**
     * Asks whether a reload that would resend POST data should go ahead. The reply is a continue
     * message only when the handler reports success, and a cancel message in every other case,
     * including no handler.
     */
    public void handleReloadPostData(final Browser browser, EventQueue eventQueue, final Callback<Message> callback) {
        if (dialogHandler == null) {
            callback.invoke(new CancelPendingReloadMessage(MessageUIDGenerator.generate()));
            return;
        }
        eventQueue.invokeLater(new Runnable() {
            public void run() {
                // Cancel is preset so the catch block has a reply to send.
                CommonMessage result = new CancelPendingReloadMessage(MessageUIDGenerator.generate());
                try {
                    ReloadPostDataParams params = new ReloadPostDataParams(browser);
                    CloseStatus closeStatus = dialogHandler.onReloadPostData(params);
                    if (closeStatus.isSuccess()) {
                        result = new ContinuePendingReloadMessage(MessageUIDGenerator.generate());
                    }
                    callback.invoke(result);
                } catch (Exception e) {
                    callback.invoke(result);
                    logger.log(Level.SEVERE, "The DialogHandler.onReloadPostData() method has thrown exception: ", e);
                }
            }
        });

    }

    /**
     * Shorthand for dialogs without text input; it sends an empty string as the result text.
     */
    private static void sendDialogResult(Callback<Message> callback, int dialogID, boolean accepted) {
        sendDialogResult(callback, dialogID, accepted, "");
    }

    /**
     * Builds the close message that every JavaScript dialog path replies with, under a fresh
     * message id and the dialog id the request carried.
     */
    private static void sendDialogResult(Callback<Message> callback, int dialogID, boolean accepted, String result) {
        callback.invoke(new CloseJavaScriptDialogMessage(MessageUIDGenerator.generate(), dialogID, accepted, result));
    }
}
