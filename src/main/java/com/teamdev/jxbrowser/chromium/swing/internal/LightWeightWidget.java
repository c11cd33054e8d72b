/*
 * Shows a browser's lightweight image in Swing and keeps the browser's size matched to the
 * component. The constructor listens on the browser's channel, where OnPaint messages drive
 * onPaint, and to resize events, which pass the component's size to the browser. onPaint swaps in
 * a new image when the reported view size changes, schedules a repaint of the dirty part and
 * notifies listeners. paintComponent then draws whatever image is current. The volatile image
 * field and the copy-on-write listener list can both be read while another thread changes them.
 */
package com.teamdev.jxbrowser.chromium.swing.internal;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPaintMessage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * Shows the image a lightweight browser paints. Each paint message gives the view size and the
 * repainted part; the image follows the view size, and listeners learn of every repaint. The
 * pixels come from shared memory that only the native engine fills, so the image stays blank
 * (white) otherwise.
 */
public class LightWeightWidget extends JComponent {

    final DisplayInfo displayInfo = new DisplayInfo();

    private final Browser browser;
    private final List<LightWeightWidgetListener> listeners =
            new CopyOnWriteArrayList<LightWeightWidgetListener>();
    /**
     * Readers copy this into a local first, so a concurrent swap cannot change the image partway
     * through their use.
     */
    private volatile BufferedImage image;

    public LightWeightWidget(Browser browser) {
        this.browser = browser;
        getChannel().addChannelListener(new ChannelListener() {
            @Override
            public void onMessageReceived(Message message) {
                // Other message types on the same channel are ignored here.
                if (message.getType() == MessageType.OnPaint) {
                    onPaint((OnPaintMessage) message);
                }
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // A zero size, for example before layout, is not sent, so the browser keeps the
                // last size it was given.
                if (getWidth() > 0 && getHeight() > 0) {
                    LightWeightWidget.this.browser.setSize(getWidth(), getHeight());
                }
            }
        });
    }

    public Channel getChannel() {
        return browser.getChannel();
    }

    public Image getImage() {
        return image;
    }

    public void addLightWeightWidgetListener(LightWeightWidgetListener listener) {
        listeners.add(listener);
    }

    public void removeLightWeightWidgetListener(LightWeightWidgetListener listener) {
        listeners.remove(listener);
    }

    private void onPaint(OnPaintMessage message) {
        Dimension size = new Dimension(message.getClientWidth(), message.getClientHeight());
        Rectangle dirtyRect = new Rectangle(message.getRectX(), message.getRectY(),
                message.getRectWidth(), message.getRectHeight());
        // The local copy keeps the size check and the swap working on one image object.
        BufferedImage current = image;
        if (current == null || current.getWidth() != size.width
                || current.getHeight() != size.height) {
            // Math.max avoids the exception BufferedImage throws for a zero side. A 0x0 view gets
            // a 1x1 image, which no longer matches the 0x0 size, so it is recreated on every paint
            // until the size turns positive.
            current = new BufferedImage(Math.max(size.width, 1), Math.max(size.height, 1),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = current.createGraphics();
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, current.getWidth(), current.getHeight());
            graphics.dispose();
            image = current;
        }
        // Only the dirty rectangle of the component is scheduled for repainting.
        repaint(dirtyRect);
        // Listeners get the size from the message, not the image's size, which can be clamped to
        // 1.
        for (LightWeightWidgetListener listener : listeners) {
            listener.onRepaint(dirtyRect, size);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Image current = image;
        if (current != null) {
            // The image is drawn at its own pixel size from the top-left corner, with no scaling
            // to the component.
            g.drawImage(current, 0, 0, null);
        }
    }
}
