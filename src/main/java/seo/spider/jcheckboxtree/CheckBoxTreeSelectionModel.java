/*
 * Turns the tree's row selection into check box toggling. A call to setSelectionPath flips the
 * node at the end of the path and cascades to its subtree, then recomputes its ancestors, notifies
 * listeners and repaints. This order lets listeners see the final list. The other selection entry
 * points do nothing.
 */
package seo.spider.jcheckboxtree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

class CheckBoxTreeSelectionModel extends DefaultTreeSelectionModel
{
    private static final long serialVersionUID = 1L;

    final JCheckBoxTree checkBoxTree;

    CheckBoxTreeSelectionModel(JCheckBoxTree checkBoxTree)
    {
        super();
        this.checkBoxTree = checkBoxTree;
    }

    @Override
    public void setSelectionPath(TreePath path)
    {
        if (path == null)
        {
            // A null path changes nothing.
            return;
        }
        boolean selected = !checkBoxTree.getNodeData(path.getLastPathComponent()).selected;
        checkBoxTree.setPathSelected(path, selected);
        checkBoxTree.updateAncestors(path, selected);
        checkBoxTree.notifySelectionChanged();
        checkBoxTree.repaint();
    }

    @Override
    public void addSelectionPath(TreePath path)
    {
        // Ignored; selection is toggled only through setSelectionPath.
    }

    @Override
    public void removeSelectionPath(TreePath path)
    {
        // Ignored; selection is toggled only through setSelectionPath.
    }

    @Override
    public void setSelectionPaths(TreePath[] pPaths)
    {
        // Ignored; selection is toggled only through setSelectionPath.
    }
}
