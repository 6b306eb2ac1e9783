/*
 * Stand-in for the ad SDK's native ad (com.miui.zeus.mimo.sdk), which cannot be had from a
 * registry. A load answers at once on the calling thread: it fails for an empty slot id, else
 * hands on the ad data made from the slot id. The app draws the ad itself.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

public class NativeAd {
    private View mAdView;

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public void load(String slotId, NativeAdLoadListener listener) {
        if (AdSlot.isEmpty(slotId)) {
            listener.onAdLoadFailed(AdSlot.ERROR_NO_SLOT, AdSlot.ERROR_NO_SLOT_MESSAGE);
            return;
        }
        listener.onAdLoadSuccess(new NativeAdData(slotId));
    }

    /**
     * Reports the show at once, and a click whenever the view is tapped, until destroy.
     */
    public void registerAdView(View view, NativeAdInteractionListener listener) {
        destroy();
        mAdView = view;
        view.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }

    public void destroy() {
        if (mAdView != null) {
            mAdView.setOnClickListener(null);
            mAdView = null;
        }
    }
}
