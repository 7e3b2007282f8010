// Stand-in for the Adjust SDK: attribution is a service that is not rebuilt here.
package com.adjust.sdk;

/** An event token with an optional revenue. */
public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
