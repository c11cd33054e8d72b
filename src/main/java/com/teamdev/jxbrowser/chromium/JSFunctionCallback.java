package com.teamdev.jxbrowser.chromium;

/**
 * A Java function JavaScript can call.
 */
public interface JSFunctionCallback {

    Object invoke(Object... args);
}
