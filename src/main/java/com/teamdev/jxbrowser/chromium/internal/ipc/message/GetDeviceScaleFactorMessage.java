package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the device scale factor used to convert between html physical and logical pixels.
 *
 */
public class GetDeviceScaleFactorMessage extends DataMessage {

    @MessageField
    private double deviceScaleFactor;

    public GetDeviceScaleFactorMessage(int uid) {
        super(uid);
    }

    /**
     * Takes a float but stores a double. The widening is exact for the float, so 1.25f reads back
     * as 1.25, but 1.1f reads back as 1.100000023841858.
     */
    public GetDeviceScaleFactorMessage(int uid, float deviceScaleFactor) {
        super(uid);
        this.deviceScaleFactor = deviceScaleFactor;
    }

    public double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    @Override
    public String toString() {
        return "GetDeviceScaleFactorMessage" +
                "{type=" + getType() +
                ", uid = " + getUID() +
                ", deviceScaleFactor=" + deviceScaleFactor +
                '}';
    }
}
