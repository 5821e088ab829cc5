/*
 * Drives the app's ad flow end to end: each test publishes a config record whose rule strings
 * AdRule parses, starts the app, and then reads the per-placement counters that AdManager keeps.
 * startWith builds the start rule and the preload rule from one template and publishes before it
 * starts, so the start that follows picks them up. viewGallery asks for gallery views and
 * leaveAndReturn brings a screen back; the tests use them to make an ad show or reload. The last
 * two tests call AdManager's gate and the AdRule parser directly.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class AdsTest extends AppCase {
    /**
     * Starts the app with a config whose start and preload rules (none for a null unit) name the
     * network under that settings key and pass their gates: high daily caps, every call, a cap
     * above any count.
     */
    dakshi startWith(String network, long countdown, String startUnit, String preloadUnit, long protect) {
        // defaults() starts the app once offline, so the stored settings and the default config
        // exist before any rule is edited.
        RemoteConfig config = defaults();
        // The template gives 100 impressions, 100 clicks, the given countdown, a minimum load
        // count of 0, an interval of 1 and a daily cap of 1000. The trailing comma makes the
        // appended unit the eighth field.
        String rule = "100,100," + countdown + ",0,1,1000," + setting(network) + ",";
        // A null unit gives an empty rule, which AdRule reads as all zeros and empty strings, so
        // that slot stays off.
        config.breaking21 = startUnit == null ? "" : rule + startUnit;
        config.breaking22 = preloadUnit == null ? "" : rule + preloadUnit;
        // The same value goes to protect and to encounter. With 1, the gallery test sees its first
        // ad after seven views.
        config.protect = protect;
        config.encounter = protect;
        // Stamp 200 differs from the default stamp, so the next online start downloads and applies
        // this config, as DakshiTest shows.
        publish(200, config);
        return start();
    }

    /**
     * Positions cycle 0, 1, 2 to match the gallery's three items, and each call asks the adapter
     * for one item view.
     */
    static void viewGallery(dakshi activity, int views) {
        Gallery gallery = activity.findViewById(R.id.worms);
        for (int view = 0; view < views; view++) {
            gallery.getAdapter().getView(view % 3, null, gallery);
        }
    }

    @Test
    public void theStartAdIsShownWhenTheCountdownEnds() {
        // The countdown is 3000 ms, there is no preload rule, and protect is 10.
        dakshi activity = startWith("feeding", 3000, "start-unit", null, 10);
        String placement = setting("nightclub");
        // The start ad has already counted one impression under the start placement by the time
        // start() returns.
        assertEquals(1, AdManager.getDailyImpressions(activity, placement));
        reaction countdown = follow(activity, reaction.class);
        // The prompt is the first child of the content root's first child.
        TextView prompt = (TextView) ((ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(setting("baht"), prompt.getText().toString());

        // Idling 2000 ms of the 3000 ms countdown leaves the screen open. The next 1000 ms reach
        // 3000, and the screen finishes with RESULT_OK.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(countdown.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra(setting("lolita")));
        assertEquals(0, AdManager.getDailyClicks(activity, placement));

        // The result is handed back to dakshi, as Android would do on return. The click count is 0
        // before this step and 1 after it.
        shadowOf(activity).receiveResult(countdown.getIntent(), Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertEquals(setting("curtains"), setting("puffy"));
        assertEquals(1, AdManager.getDailyClicks(activity, placement));
    }

    @Test
    public void preloadedAdsAreShownAfterProtectThenEncounterGalleryViews() {
        dakshi activity = startWith("feeding", 0, null, "gallery-unit", 1);
        String placement = setting("pals");
        // Right after the start the preload is ready. Seven views show it once, and it is then no
        // longer ready.
        assertTrue(AdManager.isAdReady(activity));
        viewGallery(activity, 7);
        assertEquals(1, AdManager.getDailyImpressions(activity, placement));
        assertEquals(setting("curtains"), setting("puffy"));
        assertFalse(AdManager.isAdReady(activity));

        // Coming back to the screen makes the ad ready again, and two more views bring the
        // impression count to 2.
        leaveAndReturn(activity);
        assertTrue(AdManager.isAdReady(activity));
        viewGallery(activity, 2);
        assertEquals(2, AdManager.getDailyImpressions(activity, placement));
    }

    /** Load and show at once, preload, ready check, show after gallery views, counters. */
    void runsOn(String network, String unit) {
        dakshi activity = startWith(network, 0, unit + "start", unit + "gallery", 1);
        String total = setting("lobby");
        // The counter under this key goes up with each shown ad: it is 1 after the start ad and 2
        // after the gallery ad.
        assertEquals(1, AdManager.getDailyClicks(activity, total));
        assertTrue(AdManager.isAdReady(activity));
        viewGallery(activity, 7);
        assertEquals(1, AdManager.getDailyImpressions(activity, setting("pals")));
        assertEquals(2, AdManager.getDailyClicks(activity, total));
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void admobLoadsShowsPreloadsAndCounts() {
        runsOn("feeding", "unit-");
    }

    @Test
    public void facebookLoadsShowsPreloadsAndCounts() {
        runsOn("helicopter", "unit-");
    }

    @Test
    public void unityLoadsShowsPreloadsAndCounts() {
        // This network's units take the "game#" prefix.
        runsOn("melt", "game#");
    }

    @Test
    public void unityShowsALoadedAdThatGetsReadyAfterAReadyCheck() {
        dakshi activity = start();
        // The network is set directly, so no config record is involved.
        AdManager.setAdNetwork(setting("melt"));
        AdManager.loadAd("game#late", activity, 0L, "late");
        // The ready check is made before the looper idles. After idling, the ad loaded under
        // "late" counts as shown.
        AdManager.isAdReady(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, AdManager.getDailyClicks(activity, "late"));
    }

    @Test
    public void closingTheScreenReleasesThePreloadedAd() {
        // closeAll inside the loop also empties the record, so each network starts from a fresh
        // publish.
        for (String network : new String[] {"feeding", "helicopter"}) {
            // Protect 100 keeps the preloaded ad from showing during the test.
            dakshi activity = startWith(network, 0, null, "unit", 100);
            assertTrue(AdManager.isAdReady(activity));
            // Destroying the screens releases the preload, so the ready check turns false.
            closeAll();
            assertFalse(AdManager.isAdReady(activity));
        }
    }

    @Test
    public void theDailyImpressionCapStopsTheStartAd() {
        RemoteConfig config = defaults();
        // The first field caps the start ad at one impression.
        config.breaking21 = "1,100,0,0,1,1000," + setting("feeding") + ",unit";
        publish(200, config);
        // The first online start shows the ad. The second is blocked by the cap, so the count
        // stays 1.
        start();
        dakshi activity = start();
        assertEquals(1, AdManager.getDailyImpressions(activity, setting("nightclub")));
    }

    @Test
    public void anAdIsAllowedEveryIntervalAfterTheFirstCallsAndUnderTheCap() {
        dakshi activity = start();
        StringBuilder allowed = new StringBuilder();
        // With the arguments 2, 3 and 1, only calls 3, 6 and 9 out of nine pass, which gives
        // "369".
        for (int call = 1; call <= 9; call++) {
            allowed.append(AdManager.shouldShowInterstitial(activity, "cadence", 2L, 3L, 1L) ? call : "");
        }
        assertEquals("369", allowed.toString());
        // The stored count lives under "examiners" followed by the placement name. A count of 1
        // blocks a last argument of 1 but not one of 2.
        prefs().edit().putLong("examinerscadence", 1).apply();
        assertFalse(AdManager.shouldShowInterstitial(activity, "cadence", 0L, 1L, 1L));
        assertTrue(AdManager.shouldShowInterstitial(activity, "cadence", 0L, 1L, 2L));
    }

    @Test
    public void aRuleReadsItsEightFieldsOrNothing() {
        // " 1 0" parses as 10, an interval of 0 becomes 1, " Face Book " becomes "facebook", and
        // the ninth field is ignored.
        AdRule rule = new AdRule(" 1 0,2,3,4,0,6, Face Book ,Unit#Id,ignored");
        assertEquals("10 2 3 4 1 6", rule.maxImpressions + " " + rule.maxClicks + " " + rule.countdownMillis + " " + rule.minLoadCount + " " + rule.loadInterval + " " + rule.dailyCap);
        assertEquals("facebook Unit#Id", rule.network + " " + rule.unitId);
        // The broken cases are: seven fields only, then a non-number in the first, fourth, fifth
        // or sixth field. A blank field becomes "" once its spaces are removed, and parseLong
        // rejects that.
        for (String broken : new String[] {"1,2,3,4,5,6,admob", "x,2,3,4,5,6,admob,unit", "1,2,3, ,5,6,admob,unit", "1,2,3,x,5,6,admob,unit", "1,2,3,4,x,6,admob,unit", "1,2,3,4,5,x,admob,unit"}) {
            AdRule none = new AdRule(broken);
            // The sum can be 0 because the fallback branches leave loadInterval at 0 rather than
            // 1.
            assertEquals(0, none.maxImpressions + none.maxClicks + none.countdownMillis + none.minLoadCount + none.loadInterval + none.dailyCap);
            assertEquals("", none.network + none.unitId);
        }
    }
}
