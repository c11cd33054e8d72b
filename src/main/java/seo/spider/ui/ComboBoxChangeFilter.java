package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Listener that passes combo box events to a delegate only when the selected index has changed.
 * Events from other sources are always passed to the delegate.
 */
public class ComboBoxChangeFilter implements ActionListener {
	private final ActionListener listener;
	private int lastSelectedIndex;
	private ComboBoxChangeFilter(ActionListener listener) {
		this.listener = listener;
		// -1 is the index JComboBox reports for no selection. The first event with a real
		// selection therefore always passes.
		this.lastSelectedIndex = -1;
	}
	public static ComboBoxChangeFilter of(ActionListener listener) {
		return new ComboBoxChangeFilter(listener);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JComboBox) {
			JComboBox cb = (JComboBox)e.getSource();
			// JComboBox fires an action event even when the same item is chosen again. Those
			// events are dropped here. The stored index is per instance, so use one filter per
			// combo box.
			if (cb.getSelectedIndex() != lastSelectedIndex) {
				lastSelectedIndex = cb.getSelectedIndex();
				this.listener.actionPerformed(e);
			}
		} else {
			this.listener.actionPerformed(e);
		}
	}
}
