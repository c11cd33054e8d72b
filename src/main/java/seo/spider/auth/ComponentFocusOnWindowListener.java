/*
 * Requests keyboard focus for one component each time its window gains focus.
 * RequestFocusOnShowListener registers it and passes itself in as mListener.
 */
package seo.spider.auth;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ComponentFocusOnWindowListener extends WindowAdapter 
{
    final Component mComponent;
    final RequestFocusOnShowListener mListener;

    ComponentFocusOnWindowListener(RequestFocusOnShowListener listener, 
            Component component) {
        mListener = listener;
        mComponent = component;

    }

    // Request focus when window becomes active
    @Override
    public void windowGainedFocus(WindowEvent e) {
        mComponent.requestFocus();
    }
}
