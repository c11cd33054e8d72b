/*
 * Keeps ten custom filters in a Vector indexed 0 to 9. The constructor creates them, and
 * readObject tops a restored list back up to ten after the default field read. getFilter returns
 * the stored entry itself, so callers change filters in place.
 */
package seo.spider.config;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

public class SpiderCustomConfig implements Serializable {
   private static final long serialVersionUID = 1L;
   private Vector mFilters = new Vector(10);

   public SpiderCustomConfig() {
      for(int i = 0; i < 10; ++i) {
         this.mFilters.add(new SpiderCustomFilter());
      }

   }

   /**
    * Padding fills any gap: a stream holding 6 filters gets new ones at indexes 6 to 9, while a
    * list of 10 or more is left as read.
    */
   private void readObject(ObjectInputStream s) {
      try {
         s.defaultReadObject();
         int currentSize = this.mFilters.size();

         for(int i = currentSize; i < 10; ++i) {
            this.mFilters.add(new SpiderCustomFilter());
         }

      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * A fixed count rather than the vector's size; toString also prints exactly indexes 0 to 9.
    */
   public int getFilterCount() {
      return 10;
   }

   /**
    * filterNum is a zero-based index; outside the vector's range, Vector.get throws
    * ArrayIndexOutOfBoundsException.
    */
   public SpiderCustomFilter getFilter(int filterNum) {
      return (SpiderCustomFilter)this.mFilters.get(filterNum);
   }

   @Override
   public String toString() {
      StringBuilder toString = new StringBuilder();
      toString.append("SpiderCustomConfig [");

      for(int i = 0; i < 10; ++i) {
         toString.append(System.getProperty("line.separator"));
         toString.append("[");
         toString.append(i);
         toString.append("]");
         toString.append(this.mFilters.get(i));
      }

      toString.append("]");
      return toString.toString();
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
