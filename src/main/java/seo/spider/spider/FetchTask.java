/*
 * Adapts a UrlFetcher to SslRetryFetcher by making its performRequest hook call the fetcher's
 * requestUrl.
 */
package seo.spider.spider;

import seo.spider.http.SslRetryFetcher;

class FetchTask extends SslRetryFetcher {

    final UrlFetcher fetcher;

    FetchTask(UrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected void performRequest() {
        fetcher.requestUrl();
    }
}
