package com.teamdev.jxbrowser.chromium;

/**
 * How a render process ended, in the engine's numbering.
 */
public enum TerminationStatus {
    NORMAL_TERMINATION, ABNORMAL_TERMINATION, PROCESS_WAS_KILLED, PROCESS_CRASHED, STILL_RUNNING;

    public static TerminationStatus valueOf(int value) {
        return values()[value];
    }
}
