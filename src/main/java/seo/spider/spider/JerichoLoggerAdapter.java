/*
 * Implements the Jericho HTML parser's Logger interface on top of a Log4j logger named after this
 * class, so parser diagnostics go through the application's logging configuration. Each method
 * forwards to a single call on that Log4j logger.
 */
package seo.spider.spider;

import net.htmlparser.jericho.Logger;

import org.apache.logging.log4j.LogManager;

public class JerichoLoggerAdapter implements Logger {

    private static final org.apache.logging.log4j.Logger logger = LogManager.getLogger(JerichoLoggerAdapter.class.getName());

    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public void debug(String msg) {
        logger.debug(msg);
    }

    @Override
    public void error(String msg) {
        logger.error(msg);
    }

    @Override
    public void info(String msg) {
        logger.debug(msg);
    }

    @Override
    public void warn(String msg) {
        logger.warn(msg);
    }
}
