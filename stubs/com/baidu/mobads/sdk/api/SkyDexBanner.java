// Stand-in for the Baidu ad/content SDK (ads are not served here): loading fails, nothing is shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class SkyDexBanner extends RelativeLayout {

    public SkyDexBanner(Context context, String appId, String adPlaceId) {
        super(context);
    }

    public void setListener(SkyDexBannerListener l) {
        if (l != null) l.onAdFailed("no ad is served here");
    }
}
