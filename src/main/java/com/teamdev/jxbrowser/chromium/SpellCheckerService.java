package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.EnableSpellCheckerMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetSpellCheckerLanguageMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsFullSpellCheckForcedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsSpellCheckerEnabledMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetFullSpellCheckForcedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetSpellCheckerLanguageMessage;

import java.util.ArrayList;
import java.util.List;

/*
    Objects of this class are used to manage a build-in spell-checker service.
 */
public final class SpellCheckerService {

    /**
     * This service registers no channel listener. It only tracks the current main channel, which
     * is null until one is added and after it is removed.
     */
    private final int browserContextId;
    private final List<SpellCheckListener> listeners;
    private Channel channel;

    SpellCheckerService(int browserContextId, IPC ipc) {
        this.browserContextId = browserContextId;
        this.channel = ipc.getMainChannel();
        this.listeners = new ArrayList<SpellCheckListener>();
        ipc.addIPCChannelListener(new SpellCheckerChannelWatcher());
    }

    /**
     * Whether spell-checking is enabled.
     *
     * @return true if spell-checker is enabled, false otherwise.
     */
    public final boolean isEnabled() {
        // Each getter is a round trip: post returns the engine's reply, and the cast relies on the
        // reply having the same message type as the request.
        IsSpellCheckerEnabledMessage message = new IsSpellCheckerEnabledMessage(
                MessageUIDGenerator.generate(),
                browserContextId);
        IsSpellCheckerEnabledMessage result = channel.post(message);
        return result.isEnabled();
    }

    /**
     * Enabled or disables spell-checking with this <code>BrowserContext</code>.
     */
    public final void setEnabled(boolean enabled) {
        // Setters use send and get no reply, so nothing here confirms the engine applied the
        // change.
        channel.send(new EnableSpellCheckerMessage(
                        MessageUIDGenerator.generate(),
                        browserContextId,
                        enabled)
        );
    }

    /**
     * Causes engine to spell-check the entire document including text fields.
     *
     * @param forced true to enable forced full spell-check.
     */
    public final void setFullSpellCheckForced(boolean forced) {
        channel.send(new SetFullSpellCheckForcedMessage(
                        MessageUIDGenerator.generate(),
                        browserContextId,
                        forced)
        );
    }

    /**
     * Whether the whole document is always spell-checked.
     *
     * @return true if forced full spell-check enabled, false otherwise.
     */
    public final boolean isFullSpellCheckForced() {
        IsFullSpellCheckForcedMessage message = new IsFullSpellCheckForcedMessage(
                MessageUIDGenerator.generate(),
                browserContextId);
        IsFullSpellCheckForcedMessage result = channel.post(message);
        return result.isForced();
    }

    /**
     * Specifies the language code for the spell checker engine (e.g. "en-US").
     *
     * @param language The language code.
     */
    public final void setLanguage(String language) {
        // Only null and empty are rejected. The format of the language code is not checked here.
        if (language == null || language.isEmpty()) {
            throw new IllegalArgumentException("The language parameter can't be null or empty.");
        }
        channel.send(new SetSpellCheckerLanguageMessage(
                        MessageUIDGenerator.generate(),
                        browserContextId,
                        language)
        );
    }

    /**
     * Gets the language code for the spell checker engine.
     *
     * @return The language code.
     */
    public final String getLanguage() {
        GetSpellCheckerLanguageMessage message = new GetSpellCheckerLanguageMessage(
                MessageUIDGenerator.generate(),
                browserContextId);
        GetSpellCheckerLanguageMessage result = channel.post(message);
        return result.getLanguage();
    }

    /**
     * Adds SpellCheckListener
     *
     * @param listener the {@link SpellCheckListener}
     */
    public final void addSpellCheckListener(SpellCheckListener listener) {
        // A listener already present, by equals, is not added a second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes SpellCheckListener
     *
     * @param listener the {@link SpellCheckListener}
     */
    public final void removeSpellCheckListener(SpellCheckListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in registration order on the caller's thread. A listener must not add
     * or remove listeners during this callback, because the plain ArrayList is being iterated.
     */
    final void notifySpellCheckCompleted(SpellCheckCompletedParams params) {
        for (SpellCheckListener listener : listeners) {
            listener.onSpellCheckCompleted(params);
        }
    }

    /**
     * Only swaps the channel reference. After a removal the channel stays null until a new main
     * channel is added.
     */
    final class SpellCheckerChannelWatcher extends IPCChannelAdapter {

        private SpellCheckerService service = SpellCheckerService.this;

        @Override
        public final void onMainChannelAdded(Channel mainChannel) {
            service.channel = mainChannel;
        }

        @Override
        public final void onMainChannelRemoved(Channel mainChannel) {
            service.channel = null;
        }
    }
}
