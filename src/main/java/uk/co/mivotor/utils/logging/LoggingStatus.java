package uk.co.mivotor.utils.logging;

/**
 * Where the logs go and whether logging started, as shown in the system info.
 */
public class LoggingStatus {

	private String status = "Not started";
	private String logFile = "";
	private String crashLogFile = "";

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public String getLogFile() {
		return logFile;
	}

	public void setLogFile(final String logFile) {
		this.logFile = logFile;
	}

	public String getCrashLogFile() {
		return crashLogFile;
	}

	public void setCrashLogFile(final String crashLogFile) {
		this.crashLogFile = crashLogFile;
	}
}
