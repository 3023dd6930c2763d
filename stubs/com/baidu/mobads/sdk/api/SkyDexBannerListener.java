// Stand-in for the Baidu ad/content SDK (ads are not served here): loading fails, nothing is shown.
package com.baidu.mobads.sdk.api;

public interface SkyDexBannerListener {
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdFailed(String reason);
    void onAdClose();
}
