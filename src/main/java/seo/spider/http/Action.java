/*
 * No-argument callback; SslRetryFetcher's runWithFinally runs one in a finally block.
 */
package seo.spider.http;

@FunctionalInterface
interface Action
{
	void perform();
}
