package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderURL;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * A table column: a fixed canonical key, a display name, a width, and visibility state.
 */
public abstract class ColumnData
{

  /**
   * Used as the key in name-keyed column maps. getName may differ from it for display.
   */
  private final String canonicalName;

  private final String baseName;

  private final int mWidth;

  private boolean mIsVisible;

  private boolean mIsDynamic;

  /**
   * Stays at -1 until the column is given a place in the table model.
   */
  private int mColumnModelIndex = -1;

  /**
   * Display name. Subclasses may override this, but getCanonicalName is final.
   */
  public String getName()
  {
    return canonicalName;
  }

  public final String getCanonicalName()
  {
    return canonicalName;
  }

  public String getBaseName()
  {
    return baseName;
  }

  /**
   * Defaults to the base name. Subclasses override this to group related columns.
   */
  public String getGroupName()
  {
    return baseName;
  }

  public ColumnData(String name, int width)
  {
    // Uses the same string for canonical and base name. The column starts visible.
    this(name, name, width, true);
  }

  public ColumnData(String canonicalName, String baseName, int width, boolean isVisible)
  {
    this.canonicalName = canonicalName;
    this.baseName = baseName;
    this.mWidth = width;
    this.mIsVisible = isVisible;
  }

  /**
   * Width as set globally. Scaled for the current zoom level.
   */
  public final int getWidth()
  {
    // The stored width is unscaled and is scaled again on every read, so zoom changes apply at
    // once.
    return ZoomScaler.scale(mWidth);
  }

  /**
   * Whether the column is current visible.
   */
  public final boolean isVisible()
  {
    return mIsVisible;
  }

  /**
   * Mark a column as visible or invisible.
   */
  public final void setVisible(boolean isVisible)
  {
    mIsVisible = isVisible;
  }

  /**
   * Whether or not the column is dynamically added.
   */
  public final boolean isDynamic()
  {
    return mIsDynamic;
  }

  public final void setDynamic(boolean mIsDynamic)
  {
    this.mIsDynamic = mIsDynamic;
  }

  /**
   * Return the index of the column at its current position in the table model.
   */
  public final int getColumnModelIndex()
  {
    return mColumnModelIndex;
  }

  public final void setColumnModelIndex(int columnModelIndex)
  {
    this.mColumnModelIndex = columnModelIndex;
  }
  
  /**
   * Null unless a subclass supplies its own renderer.
   */
  public TableCellRenderer getRenderer()
  {
    return null;
  }

  public abstract Object getValue(SpiderURL url);

  public abstract Class getValueClass();

  @Override
  public String toString()
  {
    return "ColumnData [canonicalName=" + getCanonicalName() + ", baseName=" + getBaseName() + ", name="
        + getName() + ", mWidth=" + mWidth + ", mIsVisible=" + mIsVisible + ", mIsDynamic=" + mIsDynamic
        + ", mColumnModelIndex=" + mColumnModelIndex + "]";
  }

}
