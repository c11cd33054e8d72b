/*
 * Describes one report column built from a GAColumnHeaderType: the GA and friendly names, the
 * column's index in the report table, a number that fills the "XX" placeholder in those names, and
 * the dimension used to read values. Headers come from create, which applies the type's default
 * dimension, or from copyOf, which rebuilds the names from the type with the same XX number.
 * withXXValue and the setters change an instance in place.
 */
package seo.spider.googleanalytics;

import java.io.Serializable;

public class GAColumnHeader implements Serializable, Comparable
{
   private static final long serialVersionUID = 1L;

   private GAColumnHeaderType mColumnHdrType;

   private String mGaName;
   private String mFriendlyName;


   private int mTableIndex = -1; // the index within the report table
   private int mXXValue; // number substituted for "XX" in the names, 0 keeps the reference names
   private GADimension mDimension;


   /**
    * Copies names, index, number and dimension directly; the dimension reference is shared, not
    * copied.
    */
   public GAColumnHeader(GAColumnHeader other)
   {
      mColumnHdrType = other.mColumnHdrType;
      mGaName        = new String(other.mGaName);
      mFriendlyName  = new String(other.mFriendlyName);
      mTableIndex    = other.mTableIndex;
      mXXValue       = other.mXXValue;
      mDimension     = other.mDimension;
   }

   /**
    * Starts with the type's reference names and an XX number of 0; the table index keeps its -1
    * default and the dimension stays null until set.
    */
   private GAColumnHeader(GAColumnHeaderType sHdr)
   {
      mColumnHdrType = sHdr;
      mGaName = sHdr.getGaName();
      mFriendlyName = sHdr.getFriendlyName();

      mXXValue = 0;
   }


   public static GAColumnHeader create(GAColumnHeaderType sHdr)
   {
      GAColumnHeader copyHdr = new GAColumnHeader(sHdr);
      GADimension dim = sHdr.getDefaultDimension();
      copyHdr.setDimension(dim);
      return copyHdr;
   }

   public static GAColumnHeader copyOf(GAColumnHeader other)
   {
      // Unlike the copy constructor, the table index is not carried over and stays -1, and the
      // names are recomputed from the type.
      GAColumnHeader copyHdr = new GAColumnHeader(other.getColumnHdrType()).withXXValue(other.getXXValue());
      // getDimension falls back to the type default, so a source with no dimension set gives a
      // copy holding that default.
      GADimension dim = other.getDimension();   
      copyHdr.setDimension(dim);
      return copyHdr;
   }

   public GAColumnHeaderType getColumnHdrType()
   {
      return mColumnHdrType;
   }

   public String getGaName()
   {
      return mGaName;
   }

   // replaces the XX part of the GaName and FriendlyName
   // argument 0 is default which sets the GaName+FriendlyName to reference values
   public GAColumnHeader withXXValue(int val)
   {
      mXXValue = val;
      if(val == 0)
      {


         mGaName = mColumnHdrType.getGaName();
         mFriendlyName = mColumnHdrType.getFriendlyName();
      }
      else
      {
         // Always starts from the type's reference names, so repeated calls never compound; with
         // val 3 every "XX" in a name such as "abcXX" becomes "abc3".
         mGaName = mColumnHdrType.getGaName().replaceAll("XX", Integer.toString(val));
         mFriendlyName = mColumnHdrType.getFriendlyName().replaceAll("XX", Integer.toString(val));
      }

      return this;
   }

   public int getXXValue()
   {
      return mXXValue;
   }


   public String getFriendlyName()
   {
      return mFriendlyName;
   }

   public Class getValueClass()
   {
      return mColumnHdrType.getMetricItemClass();
   }

   public void setDimension(GADimension dim)
   {
      mDimension = dim;
   }

   public GADimension getDimension()
   {
      // A null dimension, for example after setDimension(null), reads as the type's default.
      return mDimension==null ? mColumnHdrType.getDefaultDimension() : mDimension;
   }

   public GAColumnHeaderType.Group getGroup()
   {
      return mColumnHdrType.getGroup();
   }

   public void setTableIndex(int tableIndex)
   {
      mTableIndex = tableIndex;
   }

   public int getTableIndex()
   {
      return mTableIndex;
   }

   public int compareToHeader(GAColumnHeader o)
   {
      int nRet = -1;

      // Orders by type, then GA name, then friendly name, then XX number; the table index and
      // dimension are ignored, so this can return 0 for headers that equals treats as different.
      if(mColumnHdrType.equals(o.mColumnHdrType)==false)
         nRet = mColumnHdrType.compareTo(o.mColumnHdrType);
      else if (mGaName.equals(o.mGaName)==false)
         nRet = mGaName.compareTo(o.mGaName);
      else if (mFriendlyName.equals(o.mFriendlyName)==false)
         nRet = mFriendlyName.compareTo(o.mFriendlyName);
      else
         nRet = mXXValue - o.mXXValue;

      return nRet;
   }


   @Override
   public boolean equals(Object obj)
   {
      boolean bRet = this==obj;
      if(bRet==false)
      {
         if((obj instanceof GAColumnHeader))
         {
            GAColumnHeader other = (GAColumnHeader)obj;
            bRet= mColumnHdrType==other.mColumnHdrType &&
                  mGaName.equals(other.mGaName) &&
                  mFriendlyName.equals(other.mFriendlyName) &&
                  mTableIndex == other.mTableIndex &&
                  mXXValue == other.mXXValue &&
                  mDimension.equals(other.mDimension);
         }
      }

      return bRet;
   }

   @Override
   public int hashCode()
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public String toString()
   {
      return "GAColumnHeader [mColumnHdrType=" + getColumnHdrType() + ", mGaName="
            + getGaName() + ", mFriendlyName=" + getFriendlyName() + ", mTableIndex="
            + getTableIndex() + ", mXXValue=" + getXXValue() + ", mDimension=" + getDimension() + "]";
   }

   @Override
   public int compareTo(Object obj)
   {
      return compareToHeader((GAColumnHeader)obj);
   }


}
