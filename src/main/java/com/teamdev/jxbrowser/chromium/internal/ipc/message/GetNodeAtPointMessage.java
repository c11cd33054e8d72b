/*
 * Holds a pair of int coordinates together with what answers them: a node description, a URL
 * element description, local coordinates, and absolute image and link URLs, each an
 * @MessageField-annotated field. The uid-only constructor leaves every field at its Java default,
 * which is 0 for the ints and null for the strings. The full constructor sets all eight at once.
 * The getters return the stored values unchanged, and toString prints them for logging.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetNodeAtPointMessage extends DataMessage {
    @MessageField
    private int x;
    @MessageField
    private int y;
    @MessageField
    private String nodeInfo;
    @MessageField
    private String urlElementInfo;
    @MessageField
    private int localX;
    @MessageField
    private int localY;
    @MessageField
    private String absoluteImageURL;
    @MessageField
    private String absoluteLinkURL;

    public GetNodeAtPointMessage(int uid) {
        super(uid);
    }


    /**
     * Arguments are positional and several share a type. x, y, localX and localY are all ints, and
     * the four descriptive values are all Strings, so swapping two of them compiles and silently
     * stores each in the other's field.
     */
    public GetNodeAtPointMessage(int uid,
                                 int x,
                                 int y,
                                 String nodeInfo,
                                 String urlElementInfo,
                                 int localX,
                                 int localY,
                                 String absoluteImageURL,
                                 String absoluteLinkURL) {
        super(uid);
        this.x = x;
        this.y = y;
        this.nodeInfo = nodeInfo;
        this.urlElementInfo = urlElementInfo;
        this.localX = localX;
        this.localY = localY;
        this.absoluteImageURL = absoluteImageURL;
        this.absoluteLinkURL = absoluteLinkURL;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getNodeInfo() {
        return nodeInfo;
    }

    public String getURLElementInfo() {
        return urlElementInfo;
    }

    public int getLocalX() {
        return localX;
    }

    public int getLocalY() {
        return localY;
    }

    public String getAbsoluteImageURL() {
        return absoluteImageURL;
    }

    public String getAbsoluteLinkURL() {
        return absoluteLinkURL;
    }

    /**
     * String values are wrapped in single quotes, and a null string appends as the text null. An
     * instance from the uid-only constructor therefore prints nodeInfo='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetNodeAtPointMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", x=").append(x);
        sb.append(", y=").append(y);
        sb.append(", nodeInfo='").append(nodeInfo).append('\'');
        sb.append(", urlElementInfo='").append(urlElementInfo).append('\'');
        sb.append(", localX=").append(localX);
        sb.append(", localY=").append(localY);
        sb.append(", absoluteImageURL='").append(absoluteImageURL).append('\'');
        sb.append(", absoluteLinkURL='").append(absoluteLinkURL).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
