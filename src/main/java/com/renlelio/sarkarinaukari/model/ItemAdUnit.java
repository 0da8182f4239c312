/*
 * Holds the app id and three ad unit ids, which are fixed after construction.
 */
package com.renlelio.sarkarinaukari.model;

/**
 * The ad unit set that Util stores as JSON with Gson.
 */
public class ItemAdUnit {

    /**
     * Gson reads and writes these fields by their names, so renaming one changes the stored JSON
     * keys and earlier saved data no longer fills it.
     */
    private String appId;
    private String adUnit;
    private String adUnitBanner;
    private String adUnitInterstitial;

    public ItemAdUnit(String appId, String adUnit, String adUnitBanner, String adUnitInterstitial) {
        this.appId = appId;
        this.adUnit = adUnit;
        this.adUnitBanner = adUnitBanner;
        this.adUnitInterstitial = adUnitInterstitial;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdUnitBanner() {
        return adUnitBanner;
    }

    public String getAdUnitInterstitial() {
        return adUnitInterstitial;
    }
}
