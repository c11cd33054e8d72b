package seo.spider.google.service;

import java.util.UUID;

/**
 * Random id generated once per run.
 */
public class SessionId {
    /**
     * Fixed when the class loads, so the value is the same for the whole process.
     */
    public static final String sessionUuid = UUID.randomUUID().toString();
}
