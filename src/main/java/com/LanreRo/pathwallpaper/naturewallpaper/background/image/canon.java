/*
 * Shows a screen of two configurable buttons, an optional rating bar and a close button, with all
 * texts, package names and URI prefixes read from the "harsh" SharedPreferences file. onCreate
 * loads these strings and several persisted counters, then uses the "patience" JSON and AdManager
 * checks to choose between a rating prompt and plain text, whether to collapse to one centred
 * button, and whether loadAd or preloadAd runs. The "dreamy" and "headings" counters are kept both
 * in prefs and in fields, and they gate those branches. "puffy" records the package last launched;
 * from the second onResume onward it is compared with allowed values, the activity finishes on a
 * mismatch, and it is always reset to homePackage.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class canon extends Activity {
    String appPrefix;
    String totalPlacement;
    Button firstButton;
    Button secondButton;
    String marketPrefix;
    String webPrefix;
    /**
     * Parsed from a stored string and later passed to addFlags, so it must hold a valid Intent
     * flag bitmask.
     */
    int launchFlags;
    String targetPackage;
    /**
     * Counts onResume calls since the last onCreate; the first resume directly follows creation
     * and is skipped.
     */
    long resumeCount;
    String fallbackPackage;
    String expectedBibtex;
    String allowedPackage;
    String stripperDefault;
    String finishAltMatch;
    SharedPreferences.Editor editor;
    String annumValue;
    SharedPreferences prefs;
    String pharmacistValue;
    String persValue;
    String homePackage;
    String singerValue;
    String firstPlacement;
    String conditionalPackage;
    String finishMatch;
    String empty;
    String oliverValue;
    String sartajValue;
    String behalfValue;
    String reboundsValue;
    long umanantumakantCount;
    long alexanderCount;
    long contentCount;
    long paragraphsCount;
    RemoteConfig config;
    String secondPlacement;
    long blogrollCount;
    long dreamyCount;
    long headingsCount;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so a recreated activity again ignores its first resume.
        resumeCount = 0;
        config = new RemoteConfig();

        // Load preferences
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        homePackage = prefs.getString("loosely", "");
        firstPlacement = prefs.getString("grouped", "");
        secondPlacement = prefs.getString("luton", "");
        allowedPackage = prefs.getString("potent", "");
        conditionalPackage = prefs.getString("curtains", "");
        fallbackPackage = prefs.getString("birbal", "");
        totalPlacement = prefs.getString("lobby", "");
        finishMatch = prefs.getString("oregon", "");
        finishAltMatch = prefs.getString("flooding", "");
        targetPackage = prefs.getString("adaptec", "");
        empty = "";
        singerValue = prefs.getString("singer", empty);
        persValue = prefs.getString("pers", empty);
        reboundsValue = prefs.getString("rebounds", empty);
        sartajValue = prefs.getString("sartaj", empty);
        oliverValue = prefs.getString("oliver", empty);
        behalfValue = prefs.getString("behalf", empty);
        pharmacistValue = prefs.getString("pharmacist", empty);
        marketPrefix = prefs.getString("dies", empty);
        webPrefix = prefs.getString("sudhanshu", empty);
        appPrefix = prefs.getString("amanath", empty);
        annumValue = prefs.getString("annum", empty);
        stripperDefault = prefs.getString("deserved", empty);
        expectedBibtex = prefs.getString("unsigned", empty);
        // "stripper" falls back to the "deserved" text; Integer.parseInt throws
        // NumberFormatException, ending onCreate, when the chosen text is not a decimal integer.
        launchFlags = Integer.parseInt(prefs.getString("stripper", stripperDefault));

        // Marks homePackage as the current "puffy" value so the next onResume accepts the screen
        // as valid.
        getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", homePackage).apply();
        RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
        // Each counter defaults to 0 when its key is absent, so a fresh install starts with every
        // gate at its lowest value.
        paragraphsCount = prefs.getLong("paragraphs", 0);
        alexanderCount = prefs.getLong("alexander", 0);
        blogrollCount = prefs.getLong("blogroll", 0);
        umanantumakantCount = prefs.getLong("umanantumakant", 0);
        contentCount = prefs.getLong("content", 0);
        dreamyCount = prefs.getLong("dreamy", 0);
        headingsCount = prefs.getLong("headings", 0);

        // The layout is set only after all preferences are loaded, but before any findViewById.
        setContentView(R.layout.motoring);

        // Setup click listeners
        firstButton = findViewById(R.id.atal);
        firstButton.setText(prefs.getString("articulate", empty));
        secondButton = findViewById(R.id.since);
        secondButton.setText(prefs.getString("memphis", empty));

        firstButton.setOnClickListener(new NavigateClickListener());
        secondButton.setOnClickListener(new ConfigClickListener());

        Button button = findViewById(R.id.pointed);
        RatingBar ratingBar = findViewById(R.id.regulatory);
        // The rating bar starts hidden and is made visible only in the rating branch below.
        ratingBar.setVisibility(View.GONE);
        button.setOnClickListener(new FinishClickListener());

        // Rating prompt and button layout
        if (remoteConfig.breaking31 == null) {
            // A missing breaking31 becomes "" so the AdRule constructor never receives null.
            remoteConfig.breaking31 = empty;
        }
        AdManager.initPrefs(this);
        AdRule primaryRules = new AdRule(remoteConfig.breaking31);
        // The initial true is always overwritten by the if/else below; the variable records
        // whether the primary gate passed.
        boolean primaryGatePassed = true;

        // Because && short-circuits, shouldShowInterstitial runs only after the four cheaper checks
        // have all held.
        if (AdManager.getDailyImpressions(canon.this, firstPlacement) < primaryRules.maxImpressions &&
                AdManager.getDailyClicks(canon.this, firstPlacement) < primaryRules.maxClicks &&
                prefs.getLong("dreamy", 0) < 1 &&
                prefs.getBoolean("debugging", false) &&
                AdManager.shouldShowInterstitial(canon.this, firstPlacement, primaryRules.minLoadCount, primaryRules.loadInterval, primaryRules.dailyCap)) {
            primaryGatePassed = true;
        } else {
            primaryGatePassed = false;
        }

        // The rating branch needs a getDailyImpressions result of exactly 0 for totalPlacement, a
        // failed primary gate, "dreamy" below 1 and "headings" below 5; otherwise the prompt text
        // comes from "shelters".
        if (AdManager.getDailyImpressions(canon.this, totalPlacement) == 0 &&
                !primaryGatePassed &&
                dreamyCount < 1 &&
                headingsCount < 5) {
            ((TextView) findViewById(R.id.encourages)).setText(prefs.getString("clipboard", empty));
            ratingBar.setVisibility(View.VISIBLE);
            // Re-parsing replaces the earlier object, so breaking31's normalisation is lost; from
            // here on only breaking32 is used.
            remoteConfig = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
            if (remoteConfig.breaking32 == null) {
                remoteConfig.breaking32 = empty;
            }
            new AdRule(remoteConfig.breaking32);
            long totalCheck = paragraphsCount + alexanderCount;
            // && binds tighter than ||, so this reads (gate && total > rotation && bibtex matches)
            // || (blogroll + umanantumakant > 15 && total > 1). For example blogroll 10,
            // umanantumakant 6, paragraphs 1 and alexander 1 give 16 > 15 and 2 > 1, so the layout
            // collapses whatever the config holds.
            if ((!prefs.getBoolean("debugging", false) || AdManager.getDailyImpressions(canon.this, totalPlacement) == 0)
                    && totalCheck > remoteConfig.rotation && remoteConfig.bibtex.equals(expectedBibtex)
                    || blogrollCount + umanantumakantCount > 15 && totalCheck > 1) {
                findViewById(R.id.since).setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.atal).getLayoutParams();
                // A value of 0 removes ALIGN_PARENT_RIGHT and RelativeLayout.TRUE sets
                // CENTER_IN_PARENT, centring the remaining button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                findViewById(R.id.atal).setLayoutParams(layoutParams);
                editor = prefs.edit();
                // Persists "headings" + 1 and mirrors it in headingsCount; after five collapses
                // the rating branch is no longer entered.
                editor.putLong("headings", prefs.getLong("headings", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("harsh", MODE_PRIVATE);
                headingsCount = headingsCount + 1;
            }
        } else {
            ((TextView) findViewById(R.id.encourages)).setText(prefs.getString("shelters", empty));
        }

        ((TextView) findViewById(R.id.assists)).setText(prefs.getString("bruce", empty));
        ((TextView) findViewById(R.id.smooth)).setText(prefs.getString("boulevard", empty));

        // loadAd runs only after all texts are set, and only when the primary gate passed.
        if (primaryGatePassed) {
            AdManager.setAdNetwork(primaryRules.network);
            AdManager.loadAd(primaryRules.unitId, this, primaryRules.countdownMillis, firstPlacement);
        }

        // remoteConfig may be either the first or the re-parsed object, so breaking32 is
        // normalised again before use.
        if (remoteConfig.breaking32 == null) {
            remoteConfig.breaking32 = empty;
        }
        AdRule secondaryConfig = new AdRule(remoteConfig.breaking32);
        // The secondary gate omits shouldShowInterstitial and ends in preloadAd rather than loadAd,
        // on secondPlacement.
        if (AdManager.getDailyImpressions(canon.this, secondPlacement) < secondaryConfig.maxImpressions &&
                AdManager.getDailyClicks(canon.this, secondPlacement) < secondaryConfig.maxClicks &&
                prefs.getLong("dreamy", 0) < 1 &&
                prefs.getBoolean("debugging", false)) {
            AdManager.setAdNetwork(secondaryConfig.network);
            AdManager.preloadAd(secondaryConfig.unitId, this, secondPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Restores "puffy" to homePackage on destruction so a stale launched-package value does
        // not outlive the screen.
        getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", homePackage).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        // Only resumes after the first one (such as returning from a launched activity) run the
        // check.
        if (resumeCount > 1) {
            boolean isValid;
            // The check order matters: allowedPackage wins outright, conditionalPackage is
            // accepted only when AdManager.lastAdKey equals firstPlacement, and anything else must
            // equal homePackage. For example "puffy" set to fallbackPackage by
            // NavigateClickListener, differing from all three, makes isValid false.
            if (getSharedPreferences("harsh", MODE_PRIVATE).getString("puffy", empty).equals(allowedPackage)) {
                isValid = true;
            } else if (getSharedPreferences("harsh", MODE_PRIVATE).getString("puffy", empty).equals(conditionalPackage)) {
                isValid = AdManager.lastAdKey.equals(firstPlacement);
            } else {
                isValid = getSharedPreferences("harsh", MODE_PRIVATE).getString("puffy", empty).equals(homePackage);
            }

            if (isValid) {
                RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
                if (remoteConfig.breaking32 == null) {
                    remoteConfig.breaking32 = empty;
                }
                AdRule rules = new AdRule(remoteConfig.breaking32);
                if (AdManager.getDailyImpressions(canon.this, secondPlacement) < rules.maxImpressions &&
                        AdManager.getDailyClicks(canon.this, secondPlacement) < rules.maxClicks &&
                        prefs.getLong("dreamy", 0) < 1 &&
                        prefs.getBoolean("debugging", false)) {
                    // When isAdReady is true, destroyAds, setAdNetwork and preloadAd run only if
                    // AdManager.nextPlacement differs from secondPlacement; when false,
                    // setAdNetwork and preloadAd run without destroyAds.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.nextPlacement.equals(secondPlacement)) {
                            AdManager.destroyAds(this);
                            AdManager.setAdNetwork(rules.network);
                            AdManager.preloadAd(rules.unitId, this, secondPlacement);
                        }
                    } else {
                        AdManager.setAdNetwork(rules.network);
                        AdManager.preloadAd(rules.unitId, this, secondPlacement);
                    }
                }
            }

            // Both branches reset "puffy" to homePackage; only an invalid value finishes the
            // activity.
            if (isValid) {
                getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", homePackage).apply();
            } else {
                getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", homePackage).apply();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves marketPrefix + packageName, pins the intent to the first activity owned by
     * targetPackage with the new-task, reset-task and clear-top flags, and otherwise opens
     * webPrefix + packageName.
     */
    public void openStorePage(final Context context, final String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        final PackageManager packageManager = context.getPackageManager();
        boolean isHandled = false;
        for (final ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                continue;
            }
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(componentName);
            context.startActivity(intent);
            isHandled = true;
            // Stopping here keeps the loop to a single launch.
            break;
        }

        if (!isHandled) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }
    }

    /**
     * Parses "patience" once at construction, so later changes to that preference are not seen by
     * this listener instance.
     */
    class NavigateClickListener implements View.OnClickListener {
        private RemoteConfig settings;

        NavigateClickListener() {
            this.settings = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
        }

        public void onClick(View view) {
            // Under the rating conditions this opens this app's own store page and increments
            // "dreamy"; once dreamyCount reaches 1, later clicks take the else branch. If
            // openStorePage throws ActivityNotFoundException, the counter is left unchanged and the
            // activity finishes.
            if (AdManager.getDailyImpressions(canon.this, totalPlacement) == 0 && dreamyCount < 1 && headingsCount < 5) {
                try {
                    openStorePage(canon.this, getPackageName());
                    editor = prefs.edit();
                    editor.putLong("dreamy", prefs.getLong("dreamy", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("harsh", MODE_PRIVATE);
                    dreamyCount = dreamyCount + 1;
                } catch (ActivityNotFoundException e) {
                    finish();
                }
            } else {
                // Parsed as (even paragraphs + alexander && finish matches finishMatch) || finish
                // matches finishAltMatch. With paragraphs 2 and alexander 1 the sum 3 is odd, so
                // only a finishAltMatch match launches the URI; otherwise awards opens.
                if ((paragraphsCount + alexanderCount) % 2 == 0 && settings.finish.toLowerCase().equals(finishMatch)
                        || settings.finish.toLowerCase().equals(finishAltMatch)) {
                    Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPrefix + prefs.getString("gangol", empty)));
                    // The stored flag value from "stripper" or "deserved" is applied unchanged to
                    // this launch.
                    adIntent.addFlags(launchFlags);
                    try {
                        // "puffy" is set to fallbackPackage before the launch so onResume sees it
                        // when the user returns.
                        getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", fallbackPackage).apply();
                        startActivity(adIntent);
                    } catch (ActivityNotFoundException e) {
                        finish();
                    }
                } else {
                    startActivity(new Intent(canon.this, awards.class));
                }
            }
        }
    }

    class ConfigClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Re-reads "patience" on every click, unlike NavigateClickListener.
            RemoteConfig settings = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
            if (settings.breaking32 == null) {
                settings.breaking32 = empty;
            }
            AdRule rules = new AdRule(settings.breaking32);
            // Every failed condition finishes the activity; when all five hold, showInterstitial
            // runs if isAdReady is true, and the activity finishes otherwise.
            if (AdManager.getDailyImpressions(canon.this, secondPlacement) < rules.maxImpressions &&
                    AdManager.getDailyClicks(canon.this, secondPlacement) < rules.maxClicks &&
                    prefs.getLong("dreamy", 0) < 1 &&
                    prefs.getBoolean("debugging", false) &&
                    AdManager.shouldShowInterstitial(canon.this, secondPlacement, rules.minLoadCount, rules.loadInterval, rules.dailyCap)) {
                if (AdManager.isAdReady(canon.this)) {
                    AdManager.showInterstitial(canon.this, rules.countdownMillis, secondPlacement);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    class FinishClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Bound to the "pointed" button; it only closes the screen.
            finish();
        }
    }
}
