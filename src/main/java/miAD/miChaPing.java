/*
 * Shows template interstitial ads through a lazily created singleton. init inflates the template
 * layout, creates the single TemplateAd that every load reuses and starts a timer that lowers the
 * cooldown by one each second. showChaPing starts a load for config.chaPingId unless the cooldown
 * is above zero. The load listener shows the ad in the container, and a click or dismissal sets
 * the cooldown to AppActivity.ADDuration.
 */
package miAD;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.evvetra.srdts.mi.R;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

class miChaPing {
    private static final String TAG = "chaPing";
    public static miChaPing instance;
    private FrameLayout mContainer;
    /**
     * Applied as padding on every showChaPing; init sets it to 0 and no other shown code changes
     * it.
     */
    private int mSize;
    private TemplateAd mTemplateAd;
    /**
     * Cooldown in seconds; only a value above zero blocks showChaPing.
     */
    private int scecondChaPing = 0;
    private TemplateAd.TemplateAdLoadListener mTemplateAdLoadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoaded() {
            miChaPing.this.showToast("onAdLoaded");
            Log.e(miChaPing.TAG, "onAdLoaded");
            // Shows through the same TemplateAd that init created and showChaPing loaded, with the
            // interaction listener below.
            miChaPing.this.mTemplateAd.show(miChaPing.this.mContainer, miChaPing.this.mTemplateAdInteractionListener);
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.e(miChaPing.TAG, "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            miChaPing.this.showToast("onAdLoadFailed");
        }
    };
    private TemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.e(miChaPing.TAG, "onAdShow");
            miChaPing.this.showToast("onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e(miChaPing.TAG, "onAdClick");
            miChaPing.this.showToast("onAdClick");
            // A click or a dismissal restarts the cooldown; a render failure leaves it as it was,
            // so the next call can load at once.
            miChaPing.this.scecondChaPing = AppActivity.ADDuration;
        }

        @Override
        public void onAdDismissed() {
            Log.e(miChaPing.TAG, "onAdDismissed");
            miChaPing.this.showToast("onAdDismissed");
            miChaPing.this.scecondChaPing = AppActivity.ADDuration;
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMsg) {
            Log.e(miChaPing.TAG, "onAdRenderFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            miChaPing.this.showToast("onAdRenderFailed");
        }
    };

    public static miChaPing getInstance() {
        if (instance == null) {
            instance = new miChaPing();
        }
        return instance;
    }

    public void init() {
        LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_mi_chaping, Cocos2dxActivity.mFrameLayout, true);
        this.mTemplateAd = new TemplateAd();
        this.mContainer = AppActivity.instance.findViewById(R.id.template_container);
        this.mSize = 0;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                miChaPing.this.scecondChaPing--;
            }
        }, 1000L, 1000L);
    }

    /**
     * Only writes msg to the log; nothing appears on screen.
     */
    private void showToast(final String msg) {
        Log.e(TAG, msg);
    }

    public void showChaPing() {
        Log.e(TAG, "调用插屏  " + this.scecondChaPing);
        // With ADDuration at 30, a call 10 seconds after a dismissal sees 20 and returns without
        // loading.
        if (this.scecondChaPing > 0) {
            return;
        }
        this.mContainer.setPadding(this.mSize, this.mSize, this.mSize, this.mSize);
        this.mTemplateAd.load(config.chaPingId, this.mTemplateAdLoadListener);
    }
}
