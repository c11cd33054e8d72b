/*
 * Wraps a JList over a DefaultListModel of UrlCheckboxItems. Finished selection changes go to one
 * of two replaceable callbacks, chosen by whether the selection is now empty. A mouse listener
 * toggles an item in place when the click lands on its check box, then repaints. A single shared
 * renderer draws each row.
 */
package seo.spider.ui.components;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * A single-selection list of URLs, each with a check box. A click on the check box toggles it; a
 * click elsewhere selects the row. The selection listener gets the selected item, and the clear
 * listener runs when the selection becomes empty.
 */
public class JCheckboxListView {

	private final DefaultListModel<UrlCheckboxItem> model = new DefaultListModel<>();
	private final JList<UrlCheckboxItem> list = new JList<>(model);
	/**
	 * Both callbacks start as no-ops, so the selection handler can call them without a null check.
	 */
	private Consumer<UrlCheckboxItem> selectionListener = i -> { };
	private Runnable clearListener = () -> { };

	public JCheckboxListView() {
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new CheckboxRenderer());
		list.addListSelectionListener(e -> {
			// Intermediate events of a drag are skipped, so each callback runs once per finished
			// change.
			if (!e.getValueIsAdjusting()) {
				if (list.isSelectionEmpty()) {
					clearListener.run();
				} else {
					selectionListener.accept(list.getSelectedValue());
				}
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// locationToIndex returns the nearest row even for a click in the empty space
				// below the last item, so the bounds check keeps such clicks from toggling it.
				int index = list.locationToIndex(e.getPoint());
				// The check box sits at the left of the row, as wide as the row is high.
				if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())
						&& e.getX() < list.getCellBounds(index, index).height) {
					model.get(index).toggle();
					// The item changed without a model event, so the list is repainted to show the
					// new state.
					list.repaint();
				}
			}
		});
	}

	public JComponent getView() {
		return list;
	}

	public void setItems(List<UrlCheckboxItem> items) {
		// Clearing the model drops any selection, which runs the clear listener when a row was
		// selected.
		model.clear();
		items.forEach(model::addElement);
	}

	public int getItemCount() {
		return model.size();
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		// Any negative index clears the selection, and so runs the clear listener.
		if (index < 0) {
			list.clearSelection();
		} else {
			list.setSelectedIndex(index);
		}
	}

	public UrlCheckboxItem getSelectedItem() {
		return list.getSelectedValue();
	}

	public boolean isSelectionEmpty() {
		return list.isSelectionEmpty();
	}

	public void setSelectionListener(Consumer<UrlCheckboxItem> selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setClearListener(Runnable clearListener) {
		this.clearListener = clearListener;
	}

	/**
	 * One JCheckBox is reused for every row, so each call sets every property it paints with; the
	 * focus border is drawn only on the focused cell.
	 */
	private static class CheckboxRenderer extends JCheckBox implements ListCellRenderer<UrlCheckboxItem> {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<? extends UrlCheckboxItem> list, UrlCheckboxItem item,
				int index, boolean isSelected, boolean cellHasFocus) {
			setText(item.getUrl());
			setSelected(item.isChecked());
			setEnabled(list.isEnabled());
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			setFont(list.getFont());
			setFocusPainted(false);
			setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : null);
			setBorderPainted(cellHasFocus);
			return this;
		}
	}
}
