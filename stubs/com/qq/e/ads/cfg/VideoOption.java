// Stand-in for the Tencent ad SDK (ads are not served here): loading answers onNoAD, nothing is shown.
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted;
    public final int autoPlayPolicy;
    public final boolean detailPageMuted;

    private VideoOption(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        autoPlayPolicy = b.autoPlayPolicy;
        detailPageMuted = b.detailPageMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        private boolean detailPageMuted;

        public Builder setAutoPlayMuted(boolean v) { autoPlayMuted = v; return this; }

        public Builder setAutoPlayPolicy(int v) { autoPlayPolicy = v; return this; }

        public Builder setDetailPageMuted(boolean v) { detailPageMuted = v; return this; }

        public VideoOption build() { return new VideoOption(this); }
    }
}
