package seo.spider.google.searchconsole;

/**
 * Operator of the search query filter. NONE sends no query filter.
 */
public enum FilterOperator {
    NONE("None", ""),
    CONTAINS("Contains", "contains"),
    EQUALS("Equals", "equals"),
    NOT_CONTAINS("Does not contain", "notContains"),
    NOT_EQUALS("Does not equal", "notEquals");

    private final String mName;
    private final String mOperator;

    FilterOperator(String name, String operator) {
        mName = name;
        mOperator = operator;
    }

    /**
     * The operator name the search analytics API expects.
     */
    public String getOperator() {
        return mOperator;
    }

    @Override
    public String toString() {
        return mName;
    }
}
