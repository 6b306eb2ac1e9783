/*
 * Loads one native interstitial ad into its own panel through a lazily created singleton. init
 * inflates the hidden panel, looks up its views and starts a retry timer that calls NativeAd.load
 * every second until a load succeeds. On the UI thread, the success callback fills the title,
 * description, button text, background image and icon through Glide, and registers the content
 * view for interaction. showChaPing reveals the panel once an ad is loaded and the cooldown is
 * over. The close button destroys the ad, hides the panel, restarts loading and starts the
 * cooldown.
 */
package miAD;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evvetra.srdts.mi.R;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

class miChaPingNative {
    private static final String TAG = "native";
    public static miChaPingNative instance;
    private ImageView bgImg;
    private Button btnClose;
    private Button btnNative;
    private TextView desc;
    private ImageView icon;
    private NativeAd mNativeAd;
    /**
     * The running retry timer, or null when none runs; it is set and cleared only while holding
     * this object's lock.
     */
    private Timer loadTimer;
    private TextView mTvAdContent;
    private TextView title;
    RelativeLayout panel;
    /**
     * True once loaded data has been put into the views; only the close button sets it back to
     * false.
     */
    private boolean loaded = false;
    /**
     * Seconds until the panel may be shown again, lowered each second by the init timer.
     */
    private int chaPingSecond = 0;
    private NativeAd.NativeAdLoadListener mNativeAdLoadListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadSuccess(final NativeAdData nativeAdData) {
            Log.d(TAG, "onAdLoadSuccess  " + nativeAdData);
            // Data without images counts as no ad: loaded stays false, so the retry timer loads
            // again on its next tick.
            if (nativeAdData == null || nativeAdData.getImageList().size() <= 0) {
                Log.e(TAG, "onAdLoadSuccess nativeAdData is null");
                return;
            }
            // Views are only touched on the UI thread. Setting loaded there stops the retry timer
            // on its next tick.
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "插屏:标题" + nativeAdData.getTitle());
                    Log.e(TAG, "插屏:图片" + nativeAdData.getImageList());
                    Log.e(TAG, "插屏:视频地址" + nativeAdData.getVideoUrl());
                    Log.e(TAG, "插屏:AD图标" + nativeAdData.getAdMark());
                    loaded = true;
                    btnNative.setText(nativeAdData.getButtonText());
                    title.setText(nativeAdData.getTitle());
                    desc.setText(nativeAdData.getDesc());
                    if (nativeAdData.getImageList().size() > 0) {
                        // Only the first image of the list is used, as the panel background.
                        Glide.with(AppActivity.instance).load(nativeAdData.getImageList().get(0)).into(bgImg);
                    }
                    Glide.with(AppActivity.instance).load(nativeAdData.getIconUrl()).into(icon);
                    // Ties the content view to this NativeAd and passes the interaction listener,
                    // whose onAdShow and onAdClick are below.
                    mNativeAd.registerAdView(mTvAdContent, mNativeAdInteractionListener);

                }
            });
        }

        // Only reaches showToast, which does nothing; loaded stays false, so loading repeats on
        // the next tick.
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.d(TAG, "onAdLoadFailed");
            miChaPingNative.this.showToast("onAdLoadFailed errorCode=" + errorCode + " " + errorMsg);
        }
    };
    private NativeAd.NativeAdInteractionListener mNativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            miChaPingNative.this.showToast("onAdShow");
        }

        public void onAdClick() {
            miChaPingNative.this.showToast("onAdClick");
            // The close button is made visible here; no other shown code makes it visible.
            miChaPingNative.this.btnClose.setVisibility(View.VISIBLE);

        }
    };


    public static miChaPingNative getInstance() {
        if (instance == null) {
            instance = new miChaPingNative();
        }
        return instance;
    }

    // Retries loading every second until an ad has been loaded
    private synchronized void startLoadAD() {
        // One timer at a time; a call while it runs leaves it be. It stops after loaded becomes
        // true.
        if (loadTimer != null) {
            return;
        }
        final Timer timer = loadTimer = new Timer();
        // First tick after one second, then every second: if an ad is loaded at 2.5 s, the tick at
        // 3 s cancels the timer.
        timer.schedule(new TimerTask() {
            public void run() {
                // Uses the same lock as startLoadAD, so the check of loaded and the reset of
                // loadTimer happen together, and startLoadAD sees either a running timer or null.
                synchronized (miChaPingNative.this) {
                    if (loaded) {
                        timer.cancel();
                        loadTimer = null;
                    } else {
                        // Loads again on every tick while loaded is false, whether or not an
                        // earlier load has answered.
                        mNativeAd.load(config.chaPingIdNative, mNativeAdLoadListener);
                    }
                }

            }
        }, 1000, 1000);

    }

    public void init() {
        LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_native_ad, Cocos2dxActivity.mFrameLayout, true);
        mTvAdContent = AppActivity.instance.findViewById(R.id.tv_adContent);
        mNativeAd = new NativeAd();
        this.bgImg = AppActivity.instance.findViewById(R.id.img);
        this.btnNative = AppActivity.instance.findViewById(R.id.btnNative);
        this.title = AppActivity.instance.findViewById(R.id.titleNative);
        this.desc = AppActivity.instance.findViewById(R.id.descNative);
        this.panel = AppActivity.instance.findViewById(R.id.nativeAD);
        this.icon = AppActivity.instance.findViewById(R.id.iconNative);
        this.btnClose = AppActivity.instance.findViewById(R.id.btnCloseNative);
        // Starts hidden; only showChaPing makes it visible.
        this.panel.setVisibility(View.INVISIBLE);
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The order matters: with loaded cleared before startLoadAD, a new retry timer
                // loads a fresh ad, and the cooldown keeps it from being shown for ADDuration
                // seconds.
                mNativeAd.destroy();
                loaded = false;
                panel.setVisibility(View.INVISIBLE);
                startLoadAD();
                chaPingSecond = AppActivity.ADDuration;
            }
        });
        // Loading starts at init, so an ad can be ready before the first showChaPing.
        startLoadAD();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                miChaPingNative.this.chaPingSecond--;
            }
        }, 1000L, 1000L);

    }

    /**
     * Does nothing, so every message passed to it is dropped.
     */
    private void showToast(final String msg) {
    }

    public void showChaPing() {
        Log.e(TAG, "插屏时间  " + this.chaPingSecond);
        // If the close button set the cooldown to 30, a call 12 seconds later sees 18 and returns.
        if (this.chaPingSecond > 0) {
            return;
        }
        // Without a loaded ad this only starts loading, unless it is under way. The panel appears
        // on a later call, after loading succeeds.
        if (loaded) {
            this.panel.setVisibility(View.VISIBLE);
        } else {
            this.startLoadAD();
        }
    }
}
