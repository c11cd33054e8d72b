/*
 * Orders strings alphabetically, ignoring case. compare casts both arguments to String.
 */
package seo.spider.seoelements;

import java.util.Comparator;

public class SetSupplier  implements Comparator {
	public int compareStrings(String o1, String o2) {
		return o1.compareToIgnoreCase(o2);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareStrings((String)o1, (String)o2);
	}
	
}
