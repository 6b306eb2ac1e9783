/*
 * Stand-in for the ad SDK's template interstitial (com.miui.zeus.mimo.sdk), which cannot be had
 * from a registry. A load answers at once on the calling thread: it fails for an empty slot id,
 * else succeeds.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

public class TemplateAd {
    private String mSlotId;

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }

    public void load(String slotId, TemplateAdLoadListener listener) {
        if (AdSlot.isEmpty(slotId)) {
            listener.onAdLoadFailed(AdSlot.ERROR_NO_SLOT, AdSlot.ERROR_NO_SLOT_MESSAGE);
            return;
        }
        mSlotId = slotId;
        listener.onAdLoaded();
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        AdSlot.show(container, mSlotId, listener::onAdClick, listener::onAdDismissed);
        listener.onAdShow();
    }
}
