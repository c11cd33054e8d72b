package seo.spider.ui.util;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A list data listener for code that only needs to know that the list changed, in any way.
 */
@FunctionalInterface
public interface ListChangeListener extends ListDataListener {

	void onChange();

	@Override
	default void intervalAdded(ListDataEvent e) {
		onChange();
	}

	@Override
	default void intervalRemoved(ListDataEvent e) {
		onChange();
	}

	@Override
	default void contentsChanged(ListDataEvent e) {
		onChange();
	}
}
