// Stand-in for the Tencent ad SDK (ads are not served here): loading answers onNoAD, nothing is shown.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Logs and answers onNoAD at once, while the SDK fetches an ad and replies later.
     */
    public void loadAD() {
        Log.d("UnifiedBannerView", "loadAD " + posId);
        if (listener != null) listener.onNoAD(new AdError(5004, "no ad is served here"));
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
