/*
 * Holds an int media type and a String of devices, both marked @MessageField. The two-argument
 * constructor sets only mediaType, and neither constructor sets devices, which getDevices returns
 * as stored.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to get media stream device list.
 *
 */
public class GetMediaStreamDevicesMessage extends DataMessage {

    @MessageField
    private int mediaType;

    @MessageField
    private String devices;

    public GetMediaStreamDevicesMessage(int uid) {
        super(uid);
    }

    /**
     * mediaType is stored as the raw int given, with no range check.
     */
    public GetMediaStreamDevicesMessage(int uid, int mediaType) {
        super(uid);
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getDevices() {
        return devices;
    }

    @Override
    public String toString() {
        return "GetMediaStreamDevicesMessage" +
                "{type=" + getType() +
                ", uid=" + getUID() +
                ", mediaType=" + mediaType +
                ", devices='" + devices + '\'' +
                '}';
    }
}
