/*
 * Joins account handling and component lifecycle into one type that also reports its account name.
 */
package seo.spider.google.service;

public interface GoogleService extends AccountService, ServiceComponent {

    String getAccountName();
}
