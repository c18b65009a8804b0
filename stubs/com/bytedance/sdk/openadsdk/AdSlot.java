// Stand-in for GroMore's com.bytedance.sdk.openadsdk.AdSlot (Pangle mediation SDK, not served): the size an ad
// request accepts, as the mediation stand-in passes it to custom loaders. Not the real SDK.
package com.bytedance.sdk.openadsdk;

/**
 * Built here by a public constructor, where the SDK's AdSlot is built through AdSlot.Builder.
 */
public class AdSlot {
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;

    /** Width and height in pixels. */
    public AdSlot(int imgAcceptedWidth, int imgAcceptedHeight) {
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.imgAcceptedHeight = imgAcceptedHeight;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }
}
