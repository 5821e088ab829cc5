/*
 * Checks canon, the screen that follows a set wallpaper, and awards, which canon opens, by
 * clicking through them from dakshi's start. Each click that starts a screen queues an intent, so
 * the helpers pop the earlier intents and follow opens the last one. installStore registers a
 * store app for two view links, and the rating and app links then go to that app's package.
 * Several tests publish a changed config first, which the next start applies. Others check
 * preference values that an earlier click leaves and that change later canon screens.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CanonAwardsTest extends AppCase {
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets a wallpaper from the app's start, as often as asked, and opens the canon that follows. */
    canon canonAfterSetting(int times) {
        dakshi activity = start();
        // Each extra set pops the canon intent it started, so only the last set's canon is
        // followed. For times = 3, two intents are popped and the third is opened.
        for (int set = 1; set < times; set++) {
            click(activity, R.id.width);
            shadowOf(activity).getNextStartedActivity();
        }
        click(activity, R.id.width);
        return follow(activity, canon.class);
    }

    awards awardsFromCanon() {
        canon screen = canonAfterSetting(1);
        // The first atal click rates the app and its intent is dropped. The second click on the
        // same canon opens awards.
        click(screen, R.id.atal);
        shadowOf(screen).getNextStartedActivity();
        click(screen, R.id.atal);
        return follow(screen, awards.class);
    }

    static void installStore() {
        // A resolver entry under the package held by setting("adaptec") answers view intents on
        // both links, so the app finds a store handler and targets its package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("adaptec");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("dies") + RuntimeEnvironment.getApplication().getPackageName())), store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("dies") + setting("geometry"))), store);
    }

    @Test
    public void canonShowsItsTextsAndTheRatingPrompt() {
        canon screen = canonAfterSetting(1);
        assertEquals(setting("articulate"), text(screen, R.id.atal));
        assertEquals(setting("memphis"), text(screen, R.id.since));
        assertEquals(setting("bruce"), text(screen, R.id.assists));
        assertEquals(setting("timely"), text(screen, R.id.smooth));
        assertEquals(setting("clipboard"), text(screen, R.id.encourages));
        // The rating prompt view is visible on a first canon.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.regulatory).getVisibility());
    }

    @Test
    public void atalRatesTheAppInTheStoreThenOpensAwards() {
        canon screen = canonAfterSetting(1);
        click(screen, R.id.atal);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("sudhanshu") + screen.getPackageName(), rate.getDataString());
        // The first atal click stores 1 under "dreamy". The next canon then shows the "shelters"
        // text, and a single atal click goes straight to awards.
        assertEquals(1, prefs().getLong("dreamy", 0));

        canon again = canonAfterSetting(1);
        assertEquals(setting("shelters"), text(again, R.id.encourages));
        click(again, R.id.atal);
        follow(again, awards.class);
    }

    @Test
    public void atalRatesThroughTheStoreAppWhenOneIsInstalled() {
        canon screen = canonAfterSetting(1);
        // The store is registered after canon opens, yet it is used, so the handler is looked up
        // at click time.
        installStore();
        click(screen, R.id.atal);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("dies") + screen.getPackageName(), rate.getDataString());
        assertEquals(setting("adaptec"), rate.getComponent().getPackageName());
    }

    @Test
    public void atalOpensTheConfiguredLinkAndCanonClosesOnReturn() {
        RemoteConfig config = defaults();
        // With this value in finish, the second atal click opens the configured link instead of
        // awards.
        config.finish = setting("flooding");
        publish(200, config);
        canon screen = canonAfterSetting(1);
        click(screen, R.id.atal);
        shadowOf(screen).getNextStartedActivity();
        click(screen, R.id.atal);
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("amanath") + setting("gangol"), link.getDataString());
        // Every bit of the flag value held in "deserved" must be set on the link intent.
        assertEquals(Integer.parseInt(setting("deserved")), link.getFlags() & Integer.parseInt(setting("deserved")));
        // Returning from that link closes canon, while returning without it leaves canon open, as
        // the next test shows.
        leaveAndReturn(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void canonStaysOnReturnFromItsOwnScreens() {
        canon screen = canonAfterSetting(1);
        leaveAndReturn(screen);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sinceShowsThePreloadedAdOrClosesCanon() {
        canon plain = canonAfterSetting(1);
        // With no preload rule, since closes canon at once.
        click(plain, R.id.since);
        assertTrue(plain.isFinishing());

        RemoteConfig config = defaults();
        // The rule is read from breaking32, with a cap of 100, interval 1 and the network from
        // setting("helicopter").
        config.breaking32 = "100,100,0,0,1,1000," + setting("helicopter") + ",unit";
        publish(200, config);
        canon screen = canonAfterSetting(1);
        assertTrue(AdManager.isAdReady(screen));
        // Once canon is open the ad is ready, so since shows it instead of closing. One impression
        // is counted under the placement held by setting("luton").
        click(screen, R.id.since);
        assertFalse(screen.isFinishing());
        assertEquals(1, AdManager.getDailyImpressions(screen, setting("luton")));
        assertEquals(setting("curtains"), setting("puffy"));
    }

    @Test
    public void pointedClosesCanon() {
        canon screen = canonAfterSetting(1);
        click(screen, R.id.pointed);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void canonCollapsesToOneCentredButtonWhenTheCountersSaySo() {
        RemoteConfig config = defaults();
        // With bibtex set to this value and one more wallpaper set than the default rotation,
        // canon hides since, centres atal, clears atal's right alignment and stores 1 under
        // "headings".
        config.bibtex = setting("unsigned");
        publish(200, config);
        canon screen = canonAfterSetting((int) config.rotation + 1);
        assertEquals(View.GONE, screen.findViewById(R.id.since).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.atal).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("headings", 0));
    }

    @Test
    public void awardsShowsTheAppsAndOpensTheirStorePages() {
        awards screen = awardsFromCanon();
        assertEquals(setting("holes"), text(screen, R.id.socially));
        assertEquals(setting("viability"), text(screen, R.id.pearson));
        assertEquals(setting("eastern"), text(screen, R.id.molecular));
        assertEquals(setting("pronounced"), text(screen, R.id.ground));

        // With no store registered, bach opens the web link built from "sudhanshu" and
        // "derbyshire". After installStore, medina uses the "dies" link and the store's package.
        click(screen, R.id.bach);
        assertEquals(setting("sudhanshu") + setting("derbyshire"), shadowOf(screen).getNextStartedActivity().getDataString());
        installStore();
        click(screen, R.id.medina);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("dies") + setting("geometry"), store.getDataString());
        assertEquals(setting("adaptec"), store.getComponent().getPackageName());
    }

    @Test
    public void awardsOpensWhileNoConfigIsStored() {
        start();
        // commit writes at once, so the config is really gone when awards opens. Launched directly
        // with a null intent, awards still fills its texts.
        prefs().edit().remove("patience").commit();
        awards screen = launch(awards.class, null);
        assertEquals(setting("holes"), text(screen, R.id.socially));
    }

    @Test
    public void awardsSharesTheAppLinkAndCloses() {
        awards screen = awardsFromCanon();
        // The share menu item sends ACTION_SEND with the app link as text and the type from
        // setting("bloomfield"). The conn button then closes awards.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting("sudhanshu") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("bloomfield"), share.getType());
        click(screen, R.id.conn);
        assertTrue(screen.isFinishing());
    }
}
