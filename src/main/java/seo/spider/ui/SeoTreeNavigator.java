/*
 * Links the overview tree to the result tabs. Selecting a node under the section named sectionName
 * opens the matching element or filter tab and passes its element node to TreeDataModel, while any
 * other selection clears it. Programmatic selection works on lists of label strings that start at
 * "Root" and are resolved by TreePathFinder, so a path can be reapplied after the tree's nodes are
 * rebuilt. Programmatic selection can be suspended and resumed.
 */
package seo.spider.ui;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import seo.spider.seoelements.OverviewElement;

public class SeoTreeNavigator {

	private final String sectionName;
	private JTree tree;
	private Tabs tabs;
	private TreeDataModel selectionHandler;
	private boolean suppressSelection;

	SeoTreeNavigator(Tabs tabs, TreeDataModel selectionHandler, String sectionName) {
		this.tabs = tabs;
		this.selectionHandler = selectionHandler;
		this.sectionName = sectionName;
		suppressSelection = false;
	}

	public void attachTree(JTree tree) {
		this.tree = tree;
		// Each attached tree gets its own listener, which always reads the currently attached
		// tree.
		this.tree.addTreeSelectionListener(e -> onTreeSelectionChanged());
		selectFirstMatch();
	}

	public void selectSectionPath(String item) {
		selectListPath(Arrays.asList("Root", sectionName, item));
	}

	public void selectNestedPath(String item, String innerItem) {
		selectListPath(Arrays.asList("Root", sectionName, item, innerItem));
	}

	public void selectFromTreePath(TreePath treePath) {
		if ((treePath != null) && (treePath.getPathCount() > 1)) {
			// Skips the root node and keeps each remaining node's label. For example, Root >
			// section > element > filter becomes the labels for section, element and filter, with
			// "Root" then put in front.
			List<String> path = Arrays.asList(treePath.getPath())
					.subList(1, treePath.getPathCount())
					.stream()
					.map(Object::toString)
					.collect(Collectors.toList());
			path.add(0, "Root");
			selectListPath(path);
		}
	}

	public void suspendSelection() {
		this.suppressSelection = true;
	}

	public void resumeSelection() {
		this.suppressSelection = false;
	}

	private void selectFirstMatch() {
		TreePath seoElementsPath = tree.getNextMatch(sectionName, 0, Position.Bias.Forward);
		int row = tree.getRowForPath(seoElementsPath);
		// getNextMatch finds the first row whose label starts with the section name. Two rows
		// further down, with all rows expanded, is the first filter under the first element: a
		// header on row 5 selects row 7.
		tree.setSelectionRow(row + 2);
	}

	private void onTreeSelectionChanged() {
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (selected != null) {
			if (isSeoElementNode(selected)) {
				// Leaves under the section are filter items. Non-leaf nodes holding an
				// OverviewElement select the whole element.
				if (selected.isLeaf()) {
					SeoElementFilterItem item = (SeoElementFilterItem) selected.getUserObject();
					tabs.showElementFilter(item.getSeoElement().getName(), item.getSummary());
					selectionHandler.showElementNode((DefaultMutableTreeNode) selected.getParent());
				} else if (selected.getUserObject() instanceof OverviewElement) {
					OverviewElement element = (OverviewElement) selected.getUserObject();
					tabs.showElement(element.getName());
					selectionHandler.showElementNode(selected);
				}
			} else {
				selectionHandler.clear();
			}
		}
	}

	private boolean isSeoElementNode(DefaultMutableTreeNode node) {
		// A length above 2 excludes the section header itself. Index 1 is the root's child, which
		// names the section.
		return node.getPath().length > 2 && node.getPath()[1].toString().equals(sectionName);
	}

	private void selectListPath(List<String> path) {
		// While suppressed, only these programmatic requests are ignored, and user clicks still
		// reach the listener.
		if (suppressSelection) {
			return;
		}
		TreePath newPath = TreePathFinder.findPath(tree.getModel().getRoot(), path);
		tree.setSelectionPath(newPath);
		tree.scrollPathToVisible(newPath);
	}
}
