/*
 * Waits until a component actually becomes visible, then registers a window-focus listener on its
 * enclosing window so that the component requests focus whenever that window gains focus.
 */
package seo.spider.auth;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

final class RequestFocusOnShowListener implements HierarchyListener
{
    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        final Component component = e.getComponent();
        long flags = e.getChangeFlags();
        // Both checks are needed: SHOWING_CHANGED alone is also set when the component is hidden,
        // and only then would there be no window worth listening to.
        if (component.isShowing() &&
                (flags & HierarchyEvent.SHOWING_CHANGED) != 0) {
            Window window = SwingUtilities.getWindowAncestor(component);
            window.addWindowFocusListener(new ComponentFocusOnWindowListener(
                        RequestFocusOnShowListener.this, component));
        }
    }
}
