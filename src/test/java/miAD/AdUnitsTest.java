/*
 * Runs the ad units against the SDK stubs in a Robolectric activity and checks what lands in the
 * game frame. Each test drops the three singletons and builds a fresh activity, and restore puts
 * back the static ids and ADDuration that the tests change. Loads and pictures can finish after a
 * call returns, so waitFor polls while idling the main looper.
 */
package miAD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetra.srdts.mi.R;

import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {
    /**
     * Saved when the class loads, before any test edits them; statics outlive a test, so restore
     * writes these back.
     */
    private static final String CHAPING_ID = config.chaPingId;
    private static final String NATIVE_ID = config.chaPingIdNative;
    private static final int DURATION = AppActivity.ADDuration;
    private AppActivity activity;
    private ViewGroup banner;
    private ViewGroup template;
    private View panel;
    private TextView title;

    @Before
    public void start() {
        // Cleared so init builds new units for the next activity instead of keeping units that
        // hold the last test's views.
        miBanner.instance = null;
        miChaPing.instance = null;
        miChaPingNative.instance = null;
        // setup() drives the activity through create and resume, so AppActivity.onCreate sets
        // instance and runs miADManager.init.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        banner = activity.findViewById(R.id.container);
        template = activity.findViewById(R.id.template_container);
        panel = activity.findViewById(R.id.nativeAD);
        title = activity.findViewById(R.id.titleNative);
    }

    @After
    public void restore() {
        config.chaPingId = CHAPING_ID;
        config.chaPingIdNative = NATIVE_ID;
        AppActivity.ADDuration = DURATION;
    }

    @Test
    public void startInflatesTheUnitsOverTheGameFrame() {
        assertSame(activity, AppActivity.instance);
        assertSame(Cocos2dxActivity.mFrameLayout, banner.getParent());
        assertSame(Cocos2dxActivity.mFrameLayout, template.getParent());
        assertSame(Cocos2dxActivity.mFrameLayout, panel.getParent());
        // The native panel starts hidden even though its ad is already being loaded.
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void bannerShowsTheServedAdAndHides() {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        miADManager.hideBanner();
        miADManager.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The stub's ad text carries the slot id, which shows that the served ad came from
        // config.bannerId.
        assertEquals("Ad for slot " + config.bannerId, adText(banner));
        miADManager.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerTakesTheLandscapeLayoutOnAWideDisplay() {
        // The land qualifier picks the landscape layout, where the banner wraps its content
        // instead of spanning the width.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().width);
    }

    @Test
    public void templateShowsForASlotIdAndFailsForTheShippedEmptyOne() {
        // config.chaPingId ships empty, so the stub's load fails and nothing is added; the next
        // show reads the id again.
        miADManager.showChaPing();
        assertEquals(0, template.getChildCount());
        config.chaPingId = "template-slot";
        miADManager.showChaPing();
        assertEquals("Ad for slot template-slot", adText(template));
    }

    @Test
    public void nativeShowsThePreloadedAdAndCloseLoadsTheNext() throws InterruptedException {
        // The native ad is loaded at init, so the test waits for its title before showing it; the
        // pictures are awaited separately below.
        waitFor(() -> title.length() > 0);
        miADManager.showChaPingNative();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(title.getText().toString().contains(config.chaPingIdNative));
        assertTrue(((TextView) activity.findViewById(R.id.descNative)).getText().toString().contains(config.chaPingIdNative));
        assertEquals("Open", ((TextView) activity.findViewById(R.id.btnNative)).getText().toString());
        ImageView picture = activity.findViewById(R.id.img);
        ImageView icon = activity.findViewById(R.id.iconNative);
        waitFor(() -> picture.getDrawable() != null && icon.getDrawable() != null);

        // Changed before the close, so the load that the close starts asks for this slot, which
        // the title then names.
        config.chaPingIdNative = "next-slot";
        activity.findViewById(R.id.btnCloseNative).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        waitFor(() -> title.getText().toString().contains("next-slot"));
    }

    @Test
    public void nativeRetriesOnOneTimerHoweverOftenItIsAskedToShow() throws InterruptedException {
        waitFor(() -> title.length() > 0);
        // With no cooldown and an empty id, every native load fails, so after the close the unit
        // keeps retrying.
        AppActivity.ADDuration = 0;
        config.chaPingIdNative = "";
        activity.findViewById(R.id.btnCloseNative).performClick();
        for (int i = 0; i < 5; i++) {
            miADManager.showChaPingNative();
        }
        // Cleared after the five shows, so only the retries during the sleep are counted; the
        // sleep does not idle the main looper.
        ShadowLog.clear();
        Thread.sleep(2100);
        long loads = ShadowLog.getLogsForTag("native").stream().filter(log -> log.msg.equals("onAdLoadFailed")).count();
        // The 1-to-3 bound fits one timer's retries in 2.1 s, not one timer for each show call.
        assertTrue(loads + " loads", loads >= 1 && loads <= 3);
    }

    @Test
    public void aClickOrDismissalHoldsEachUnitBackForADDuration() throws InterruptedException {
        // Four seconds is long enough to see the refusals below and short enough for waitFor's
        // limit of about six seconds.
        AppActivity.ADDuration = 4;
        config.chaPingId = "template-slot";
        waitFor(() -> title.length() > 0);
        miADManager.showBanner();
        miADManager.showChaPing();
        miADManager.showChaPingNative();
        // The banner is dismissed, the template clicked, the native ad clicked and closed.
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        View templateAd = template.getChildAt(0);
        templateAd.performClick();
        // The click on tv_adContent counts as the native ad's click.
        activity.findViewById(R.id.tv_adContent).performClick();
        config.chaPingIdNative = "next-slot";
        activity.findViewById(R.id.btnCloseNative).performClick();
        // Waiting out pending work here means that the refusals below can only come from the
        // cooldown.
        waitFor(() -> miBanner.getInstance().couldShowBanner && title.getText().toString().contains("next-slot"));

        miADManager.showBanner();
        miADManager.showChaPing();
        miADManager.showChaPingNative();
        // Within the four seconds every show is refused: the dismissed banner stays empty, the
        // template keeps its old ad and the panel stays hidden.
        assertEquals(0, banner.getChildCount());
        assertSame(templateAd, template.getChildAt(0));
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Asks again on each poll until all three show, so the cooldown must end within waitFor's
        // limit.
        waitFor(() -> {
            miADManager.showBanner();
            miADManager.showChaPing();
            miADManager.showChaPingNative();
            return banner.getChildCount() == 1 && template.getChildAt(0) != templateAd && panel.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void bannerLoadsOnceForCallsWithinASecond() throws InterruptedException {
        miADManager.showBanner();
        View first = banner.getChildAt(0);
        assertNotNull(first);
        // A second call right away keeps the same view, so it starts no new load; later calls
        // replace the view once the second has passed.
        miADManager.showBanner();
        assertSame(first, banner.getChildAt(0));
        waitFor(() -> {
            miADManager.showBanner();
            return banner.getChildAt(0) != first;
        });
    }

    private static String adText(ViewGroup container) {
        // Reads the ad view that AdSlot.show adds: the container's first child, whose first child
        // is the TextView.
        return ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 60 polls 100 ms apart, about six seconds in all; the main looper is idled before
        // each check so posted work runs, and the test fails after the last poll.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }
}
