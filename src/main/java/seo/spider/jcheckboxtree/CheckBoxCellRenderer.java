/*
 * Draws each tree row as a check box built from that node's CheckBoxNodeData. One panel and one
 * check box are reused for every row, and each call overwrites the text, checked state and enabled
 * state before JTree paints it.
 */
package seo.spider.jcheckboxtree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class CheckBoxCellRenderer extends JPanel implements TreeCellRenderer
{
    private static final long serialVersionUID = 1L;

    final JCheckBoxTree checkBoxTree;

    private JCheckBox mCheckBox;

    public CheckBoxCellRenderer(JCheckBoxTree checkBoxTree)
    {
        super();
        this.checkBoxTree = checkBoxTree;
        setLayout(new BorderLayout());
        mCheckBox = new JCheckBox();
        mCheckBox.setOpaque(false);
        add(mCheckBox, BorderLayout.CENTER);
        setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        CheckBoxNodeData data = checkBoxTree.getNodeData(value);
        if (data == null)
        {
            // A node without data gets the panel unchanged, still showing whatever the previously
            // drawn row set.
            return this;
        }
        mCheckBox.setSelected(data.selected);
        mCheckBox.setText(data.text);
        mCheckBox.setEnabled(data.enabled);
        return this;
    }
}
