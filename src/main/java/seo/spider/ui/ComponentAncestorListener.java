/*
 * Attaches itself to the component in the constructor. Each time the component gains an ancestor,
 * it queues an AncestorAddedTask built with this listener.
 */
package seo.spider.ui;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ComponentAncestorListener implements AncestorListener {

	final JComponent component;
	
	public ComponentAncestorListener(JComponent component) {
		this.component = component;
		this.component.addAncestorListener(this);
	}
	
	@Override
	public void ancestorAdded(AncestorEvent event) {
		// invokeLater runs the task after the events already pending, not inside the ancestor
		// notification.
		SwingUtilities.invokeLater(new AncestorAddedTask(this));
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {}

	@Override
	public void ancestorMoved(AncestorEvent event) {}

}
