/*
 * Holds ten custom extraction slots in a HashMap keyed 0 to 9, each starting as an inactive
 * CustomExtractionInfo. resetToDefault restores one slot, and getFilters and getExtractions both
 * return the live map, so callers' edits change this config directly.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import seo.spider.extraction.CustomExtractionInfo;

public class SpiderCustomExtractionConfig implements Serializable {
   private static final long serialVersionUID = 1L;
   private HashMap mFilters = new HashMap();

   public SpiderCustomExtractionConfig() {
      this.mFilters.clear();

      for(int i = 0; i < 10; ++i) {
         this.resetToDefault(i);
      }

   }

   public void resetToDefault(int extractorNum) {
      // Slot names count from one, so resetToDefault(0) stores "Extractor 1". An index outside 0
      // to 9 adds a key that toString never prints.
      this.mFilters.put(extractorNum, new CustomExtractionInfo("Extractor " + (extractorNum + 1), CustomExtractionInfo.ExtractionType.INACTIVE));
   }

   public int getExtractorCount() {
      return 10;
   }

   public Map<Integer, CustomExtractionInfo> getFilters() {
      return this.mFilters;
   }

   public Map<Integer, CustomExtractionInfo> getExtractions() {
      return this.getFilters();
   }

   @Override
   public String toString() {
      StringBuilder toString = new StringBuilder();

      // Looks up keys 0 to 9 only; a key that is missing from the live map prints as null.
      for(int i = 0; i < 10; ++i) {
         toString.append(System.getProperty("line.separator"));
         toString.append("[");
         toString.append(i);
         toString.append("] ");
         toString.append(this.mFilters.get(i));
      }

      return toString.toString();
   }
}
