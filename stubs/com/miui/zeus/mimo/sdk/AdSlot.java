/*
 * Part of the stand-in for the ad SDK com.miui.zeus.mimo.sdk, which cannot be had from a registry:
 * what its ads share: the empty slot id check, and the plain view of the banner and template ads.
 * No ad server is asked; the ad is made from its slot id.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdSlot {
    static final int ERROR_NO_SLOT = 1;
    static final String ERROR_NO_SLOT_MESSAGE = "ad slot id is empty";

    private AdSlot() {
    }

    static boolean isEmpty(String slotId) {
        return TextUtils.isEmpty(slotId);
    }

    /**
     * Puts a plain ad for the slot into the container, in place of any earlier one. A tap on it
     * runs onClick; its close button removes it and runs onClose. Returns the ad's view.
     */
    static View show(final ViewGroup container, String slotId, final Runnable onClick, final Runnable onClose) {
        Context context = container.getContext();
        final LinearLayout ad = new LinearLayout(context);
        ad.setBackgroundColor(0xFFFFE082);
        TextView text = new TextView(context);
        text.setTextColor(0xFF000000);
        text.setText("Ad for slot " + slotId);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            container.removeView(ad);
            onClose.run();
        });
        ad.setOnClickListener(v -> onClick.run());
        ad.addView(text);
        ad.addView(close);
        container.removeAllViews();
        container.addView(ad);
        return ad;
    }
}
