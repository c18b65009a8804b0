// Stand-in for Huawei HMS Ads' nativead.MediaContent (not served): the native ad's main image or video, of which
// only the width-to-height ratio is modelled. Not the real SDK.
package com.huawei.hms.ads.nativead;

public class MediaContent {
    private final float aspectRatio;

    MediaContent(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
