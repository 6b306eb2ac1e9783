/*
 * Hands each game call to one of three unit singletons: miBanner, miChaPing and miChaPingNative.
 * init prepares all three from AppActivity.onCreate, and each show or hide posts to
 * AppActivity.instance, so it needs onCreate to have run. Only the banner can be hidden.
 */
package miAD;

import org.cocos2dx.javascript.AppActivity;

/**
 * The way in for the game's script, which calls these static methods on its own thread. Each show
 * or hide runs on the UI thread.
 */
public class miADManager {
    public static void init() {
        miBanner.getInstance().init();
        miChaPing.getInstance().init();
        miChaPingNative.getInstance().init();
    }

    public static void showBanner() {
        // runOnUiThread runs the body at once when already on the UI thread and otherwise queues
        // it, so the call may return before the ad appears.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miBanner.getInstance().showAd();
            }
        });
    }

    public static void hideBanner() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miBanner.getInstance().hideAd();
            }
        });
    }

    public static void showChaPing() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miChaPing.getInstance().showChaPing();
            }
        });
    }

    public static void showChaPingNative() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miChaPingNative.getInstance().showChaPing();
            }
        });
    }
}
