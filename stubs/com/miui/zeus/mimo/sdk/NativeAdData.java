/*
 * Stand-in for the ad SDK's native ad data (com.miui.zeus.mimo.sdk), which cannot be had from a
 * registry. Its texts name the slot id; its picture and icon are the placeholder files beside this
 * one, as paths from the project's root. It has no video.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private static final String FOLDER = "stubs/com/miui/zeus/mimo/sdk/";
    private final String mSlotId;

    NativeAdData(String slotId) {
        mSlotId = slotId;
    }

    public String getTitle() {
        return "Native ad " + mSlotId;
    }

    public String getDesc() {
        return "Served for slot " + mSlotId;
    }

    public String getButtonText() {
        return "Open";
    }

    public String getIconUrl() {
        return new File(FOLDER + "icon.png").getAbsolutePath();
    }

    public List<String> getImageList() {
        return Collections.singletonList(new File(FOLDER + "picture.png").getAbsolutePath());
    }

    public String getVideoUrl() {
        return null;
    }

    public String getAdMark() {
        return "AD";
    }
}
