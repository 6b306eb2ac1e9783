/*
 * Plays one session of game calls in order (banner, native, template, then banner hide), with
 * pauses between so the work they post can run.
 */
package miAD;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as its host and makes the calls the game's script makes, printing
 * the app's log. Not a test: run it with mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        // Sends Robolectric's captured log to standard output as lines are written, so the run
        // prints the units' log.
        ShadowLog.stream = System.out;
        // The game sets its template interstitial's slot id; miAD.config ships it empty.
        config.chaPingId = "YOUR_INTERSTITIAL_AD_ID";
        Robolectric.buildActivity(AppActivity.class).setup();
        miADManager.showBanner();
        runFor(1500);
        miADManager.showChaPingNative();
        runFor(500);
        miADManager.showChaPing();
        runFor(500);
        miADManager.hideBanner();
        runFor(500);
    }

    private static void runFor(long millis) throws InterruptedException {
        // Loops on wall-clock time and idles the main looper about every 50 ms, so work posted to
        // it during the pause runs before the next call.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
