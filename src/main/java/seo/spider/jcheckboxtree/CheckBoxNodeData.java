/*
 * Per-node state stored as the user object of each DefaultMutableTreeNode; the tree, its renderer
 * and its selection model read and write these fields directly.
 */
package seo.spider.jcheckboxtree;

public class CheckBoxNodeData
{
    String text;
    Object userObject;
    public boolean selected;
    public boolean enabled;
    boolean allChildrenSelected;

    public CheckBoxNodeData(String text, Object userObject, boolean selected, boolean enabled, boolean allChildrenSelected)
    {
        this.text = text;
        this.userObject = userObject;
        this.selected = selected;
        this.enabled = enabled;
        this.allChildrenSelected = allChildrenSelected;
    }
}
