/*
 * Persists a table's column layout. The constructor reads the saved list for the table name and
 * hooks a column model listener plus header mouse handling. applyColumns merges the saved list
 * with the host's current columns and passes the result to layout. layout replaces columnDataList,
 * gives it to the host and reorders the model columns, with the listener detached while it does
 * so. A mouse release persists the layout through the host when it was modified. reset clears the
 * preferences, lays the columns out in model order and saves them. Every live instance sits in a
 * weak set so that resetAll can reach them all.
 */
package seo.spider.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.columndata.ColumnData;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.prefs.PreferencesFactory;
import uk.co.mivotor.utils.prefs.PrefsColumnData;
import uk.co.mivotor.utils.prefs.PrefsColumnDataIO;
import uk.co.mivotor.utils.utils.SortType;

/**
 * Keeps the order and widths of a table's columns in preferences, one preferences file per table
 * name. Each column's identifier must be its ColumnData.
 */
public class ConfigurableTable {

	static final Logger logger = LogManager.getLogger(ConfigurableTable.class);

	/**
	 * Weak keys keep a table that its host has dropped from being held here; all access
	 * synchronizes on the set.
	 */
	private static final Set<ConfigurableTable> instances = Collections.newSetFromMap(new WeakHashMap<>());

	final ConfigurableTableHost table;
	/**
	 * In view order.
	 */
	List<PrefsColumnData> columnDataList;
	/**
	 * Cleared by saveColumns once it has written the layout; reset sets it so its defaults are
	 * always written.
	 */
	boolean modified;

	private final PrefsColumnDataIO columnDataIO;
	private final ColumnModelListener columnListener;

	public ConfigurableTable(ConfigurableTableHost table, String name) {
		this.table = table;
		// Each run of non-word characters in the name becomes one underscore, e.g. "Internal: All"
		// uses "columns_Internal_All", so names that differ only in punctuation share one
		// preferences file.
		columnDataIO = new PrefsColumnDataIO(PreferencesFactory.create("columns_" + name.replaceAll("\\W+", "_")));
		columnDataList = columnDataIO.readPrefsColumnDataList();
		columnListener = new ColumnModelListener(this);
		table.getColumnModel().addColumnModelListener(columnListener);
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showResetMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// A release that opened the reset menu persists nothing; any other release
				// persists a modified layout, e.g. after a column drag.
				if (!showResetMenu(e) && modified) {
					table.persistColumns();
				}
			}
		});
		synchronized (instances) {
			instances.add(this);
		}
	}

	/**
	 * Forgets the saved layout of every table and shows their columns in the default order and
	 * widths.
	 */
	public static void resetAll() {
		List<ConfigurableTable> tables;
		synchronized (instances) {
			// The set is copied under the lock and each table is reset outside it, so no reset
			// runs while holding the set's lock.
			tables = new ArrayList<>(instances);
		}
		for (ConfigurableTable t : tables) {
			t.reset();
		}
	}

	/**
	 * Applies the saved layout to the host's columns; call it whenever they have been created
	 * afresh. Columns not saved yet go after the saved ones.
	 */
	public void applyColumns() {
		List<PrefsColumnData> current = table.getColumnData();
		List<PrefsColumnData> merged = new ArrayList<>();
		for (PrefsColumnData saved : columnDataList) {
			// A saved entry is kept only if its column still exists, and only its first occurrence
			// is kept. E.g. saved [B, A, X] with current [A, B, C] gives [B, A] here and [B, A, C]
			// after the loop below.
			if (indexOf(current, saved.getColumnName()) != -1 && indexOf(merged, saved.getColumnName()) == -1) {
				merged.add(saved);
			}
		}
		for (PrefsColumnData cd : current) {
			if (indexOf(merged, cd.getColumnName()) == -1) {
				merged.add(cd);
			}
		}
		layout(merged);
	}

	/**
	 * Writes the layout if it changed.
	 */
	public void saveColumns() {
		if (modified) {
			logger.info("Saving column layout " + columnDataList);
			columnDataIO.writePrefsColumnDataList(columnDataList);
			modified = false;
		}
	}

	void reset() {
		columnDataIO.clear();
		List<PrefsColumnData> defaults = new ArrayList<>();
		List<TableColumn> columns = Collections.list(table.getColumnModel().getColumns());
		// Default order is model index order, whatever order the view currently shows.
		columns.sort((a, b) -> Integer.compare(a.getModelIndex(), b.getModelIndex()));
		for (TableColumn column : columns) {
			ColumnData cd = columnDataOf(column);
			defaults.add(new PrefsColumnData(cd.getName(), cd.getBaseName(), cd.getGroupName(), cd.getWidth(), cd.isVisible(),
					SortType.ASCENDING));
		}
		layout(defaults);
		// Forces the save below to write the defaults even when nothing else changed.
		modified = true;
		saveColumns();
	}

	int columnDataIndex(String name) {
		return indexOf(columnDataList, name);
	}

	ColumnData columnDataOf(TableColumn column) {
		return (ColumnData) column.getIdentifier();
	}

	/**
	 * The column as it stands in the table.
	 */
	PrefsColumnData tableColumnWrapper(TableColumn column) {
		ColumnData cd = columnDataOf(column);
		return new PrefsColumnData(cd.getName(), cd.getBaseName(), cd.getGroupName(), column.getPreferredWidth(), cd.isVisible(),
				SortType.ASCENDING);
	}

	private void layout(List<PrefsColumnData> columns) {
		// The listener is detached so that the reordering done here is not seen as a change; the
		// finally block reattaches it even if the host throws.
		table.getColumnModel().removeColumnModelListener(columnListener);
		try {
			columnDataList = columns;
			table.setColumnData(columns);
			List<Integer> order = new ArrayList<>();
			for (PrefsColumnData cd : columns) {
				// Each listed entry adds the model index of the first column with the same name.
				// Entries without a column add nothing, so order can be shorter than the list.
				for (Enumeration<TableColumn> e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
					TableColumn column = e.nextElement();
					if (columnDataOf(column).getName().equals(cd.getColumnName())) {
						order.add(column.getModelIndex());
						break;
					}
				}
			}
			table.setColumnOrder(order);
		} finally {
			table.getColumnModel().addColumnModelListener(columnListener);
		}
	}

	private boolean showResetMenu(MouseEvent e) {
		// Platforms report the popup trigger on press or on release, which is why both mouse
		// handlers call this. Only a trigger over a column opens the menu.
		if (!e.isPopupTrigger() || table.columnAt(e.getX(), e.getY()) == null) {
			return false;
		}
		JPopupMenu menu = new JPopupMenu();
		JMenuItem resetItem = new JMenuItem(UiStrings.getTablesColumnChooserReset());
		resetItem.addActionListener(event -> reset());
		menu.add(resetItem);
		menu.show(e.getComponent(), e.getX(), e.getY());
		return true;
	}

	/**
	 * Returns the first index with that column name, or -1 when there is none.
	 */
	private static int indexOf(List<PrefsColumnData> list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getColumnName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
