/*
 * Scales pixel sizes by one global factor, the look and feel's menu item font size divided by 12,
 * so layouts grow with larger system fonts. init must run first to set that factor; until it does,
 * the factor stays 1 and sizes pass through unchanged. The factor and the JTree switch are static
 * and shared by all callers.
 */
package uk.co.mivotor.utils.swing;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZoomScaler {

  public static enum JTreeScaling {
    ON, OFF;
  }

  private static final Logger log = LogManager.getLogger(ZoomScaler.class
      .getName());

  private static double scaleFactor = 1;

  // Enable scaling of JTree size
  private static JTreeScaling jTreeScaling = JTreeScaling.OFF;

  private ZoomScaler() {
    // Never used as an instance
  }

  public static void init(JTreeScaling jTreeScaling) {
    ZoomScaler.jTreeScaling = jTreeScaling;

    Font font = UIManager.getDefaults().getFont("MenuItem.font");

    if (font == null) {
      log.warn("Unable to derive font scaling, system return null for MenuItem.font");
    }

    double fontSize = (font != null) ? font.getSize() : 12;
    // For example, a 15-point font gives 1.25, so scale(4) returns 5. A null font falls back to 12
    // and gives 1.
    scaleFactor = fontSize / 12;
    log.info("Scaling set at " + (scaleFactor) + " (" + fontSize + "/12)");
  }

  public static int scale(int size) {
    return (int) Math.round(size * scaleFactor);
  }

  public static int[] scale(int[] sizes) {
    int[] newSizes = new int[sizes.length];

    for (int i = 0; i < sizes.length; i++) {
      newSizes[i] = scale(sizes[i]);
    }

    return newSizes;
  }

  public static Dimension newDimension(int width, int height) {
    return new Dimension(scale(width), scale(height));
  }

  /**
   * Scale the row height of the given {@link JTree}.
   * <p>
   * Only executes when {@link #jTreeScaling} is {@link JTreeScaling#ON}.
   */
  public static void setJtreeRowHeight(JTree tree) {
    if (jTreeScaling == JTreeScaling.ON) {
      // Scale from a base row height of 16
      tree.setRowHeight((int) Math.round(16 * scaleFactor));
    }
  }

  public static void setPreferredSize(JComponent component) {
    Dimension oldSize = component.getPreferredSize();
    // The compound assignment truncates toward zero rather than rounding as scale does: a width of
    // 75 at factor 1.25 becomes 93.
    oldSize.width *= scaleFactor;
    oldSize.height *= scaleFactor;
    component.setPreferredSize(oldSize);
  }

}
