package seo.spider.spider;

/**
 * A progress note for a long disk or report action: a label and, when known, completed of total.
 */
public class StateStoreUpdateData {

    private final String mLabel;
    private final int mCompleted;
    private final Integer mTotal;

    public StateStoreUpdateData(String label) {
        mLabel = label;
        mCompleted = 0;
        mTotal = null;
    }

    public StateStoreUpdateData(String label, int completed, int total) {
        mLabel = label;
        mCompleted = completed;
        mTotal = total;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getCompleted() {
        return mCompleted;
    }

    public int getTotal() {
        return mTotal;
    }

    public boolean hasTotal() {
        return mTotal != null;
    }
}
