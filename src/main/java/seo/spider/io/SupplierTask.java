/*
 * Runs an ObjectSupplier as the performRequest step of SslRetryFetcher and keeps its return value;
 * UrlListFileReader calls fetch and then reads getResult.
 */
package seo.spider.io;

import seo.spider.http.SslRetryFetcher;

public class SupplierTask extends SslRetryFetcher {

    private final ObjectSupplier supplier;
    /**
     * Null until performRequest has run.
     */
    private Object result;

    public SupplierTask(ObjectSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void performRequest() {
        result = supplier.get();
    }

    public Object getResult() {
        return result;
    }

}
