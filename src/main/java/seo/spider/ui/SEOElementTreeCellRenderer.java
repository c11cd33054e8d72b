/*
 * Tree renderer that draws leaf nodes holding a SeoElementFilterItem as a panel with an HTML
 * label: the item's summary followed by its count label in a separate colour. All other nodes keep
 * the default rendering from the superclass. One panel and one label are reused for every such
 * cell, so each call resets their background and colours for the selected or unselected state.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import uk.co.mivotor.utils.swing.ZoomScaler;

class SEOElementTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Color normalColor = Color.BLACK;
	private static final Color dimColor = new Color(150,150,150);
	JPanel mPanel;
	JLabel mSeoElementLabel;
	
	public SEOElementTreeCellRenderer() {
		super();
		mPanel = new JPanel(new BorderLayout(ZoomScaler.scale(3), 0));
		mSeoElementLabel = new JLabel(" ");
		mSeoElementLabel.setForeground(normalColor);
		Font defaultFont = mSeoElementLabel.getFont();
		// Deriving with Font.PLAIN keeps the label text unbolded whatever style the default font
		// had.
		Font plainFont = defaultFont.deriveFont(Font.PLAIN);
		mSeoElementLabel.setFont(plainFont);
		mPanel.add(mSeoElementLabel, BorderLayout.CENTER);
	}
	
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, 
			boolean isselected, boolean expanded, boolean isleaf, int row, 
			boolean hasFocus) {
		// Called first so that non-matching nodes still get the standard selection, icon and text
		// handling.
		Component c = super.getTreeCellRendererComponent(tree, value, isselected, expanded, isleaf, row, hasFocus);
		
		if (isleaf && value instanceof DefaultMutableTreeNode) {
			Object o = ((DefaultMutableTreeNode)value).getUserObject();
			if (o instanceof SeoElementFilterItem) {
				SeoElementFilterItem fi = (SeoElementFilterItem)o;
				Color countColor = null;
				if (isselected) {
					mPanel.setBackground(getBackgroundSelectionColor());
					mSeoElementLabel.setForeground(Color.WHITE);
					countColor = Color.WHITE;
				} else {
					mPanel.setBackground(getBackgroundNonSelectionColor());
					mSeoElementLabel.setForeground(normalColor);
					countColor = dimColor;
				}
				StringBuilder sb = new StringBuilder();
				sb.append("<html>");
				sb.append(fi.getSummary());
				// Example: an unselected cell gets <font color='rgb(150,150,150)'>, so its count
				// appears grey after a non-breaking space, while a selected cell gets
				// rgb(255,255,255).
				sb.append("<font color='rgb(");
				sb.append(countColor.getRed());
				sb.append(',');
				sb.append(countColor.getGreen());
				sb.append(',');
				sb.append(countColor.getBlue());
				sb.append(")'>");
				sb.append("&nbsp;");
				sb.append(fi.getCountLabel());
				sb.append("</font>");
				sb.append("</html>");
				mSeoElementLabel.setText(sb.toString());
				// The panel follows the tree's enabled state.
				mPanel.setEnabled(tree.isEnabled());
				c = mPanel;
			}
		}
		return c;
	}
	
}
