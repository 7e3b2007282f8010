// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.base.bean;

/** The ad source that served an ad and, for a rewarded ad, its reward. */
public class TPAdInfo {
    public String adSourceName;
    public String currencyName;
    public int amount;
}
