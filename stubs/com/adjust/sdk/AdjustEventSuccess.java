// Stand-in for the Adjust SDK: attribution is a service that is not rebuilt here.
package com.adjust.sdk;

/** What a tracked event reports back. */
public class AdjustEventSuccess {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;

    @Override
    public String toString() {
        return "Event Success msg:" + message + " time:" + timestamp + " adid:" + adid + " event:" + eventToken;
    }
}
