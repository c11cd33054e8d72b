/*
 * Finds the TreePath in a TreeNode hierarchy whose nodes, from the root down, match a list of
 * names by their toString values. The search is depth-first and returns the first matching path,
 * or null when none exists.
 */
package seo.spider.ui;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreePathFinder {
	
	public static TreePath findPath(Object root, List pathNames) {
		TreePath treePath = new TreePath((TreeNode) root);
		return findPathFrom(treePath, pathNames.toArray(), 0, true);
	}

	private static TreePath findPathFrom(TreePath treePath, Object[] pathNames, int nameIndex, boolean toString) 
	{
		TreeNode node = (TreeNode) treePath.getLastPathComponent();
		// Compare either the node's string form or the node itself with the expected path element
		boolean nameEquals = toString ? node.toString().equals(pathNames[nameIndex]) : node.equals(pathNames[nameIndex]);
		// A mismatch prunes the whole branch. For example, names [root, a] match the root and then
		// its child a.
		if (nameEquals) {
			// Matching the last name ends the search at this node, so the node may still have
			// children.
			if (nameIndex == pathNames.length - 1) {
				return treePath;
			}
			if (node.getChildCount() >= 0) {
				for (Enumeration e = node.children(); e.hasMoreElements();) {
					TreeNode n = (TreeNode) e.nextElement();
					TreePath childPath = findPathFrom(treePath.pathByAddingChild(n), pathNames, nameIndex + 1, toString);
					if (childPath != null) {
						return childPath;
					}
				}
			}
		} 
		return null;
	}
}
