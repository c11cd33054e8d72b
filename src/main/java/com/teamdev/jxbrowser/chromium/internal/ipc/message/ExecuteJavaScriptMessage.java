/*
 * Carries a script to run in one frame and world. The three constructors set a growing set of
 * fields: the shortest leaves resultWanted false and returnValue null, the middle one sets
 * resultWanted, and the longest also sets returnValue.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Runs a script in a frame; when a result is wanted the reply carries it as a script value
 * string.
 */
public class ExecuteJavaScriptMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private int worldId;
    @MessageField
    private String javaScript;
    @MessageField
    private boolean resultWanted;
    @MessageField
    private String returnValue;

    public ExecuteJavaScriptMessage(int uid) {
        super(uid);
    }

    /**
     * resultWanted stays false here, so this request asks for no result.
     */
    public ExecuteJavaScriptMessage(int uid, long frameId, int worldId, String javaScript) {
        super(uid);
        this.frameId = frameId;
        this.worldId = worldId;
        this.javaScript = javaScript;
    }

    public ExecuteJavaScriptMessage(int uid, long frameId, int worldId, String javaScript,
            boolean resultWanted) {
        super(uid);
        this.frameId = frameId;
        this.worldId = worldId;
        this.javaScript = javaScript;
        this.resultWanted = resultWanted;
    }

    /**
     * Also sets returnValue, the field getReturnValue reads; a decoded message gets it from the
     * received bytes instead.
     */
    public ExecuteJavaScriptMessage(int uid, long frameId, int worldId, String javaScript,
            boolean resultWanted, String returnValue) {
        super(uid);
        this.frameId = frameId;
        this.worldId = worldId;
        this.javaScript = javaScript;
        this.resultWanted = resultWanted;
        this.returnValue = returnValue;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getJavaScript() {
        return javaScript;
    }

    /**
     * On a message built here this is null unless the six-argument constructor set it.
     */
    public String getReturnValue() {
        return returnValue;
    }
}
