/*
 * Manages one banner slot through a lazily created singleton. init must run first: it inflates a
 * portrait or landscape banner layout into the Cocos frame layout, keeps its container and starts
 * a one-second countdown timer. showAd passes two gates, the dismiss cooldown in showTimmer and a
 * one-second debounce flag. It then replaces the previous BannerAd with a new one and shows it in
 * the container once it loads. hideAd only hides the container.
 */
package miAD;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.evvetra.srdts.mi.R;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

class miBanner {
    public static final String TAG = "banner";
    public static miBanner instance;
    /**
     * Copied from config.bannerId when this class initializes, so later changes to config.bannerId
     * do not reach it.
     */
    private static final String BANNER_POS_ID = config.bannerId;
    BannerAd mBannerAd;
    ViewGroup mContainer;
    /**
     * Seconds left before another banner may load. It is set to AppActivity.ADDuration on dismiss
     * and lowered each second by the init timer, so it keeps falling below zero when idle; only a
     * value above zero blocks.
     */
    public int showTimmer = 0;
    public boolean couldShowBanner = true;
    private BannerAd.BannerInteractionListener mBannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.e(miBanner.TAG, "onRenderFail errorCode " + errorCode + " errorMsg " + errorMsg);
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
            Log.e(miBanner.TAG, "onAdClick");
        }

        @Override
        public void onAdDismiss() {
            Log.e(miBanner.TAG, "onAdDismiss");
            // Starts the cooldown: if ADDuration were 30, showAd would return early for the next
            // 30 timer ticks.
            miBanner.this.showTimmer = AppActivity.ADDuration;
        }

        @Override
        public void onRenderSuccess() {
            Log.e(miBanner.TAG, "onRenderSuccess");
        }
    };

    public static miBanner getInstance() {
        if (instance == null) {
            instance = new miBanner();
        }
        return instance;
    }

    public void init() {
        // Portrait when width is less than height, for example 1080 by 2340, picks
        // activity_banner_p; a square or landscape display picks activity_banner.
        if (AppActivity.instance.getWindowManager().getDefaultDisplay().getWidth() < AppActivity.instance.getWindowManager().getDefaultDisplay().getHeight()) {
            LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_banner_p, Cocos2dxActivity.mFrameLayout, true);
        } else {
            LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_banner, Cocos2dxActivity.mFrameLayout, true);
        }
        // Found by id only after the inflated layout is attached, and showAd and hideAd both use
        // it, so they need init to have run.
        this.mContainer = AppActivity.instance.findViewById(R.id.container);
        // Runs on the timer's own thread, first after one second, then every second; calling init
        // twice starts a second timer and doubles the countdown rate.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                miBanner.this.showTimmer--;
            }
        }, 1000L, 1000L);
    }

    public void showAd() {
        if (this.showTimmer > 0 || !this.couldShowBanner) {
            return;
        }
        this.couldShowBanner = false;
        // Reopens the gate one second later: calls at 0 s and 0.5 s load once, and a call at 1.2 s
        // loads again.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                miBanner.this.couldShowBanner = true;
            }
        }, 1000L);
        this.mContainer.setVisibility(View.VISIBLE);
        // A fresh BannerAd per call, in place of the last one. It is shown only from its own
        // load-success callback.
        if (this.mBannerAd != null) {
            this.mBannerAd.destroy();
        }
        // The listener holds this local BannerAd, so it shows the ad it loaded even if a later
        // call has already put a new one in mBannerAd.
        final BannerAd bannerAd = this.mBannerAd = new BannerAd();
        Log.e(TAG, "showAd ");
        bannerAd.loadAd(BANNER_POS_ID, new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                // Only logged; the container stays visible and the next call that passes the gates
                // loads again.
                Log.e(miBanner.TAG, "banner加载错误 " + errorCode + " errorMsg " + errorMsg);
            }

            @Override
            public void onBannerAdLoadSuccess() {
                Log.e(miBanner.TAG, "banner加载成功 ");
                bannerAd.showAd(AppActivity.instance, miBanner.this.mContainer, miBanner.this.mBannerInteractionListener);
            }
        });
    }

    public void hideAd() {
        try {
            Log.e(TAG, "hide showAd ");
            // INVISIBLE keeps the container's layout space, and the BannerAd is not destroyed
            // until the next showAd. Any exception is swallowed, so a call before init does
            // nothing.
            this.mContainer.setVisibility(View.INVISIBLE);
        } catch (Exception unused) {
        }
    }
}
