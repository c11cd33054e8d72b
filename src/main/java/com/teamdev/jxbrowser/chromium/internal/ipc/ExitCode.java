package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * Exit codes returned by Chromium browser process.
 */
public enum ExitCode {

    /**
     * from returns UNKNOWN for any code not listed here, e.g. from(42).
     */
    UNKNOWN(9999), OK(0), PROCESS_TERMINATED(1), FAILED_PARSE_COMMAND_LINE_ARGUMENTS(10),
    FAILED_INITIALIZE_CHROME(-1);

    private final int code;

    ExitCode(int code) {
        this.code = code;
    }

    /**
     * Returns the numeric value of exit code.
     *
     * @see #isNotOK(int)
     */
    public final int getCode() {
        return code;
    }

    /**
     * Checks whether the operation result is not successful.
     *
     * @param exitCode the exit code.
     * @return whether the operation result is not successful or not.
     */
    public static boolean isNotOK(int exitCode) {
        // Only 0 counts as success. Any other value, including UNKNOWN's 9999 and -1, is a
        // failure.
        return exitCode != ExitCode.OK.getCode();
    }

    public static ExitCode from(int code) {
        for (ExitCode exitCode : values()) {
            if (exitCode.getCode() == code) {
                return exitCode;
            }
        }
        return ExitCode.UNKNOWN;
    }
}
