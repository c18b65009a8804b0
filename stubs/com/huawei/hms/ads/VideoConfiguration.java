// Stand-in for Huawei HMS Ads' VideoConfiguration (not served): how an ad's video plays. The stand-in plays
// nothing, so it changes nothing. Not the real SDK.
package com.huawei.hms.ads;

public class VideoConfiguration {
    private VideoConfiguration() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
