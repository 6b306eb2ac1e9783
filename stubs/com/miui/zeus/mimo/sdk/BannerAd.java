/*
 * Stand-in for the ad SDK's banner (com.miui.zeus.mimo.sdk), which cannot be had from a registry.
 * A load answers at once on the calling thread: it fails for an empty slot id, else succeeds.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    private String mSlotId;
    private View mAdView;

    public interface BannerLoadListener {
        void onAdLoadFailed(int errorCode, String errorMsg);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onRenderFail(int errorCode, String errorMsg);

        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();
    }

    public void loadAd(String slotId, BannerLoadListener listener) {
        if (AdSlot.isEmpty(slotId)) {
            listener.onAdLoadFailed(AdSlot.ERROR_NO_SLOT, AdSlot.ERROR_NO_SLOT_MESSAGE);
            return;
        }
        mSlotId = slotId;
        listener.onBannerAdLoadSuccess();
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        mAdView = AdSlot.show(container, mSlotId, listener::onAdClick, listener::onAdDismiss);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    /**
     * Takes the shown ad out of its container.
     */
    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }
}
