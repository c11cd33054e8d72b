/*
 * A JTree whose rows are check boxes, with each node's state kept in a CheckBoxNodeData user
 * object. Toggling comes in through CheckBoxTreeSelectionModel, which calls setPathSelected on the
 * subtree, then updateAncestors up to the root, then notifySelectionChanged. setSelectedItems is
 * the programmatic path and recomputes every node from a list. Both update mSelectedUserObjects,
 * the list of checked user objects handed to listeners. Nodes must be DefaultMutableTreeNode
 * instances holding CheckBoxNodeData, since every lookup casts to both.
 */
package seo.spider.jcheckboxtree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class JCheckBoxTree extends JTree
{
    private static final long serialVersionUID = 1L;
	
    private EventListenerList mListenerList = new EventListenerList();
    /**
     * Checked user objects; the same list object is passed to listeners, not a copy.
     */
    private List mSelectedUserObjects = new ArrayList();

    public JCheckBoxTree(DefaultMutableTreeNode root)
    {
        super(root);
        // A row height of zero lets the renderer set each row's height, and a toggle click count
        // of zero stops clicks from expanding or collapsing nodes.
        setRowHeight(0);
        setToggleClickCount(0);
        setCellRenderer(new CheckBoxCellRenderer(this));
        setSelectionModel(new CheckBoxTreeSelectionModel(this));
        // Seeds the list from flags already set on the nodes, for example by addNode.
        collectSelected(root);
    }

    public void setRootNode(DefaultMutableTreeNode root)
    {
        // The selection model and mSelectedUserObjects are left as they are.
        super.setModel(new DefaultTreeModel(root));
        setCellRenderer(new CheckBoxCellRenderer(this));
    }

    /**
     * Checks exactly the nodes whose user objects are in the list (compared with equals), and every
     * ancestor of a checked node. Listeners are not asked or told.
     */
    public void setSelectedItems(List items)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        // Flags are recomputed over the whole tree first, then the list is rebuilt from them.
        applySelection(root, items);
        mSelectedUserObjects.clear();
        collectSelected(root);
        repaint();
    }

    /**
     * @return whether the node ends up checked
     */
    private boolean applySelection(DefaultMutableTreeNode node, List items)
    {
        CheckBoxNodeData data = getNodeData(node);
        // A node is checked if its own user object is listed or any descendant is checked;
        // allChildrenSelected also requires the node itself to be checked. Example: a parent with
        // child A listed and child B not ends checked with allChildrenSelected false, while leaf A
        // gets true.
        boolean selected = data.userObject != null && items.contains(data.userObject);
        boolean allChildrenSelected = true;
        // Every child is visited even after one is found checked, so each subtree gets its flags.
        for (int i = 0; i < node.getChildCount(); i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            if (applySelection(child, items))
            {
                selected = true;
            }
            if (!getNodeData(child).allChildrenSelected)
            {
                allChildrenSelected = false;
            }
        }
        data.selected = selected;
        data.allChildrenSelected = selected && allChildrenSelected;
        return selected;
    }

    public void addCheckBoxTreeListener(CheckBoxTreeListener listener)
    {
        mListenerList.add(CheckBoxTreeListener.class, listener);
    }

    public static DefaultMutableTreeNode createNode(String text, Object userObject, boolean selected, boolean enabled)
    {
        // New nodes start with allChildrenSelected false whatever selected is.
        return new DefaultMutableTreeNode(
                new CheckBoxNodeData(text, userObject, selected, enabled, false));
    }

    public static DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, String text, Object userObject, boolean selected, boolean enabled)
    {
        DefaultMutableTreeNode node = createNode(text, userObject, selected, enabled);
        parent.add(node);
        // Marks every ancestor checked when the new node is checked; allChildrenSelected and the
        // checked-object list are not touched.
        propagateUp(node, selected);
        return node;
    }

    void notifySelectionChanged()
    {
        Object[] listeners = mListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++)
        {
            // EventListenerList stores class and listener in alternating slots, so the listener
            // follows its class entry.
            if (listeners[i] == CheckBoxTreeListener.class)
            {
                ((CheckBoxTreeListener) listeners[i + 1]).onSelectionChanged(mSelectedUserObjects);
            }
        }
    }

    private boolean validateSelection()
    {
        boolean isAllowToChangeSelection = true;

        Object[] listeners = mListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++)
        {
            if (listeners[i] == CheckBoxTreeListener.class)
            {
                // Listeners see the list as it is before the change; the first refusal stops the
                // loop and vetoes the change.
                boolean confirmed = ((CheckBoxTreeListener) listeners[i + 1]).confirmChange(mSelectedUserObjects);
                if (!confirmed)
                {
                    isAllowToChangeSelection = false;
                    break;
                }
            }
        }

        return isAllowToChangeSelection;
    }

    private void collectSelected(DefaultMutableTreeNode node)
    {
        CheckBoxNodeData checkBoxNodeData = getNodeData(node);
        // Adds without a duplicate check, so a repeated user object appears once per checked node.
        if (checkBoxNodeData.selected && checkBoxNodeData.userObject != null)
        {
            mSelectedUserObjects.add(checkBoxNodeData.userObject);
        }

        for (int i = 0; i < node.getChildCount(); i++)
        {
            collectSelected((DefaultMutableTreeNode) node.getChildAt(i));
        }
    }

    private static void propagateUp(DefaultMutableTreeNode node, boolean selected)
    {
        // Unchecking never propagates; the recursion climbs until the root, whose parent is null.
        if (selected)
        {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            if (parent == null)
            {
                return;
            }
            CheckBoxNodeData data = (CheckBoxNodeData) parent.getUserObject();
            data.selected = true;
            propagateUp(parent, selected);
        }
    }

    void updateAncestors(TreePath path, boolean selected)
    {
        TreePath parentPath = path.getParentPath();
        if (parentPath == null)
        {
            return;
        }

        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
        CheckBoxNodeData parentData = getNodeData(parentNode);
        // The parent is recomputed from its children alone: checked if any child is checked, and
        // allChildrenSelected if every child has it. The selected argument is only passed on to
        // the recursive call.
        parentData.allChildrenSelected = true;
        parentData.selected = false;
        
        for (int i = 0; i < parentNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
            TreePath childPath = parentPath.pathByAddingChild(childNode);
            Object lastPathComponent = childPath.getLastPathComponent();
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) lastPathComponent;
            CheckBoxNodeData checkBoxNodeData = getNodeData(lastNode);
            if (!checkBoxNodeData.allChildrenSelected)
            {
                parentData.allChildrenSelected = false;
            }
            if (checkBoxNodeData.selected)
            {
                parentData.selected = true;
            }
        }

        if (parentData.selected)
        {
            addSelectedObject(parentData.userObject);
        }
        else
        {
            removeSelectedObject(parentData.userObject);
        }

        updateAncestors(parentPath, selected);
    }

    CheckBoxNodeData getNodeData(Object node)
    {
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
        Object object = treeNode.getUserObject();
        return (CheckBoxNodeData) object;
    }

    final boolean setPathSelected(TreePath treePath, boolean selected)
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        CheckBoxNodeData data = getNodeData(node);
        
        if (selected)
        {
            // Listeners are asked before each node in the subtree is checked, not once per toggle;
            // unchecking is never vetoed.
            boolean isAllowChangeSelection = validateSelection();
            if (!isAllowChangeSelection)
            {
                return false;
            }
        }

        boolean result = true;
        // Disabled nodes are left as they are, with their subtree, and count as success.
        if (data.enabled)
        {
            data.selected = selected;
            for (int i = 0; i < node.getChildCount(); i++)
            {
                // A vetoed child stops the loop: later siblings stay unchanged, and this node
                // keeps its new selected flag, but its allChildrenSelected and list entry are not
                // updated.
                if (!setPathSelected(treePath.pathByAddingChild(node.getChildAt(i)), selected))
                {
                    result = false;
                    break;
                }
            }

            if (result)
            {
                data.allChildrenSelected = selected;
                if (selected)
                {
                    addSelectedObject(data.userObject);
                }
                else
                {
                    removeSelectedObject(data.userObject);
                }
            }
        }
        return result;
    }

    private void addSelectedObject(Object userObject)
    {
        // Null user objects are never listed, and contains keeps this path from adding repeats.
        if(userObject != null && !mSelectedUserObjects.contains(userObject))
        {
            mSelectedUserObjects.add(userObject);
        }
    }

    private void removeSelectedObject(Object userObject)
    {
        if(userObject != null)
        {
            mSelectedUserObjects.remove(userObject);
        }
    }
}
