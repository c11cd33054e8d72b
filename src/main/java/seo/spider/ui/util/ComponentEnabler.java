package seo.spider.ui.util;

import java.awt.Component;
import java.awt.Container;

/**
 * Enables or disables a component together with everything inside it, e.g. a whole dialog panel.
 */
public final class ComponentEnabler {

	private ComponentEnabler() {
	}

	public static void setEnabled(Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				setEnabled(child, enabled);
			}
		}
	}

	public static void setEnabledRecursively(Container container, boolean enabled) {
		setEnabled(container, enabled);
	}
}
