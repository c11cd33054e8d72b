package uk.co.mivotor.utils.logging;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

public class LoggingUtils {
	
	private LoggingUtils() {
		// Util class
	}

    public static void setLogLevel(final String loggerName, final Level level) {

		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		Configuration config = context.getConfiguration();
		// root logger's default
		LoggerConfig loggerConfig = config.getLoggerConfig("");

		if (!"".equals(loggerName)) {
			// if not root
			LoggerConfig rootLoggerConfig = loggerConfig;
			loggerConfig = config.getLoggerConfig(loggerName); // logger's Config if re-configured
			if (rootLoggerConfig.equals(loggerConfig)) {
				// loggerConfig is root Configuration
				// no specific Configuration is setup for this logger name
				loggerConfig = new LoggerConfig();
				config.addLogger(loggerName, loggerConfig);
			}
		}
		loggerConfig.setLevel(level);
		context.updateLoggers(config);
    }
	
}
