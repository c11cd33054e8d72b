package seo.spider.configwindows.google.service;

/**
 * The configuration window of one Google service. The account tab asks it for the service's own
 * settings each time an account is connected.
 */
public interface GoogleServiceConfigHost {
    GoogleServiceTab createServiceTab();
}
