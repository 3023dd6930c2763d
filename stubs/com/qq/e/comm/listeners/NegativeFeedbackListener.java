// Stand-in for the Tencent ad SDK (ads are not served here): loading answers onNoAD, nothing is shown.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
