// Stand-in for the Tencent ad SDK (ads are not served here): loading answers onNoAD, nothing is shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.util.Log;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The setters, show and close do nothing here, while the SDK applies these settings and shows
     * or closes the loaded ad.
     */
    public void setNegativeFeedbackListener(NegativeFeedbackListener l) { }

    public void setMediaListener(UnifiedInterstitialMediaListener l) { }

    public void setVideoOption(VideoOption option) { }

    public void loadAD() {
        Log.d("UnifiedInterstitialAD", "loadAD " + posId);
        if (listener != null) listener.onNoAD(new AdError(5004, "no ad is served here"));
    }

    /** False: nothing was loaded. */
    public boolean isValid() { return false; }

    public void show() { }

    public void close() { }

    public void destroy() { listener = null; }
}
