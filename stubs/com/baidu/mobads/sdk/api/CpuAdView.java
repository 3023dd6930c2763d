// Stand-in for the Baidu ad/content SDK (ads are not served here): loading fails, nothing is shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

// Content-feed view: loads nothing here (no network) and shows nothing.
public class CpuAdView extends FrameLayout {

    public CpuAdView(Context context, String appId, int channelId) {
        super(context);
    }
}
