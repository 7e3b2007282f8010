// Stand-in for the Adjust SDK: attribution is a service that is not rebuilt here.
package com.adjust.sdk;

/** What an event that could not be tracked reports back. */
public class AdjustEventFailure {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;
    public boolean willRetry;

    @Override
    public String toString() {
        return "Event Failure msg:" + message + " time:" + timestamp + " adid:" + adid + " event:" + eventToken + " will retry:" + willRetry;
    }
}
