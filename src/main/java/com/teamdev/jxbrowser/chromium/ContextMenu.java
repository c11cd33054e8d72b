package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.NotifyContextMenuMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the underlying logic of the context menu.
 */
public final class ContextMenu {
    private final List<ContextMenuItem> items;
    private final Channel channel;

    /**
     * The list is kept as passed, not copied, so later changes by the caller show through
     * getItems.
     */
    ContextMenu(List<ContextMenuItem> items, Channel channel) {
        this.items = items;
        this.channel = channel;
    }

    /**
     * Returns all items to be shown in this context menu.
     *
     * @return the collection of the {@link ContextMenuItem} instances.
     */
    public final List<ContextMenuItem> getItems() {
        // Returns a fresh copy, so callers may modify it without touching this menu's items.
        return new ArrayList<ContextMenuItem>(items);
    }

    /**
     * Notifies that the specific context menu item has been selected.
     *
     * @param item the selected {@link ContextMenuItem}, is returned by the {@link #getItems()}.
     */
    public final void notifyItemSelected(ContextMenuItem item) {
        // Null is rejected before the channel check, so it throws even after the channel is
        // closed.
        if (item == null) {
            throw new IllegalArgumentException("The item parameter cannot be null.");
        }
        // Once the channel is closed the notification is silently dropped; no message is sent and
        // nothing is thrown.
        if (!channel.isClosed()) {
            channel.send(new NotifyContextMenuMessage(
                    MessageUIDGenerator.generate(),
                    NotifyContextMenuMessage.FlagType.Selected,
                    item.getItemId()
            ));
        }
    }

    /**
     * Notifies that the context menu has been opened.
     */
    public final void notifyContextMenuOpened() {
        if (!channel.isClosed()) {
            channel.send(new NotifyContextMenuMessage(
                    MessageUIDGenerator.generate(),
                    NotifyContextMenuMessage.FlagType.Opened
            ));
        }
    }

    /**
     * Notifies that the context menu has been closed.
     */
    public final void notifyContextMenuClosed() {
        if (!channel.isClosed()) {
            channel.send(new NotifyContextMenuMessage(
                    MessageUIDGenerator.generate(),
                    NotifyContextMenuMessage.FlagType.Closed
            ));
        }
    }
}
