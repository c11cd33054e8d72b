package uk.co.mivotor.utils.utils;

/**
 * Simple enum to hold the values for column sort
 */
public enum SortType
{
	/**
	 * ordinal() values follow this declaration order.
	 */
	UNSORTED,
	ASCENDING,
	DESCENDING;

}
