/*
 * Carries a media type and a devices string together with a device index. Only deviceIndex has a
 * setter, so a choice can be written into the same object after the other values are read. The one
 * constructor sets just the uid, leaving mediaType and deviceIndex 0 and devices null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnGetDefaultMediaStreamDeviceMessage extends DataMessage {

    @MessageField
    private int mediaType;
    @MessageField
    private String devices;
    @MessageField
    private int deviceIndex;

    public OnGetDefaultMediaStreamDeviceMessage(int uid) {
        super(uid);
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getDevices() {
        return devices;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    /**
     * Stores any int, including negatives, with no check against the devices string.
     */
    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    @Override
    public String toString() {
        return "OnGetDefaultMediaStreamDeviceMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", mediaType=" + mediaType +
                ", devices='" + devices + '\'' +
                ", deviceIndex=" + deviceIndex +
                '}';
    }
}
