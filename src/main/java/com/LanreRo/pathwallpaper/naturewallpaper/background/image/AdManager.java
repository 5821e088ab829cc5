/*
 * Picks one of three interstitial ad networks (Google Mobile Ads, Facebook Audience Network or
 * Unity Ads) by comparing a lowercased network name with names stored in the "harsh"
 * SharedPreferences, then loads, preloads, checks and shows ads through it. All state is static
 * and shared: initPrefs reads the network names and request code once, loadAd builds a primary ad
 * that shows itself as soon as it loads, and preloadAd builds a second ad that waits for isAdReady
 * and showInterstitial. showInterstitial and showPrimaryInterstitial both end in showLoadedAd,
 * either directly or after a reaction activity returns RESULT_OK to onActivityResult, and
 * usePrimary tells showLoadedAd which instance to show. Per-day impression and click counters live
 * in the same preferences. Errors caught by listeners and try blocks are shown as a Toast when the
 * cultural flag is true, and most of them are also printed or logged.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

// ======================================================================================================================
public class AdManager
{
    // ------------------------------------------------------------------------------------------------------------------
    private static String                adNetwork;
    /**
     * Shared by every method. Most methods reassign it to the "harsh" preferences at their start,
     * but showLoadedAd, destroyAds and the ad listeners use whatever value was set last, so some
     * other method must have run before them.
     */
    private static SharedPreferences     prefs;
    /**
     * AdMob ad built by loadAd. Its listener hands it to showPrimaryInterstitial as soon as it
     * loads.
     */
    private static InterstitialAd        adMobInterstitialPrimary;
    /**
     * Facebook ad built by loadAd. It is shown straight from its own onAdLoaded.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialPrimary;
    /**
     * Set to true by showPrimaryInterstitial and to false by showInterstitial. showLoadedAd reads
     * it to choose the loadAd instances and unityPlacement, or the preloadAd instances and
     * unityPlacementStatic.
     */
    private static boolean               usePrimary;
    /**
     * Placement of the most recent loadAd call. The click counters in loadAd's listeners and in
     * both Unity finish handlers read it when the callback fires, so a later loadAd changes where
     * an earlier ad's clicks are counted.
     */
    public  static String                placement;
    public  static String                currentPlacement;
    /**
     * Key passed to the most recent showInterstitial or showPrimaryInterstitial call.
     */
    public  static String                lastAdKey;
    /**
     * AdMob ad built by preloadAd. isAdReady checks it, and showLoadedAd shows it only when
     * usePrimary is false.
     */
    public  static InterstitialAd        adMobInterstitial;
    /**
     * Facebook ad built by preloadAd. isAdReady checks it, and showLoadedAd shows it only when
     * usePrimary is false.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static String                pendingKey;
    /**
     * Application context taken in showInterstitial. It is used for that method's reaction intent
     * and toasts.
     */
    private static Context               appContext;
    /**
     * Activity of the most recent loadAd or preloadAd call. It is used for listener toasts and for
     * the intent built in showPrimaryInterstitial.
     */
    private static Context               toastContext;
    private static AdRequest             adRequest;
    /**
     * Activity passed to showInterstitial. It starts the reaction activity for a result.
     */
    private static Activity              currentActivity;
    /**
     * Parsed once in initPrefs. The same value starts the reaction activity and is matched again
     * in onActivityResult.
     */
    private static int                   requestCode;
    /**
     * Placement of the most recent preloadAd call. It keys the click counters of the preloaded
     * AdMob and Facebook ads.
     */
    public  static String                nextPlacement;
    /**
     * Activity of the most recent loadAd or preloadAd call. isAdReady and showInterstitial compare
     * its class name with their argument. It also starts Unity initialisation, Unity shows and
     * showPrimaryInterstitial's reaction activity.
     */
    private static Activity              registeredActivity;
    /**
     * Game id and placement id split from the "#" key given to loadAd. Both are reset to empty on
     * every Unity loadAd.
     */
    public  static String                unityGameId        = "";
    public  static String                unityPlacement     = "";
    /**
     * Game id and placement id split from the key given to preloadAd. isAdReady reports readiness
     * only for unityPlacementStatic.
     */
    public  static String                unityPlacementStatic = "";
    public  static String                unityGameIdStatic    = "";
    /**
     * Network names read in initPrefs. setAdNetwork lowercases its argument but these names are
     * not lowercased, so a stored name matches only if it is already lowercase.
     */
    private static String                adMobNetwork;
    private static String                facebookNetwork;
    private static String                unityNetwork;
    /**
     * Appended to error codes and messages in logs and toasts.
     */
    private static String                errorSuffix;
    /**
     * dashSeparator and defaultValue are set only in initPrefs. Every date label and getString
     * default depends on them, so initPrefs must run before any counter, load or show method.
     */
    private static String                dashSeparator;
    private static String                defaultValue;
    private static String                offspringDefault;
    /**
     * Count of loadAd and preloadAd calls since initPrefs first ran. isAdReady returns false while
     * it is zero.
     */
    private static int                   loadCount;

    // ------------------------------------------------------------------------------------------------------------------
    public static void setAdNetwork(String adType)
    {
        // The lowercased value is compared with equals against adMobNetwork, facebookNetwork and
        // unityNetwork in every network branch. Until this runs, adNetwork is null and those
        // comparisons throw NullPointerException inside the callers' try blocks.
        adNetwork = adType.toLowerCase();
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static void initPrefs(Activity activity)
    {
        // Once facebookNetwork holds a string returned by getString, this guard skips the whole
        // body. Later calls therefore keep the earlier names and request code and do not reset
        // loadCount.
        if(facebookNetwork == null) {

            prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
            // Reset only on the first run, so isAdReady returns false until a load or preload
            // happens.
            loadCount = 0;

            defaultValue     = "";
            // Each name and suffix falls back to an empty string when its key is absent.
            errorSuffix      = prefs.getString("singer", defaultValue);
            offspringDefault = prefs.getString("elephants", defaultValue);
            facebookNetwork  = prefs.getString("helicopter", defaultValue);
            adMobNetwork     = prefs.getString("feeding", defaultValue);
            unityNetwork     = prefs.getString("melt", defaultValue);
            // The offspring value falls back to the elephants value. If the chosen string is not a
            // decimal integer, parseInt throws NumberFormatException out of this method before
            // dashSeparator is set.
            requestCode      = Integer.parseInt(prefs.getString("offspring", offspringDefault));

            dashSeparator = "-";
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static long getDailyImpressions(Activity activity, String placement)
    {
        // counters are kept per day: prefix + date without separators + placement
        String dateLabel = (new Date(System.currentTimeMillis())).toString();
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so removing the dashes
        // leaves yyyymmdd. For placement "home" the key becomes "raheem" + yyyymmdd + "home"; the
        // key changes at local midnight, so a new day reads 0.
        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + placement;
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // Incremented by showInterstitial and showPrimaryInterstitial. A placement with no
        // impressions today reads 0.
        return prefs.getLong("raheem" + dateLabel, 0);
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static long getDailyClicks(Activity activity, String placement)
    {
        // Builds the same date label as getDailyImpressions, but under the keeper prefix.
        String dateLabel = (new Date(System.currentTimeMillis())).toString();
        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + placement;
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // Incremented by the click and left-application handlers of the AdMob and Facebook
        // listeners, and by the Unity finish handlers for COMPLETED and ERROR.
        return prefs.getLong("keeper" + dateLabel, 0);
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static Boolean shouldShowInterstitial(
        Activity activity,
        String   placement,
        Long     minLoadCount,
        Long     loadInterval,
        Long     dailyCap)
    {
        // Returns true when this call's number for the placement falls on the interval after
        // minLoadCount and the shown count is still under dailyCap.
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // -------------------------------------------------------------------
        String counterKey = "champions" + placement;
        // The champions key has no date part, so unlike the daily counters it keeps growing across
        // days. Every call adds one, whether it then returns true or false.
        Long globalCount = prefs.getLong(counterKey, 0);
        Long localCount  = globalCount + 1;

        editor.putLong(counterKey, localCount); // count this call for the placement
        // apply updates the in-memory map at once, so a call made right after this one already
        // sees the new count.
        editor.apply();

        // -------------------------------------------------------------------
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // shownCount comes from the examiners key for this placement, which also has no date part,
        // and is compared with dailyCap.
        Long shownCount = prefs.getLong("examiners" + placement, 0);
        // Example with minLoadCount 2, loadInterval 3 and dailyCap 5. Calls 1 and 2 fail the check
        // localCount > 2. Call 3 gives offset 0 and returns true. Calls 4 and 5 give offsets 1 and
        // 2 and return false. Call 6 gives offset 3 and returns true again, as long as shownCount
        // is below 5. A loadInterval of 0 makes the modulo throw ArithmeticException, and a null
        // argument throws NullPointerException when it is unboxed.
        Long offset = localCount - minLoadCount - 1;
        if(localCount > minLoadCount && (offset % loadInterval == 0) && shownCount < dailyCap)
            return true;
        else
            return false;
    }

    // ------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------
    public static void loadAd(
        String     unitIdOrAppKey,
        Activity    activity,
        Long        countdownMillis,
        String        placement)
    {
        // Assigned before the try so that the catch block can read the cultural flag even if a
        // later step throws.
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        try
        {
            // The listeners read these statics when they fire, not when they are created, so they
            // see the values from whichever loadAd or preloadAd call ran last.
            registeredActivity = activity;
            toastContext   = activity;
            AdManager.placement = placement;
            AdManager.currentPlacement = placement;
            AdManager.pendingKey = pendingKey;
            // Makes isAdReady able to return true, although isAdReady checks only the preloaded
            // instances.
            loadCount++;

            // If setAdNetwork has not run, this equals call throws NullPointerException, which the
            // catch below reports.
            if(adNetwork.equals(adMobNetwork))
            {
                // AdMob ----------------------------------------------------------------------------
                adMobInterstitialPrimary = new InterstitialAd(activity);
                // Replaces any earlier primary AdMob ad. The old listener stays attached to the
                // old object.
                adMobInterstitialPrimary.setAdUnitId(unitIdOrAppKey);
                adRequest = new AdRequest.Builder().build();

                // The listener captures the placement and countdownMillis parameters for
                // showPrimaryInterstitial, while its click counting uses the static
                // AdManager.placement.
                adMobInterstitialPrimary.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()// -----------------------------------------------------
                    {
                        if(adMobInterstitialPrimary != null) {
                            // A loaded primary ad is shown at once through
                            // showPrimaryInterstitial. That call sets usePrimary to true, so
                            // showLoadedAd picks the primary instance, not the preloaded one.
                            showPrimaryInterstitial(registeredActivity, countdownMillis, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        System.out.println(errorCode + errorSuffix);
                        // Load failures are printed with the error code and suffix, and are
                        // toasted only when the cultural flag is true.
                        if(prefs.getBoolean("cultural", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app counts as a click twice: once under the date label for
                        // AdManager.placement, and once under the date label built from the lobby
                        // preference string. Both increments share one editor and are applied
                        // together.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        editor.apply();
                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                    }

                    @Override public void onAdOpened() {}
                    @Override public void onAdClosed() {}
                });

                // Loading is asynchronous. Showing happens later from onAdLoaded, after loadAd has
                // returned.
                adMobInterstitialPrimary.loadAd(adRequest);
                // AdMob end ------------------------------------------------------------------------
            }
            else if(adNetwork.equals(facebookNetwork))
            {
                // Facebook --------------------------------------------------------------------------
                facebookInterstitialPrimary = new com.facebook.ads.InterstitialAd(activity, unitIdOrAppKey);

                facebookInterstitialPrimary.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("cultural", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                        // show() is called directly here, not through showPrimaryInterstitial. For
                        // this network no raheem impression is counted and no reaction activity
                        // starts.
                        if(facebookInterstitialPrimary != null)
                            facebookInterstitialPrimary.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        // A click is counted twice: under AdManager.placement and under the lobby
                        // string for today's date.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        editor.apply();
                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                    }

                    @Override public void onInterstitialDisplayed(Ad ad) {}
                    @Override public void onInterstitialDismissed(Ad ad) {}
                    @Override public void onLoggingImpression(Ad ad) {}
                });

                // Asynchronous. onAdLoaded or onError fires later.
                facebookInterstitialPrimary.loadAd();
                // Facebook end ---------------------------------------------------------------------------
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unity Ads -------------------------------------------------------------------------------
                // key format: "<game id>#<placement id>"
                String parts[] = unitIdOrAppKey.split("#");
                unityGameId  = "";
                unityPlacement = "";
                // A key without exactly two parts leaves both ids empty and only shows the gear
                // toast. For example, "abc" gives one part, "a#b#c" gives three, and "abc#" also
                // gives one because split drops trailing empty strings.
                if(parts.length == 2) {
                    unityGameId  = parts[0];
                    unityPlacement = parts[1];

                    // When the placement is already ready, this call neither initializes nor shows
                    // anything.
                    if(UnityAds.isReady(unityPlacement) == false) {

                        // The last argument, the cultural flag, is passed as the test-mode switch
                        // of UnityAds.initialize.
                        UnityAds.initialize(
                            registeredActivity,
                            unityGameId,
                            new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId)
                                {
                                    // Ready events for other placements are ignored. The matching
                                    // placement is shown as soon as it becomes ready, without any
                                    // impression counting or countdown.
                                    if(placementId.equals(unityPlacement))
                                        UnityAds.show(registeredActivity, unityPlacement);
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
                                {
                                    System.out.println(message);
                                    if(prefs.getBoolean("cultural", false))
                                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }

                                @Override public void onUnityAdsStart(String placementId) {}
                                @Override public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
                                {
                                    // COMPLETED and ERROR each add one to the keeper counters for
                                    // AdManager.placement and for the lobby string. SKIPPED adds
                                    // nothing.
                                    if (finishState == UnityAds.FinishState.COMPLETED) {

                                        SharedPreferences.Editor editor = prefs.edit();
                                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        editor.apply();
                                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);

                                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                        // skipped ads are not counted
                                    } else if (finishState == UnityAds.FinishState.ERROR) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        editor.apply();
                                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);

                                    }
                                }
                            },
                            prefs.getBoolean("cultural", false));
                    }
                }
                else
                {
                    // Reached only for a malformed Unity key. Nothing is loaded.
                    if(prefs.getBoolean("cultural", false))
                        Toast.makeText(toastContext, prefs.getString("gear", defaultValue), Toast.LENGTH_LONG).show();
                }
                // Unity Ads end ---------------------------------------------------------------------------
            }
        }
        catch(Exception e)
        {
            // Any exception from building or loading the ad ends here. The method returns
            // normally.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------
    public static void preloadAd(
        String unitIdOrAppKey,
        Activity    activity,
        String        placement)
    {
        // Assigned before the try so that the catch block can read the cultural flag.
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        try
        {
            registeredActivity = activity;
            toastContext = activity;
            AdManager.pendingKey = pendingKey;
            // Only nextPlacement changes here. AdManager.placement keeps the value from the last
            // loadAd.
            AdManager.nextPlacement = placement;
            AdManager.currentPlacement = placement;
            // A nonzero count is one of the conditions isAdReady needs before it returns true.
            loadCount++;

            if (adNetwork.equals(adMobNetwork))
            {
                // AdMob --------------------------------------------------------------------------------
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(unitIdOrAppKey);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener()
                {
                    // Empty because readiness is polled through isLoaded in isAdReady, not pushed
                    // from here.
                    @Override public void onAdLoaded() {}
                    @Override public void onAdOpened() {}
                    @Override public void onAdClosed() {}

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Logged under the subsidy tag rather than printed as in loadAd.
                        Log.e("subsidy", errorCode + AdManager.errorSuffix);
                        if (prefs.getBoolean("cultural", false))
                            Toast.makeText(toastContext, errorCode + AdManager.errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Counted twice: under today's label for nextPlacement and under the one
                        // for the lobby string.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.nextPlacement;
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        editor.apply();
                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                    }
                });

                adMobInterstitial.loadAd(adRequest);
                // AdMob end -----------------------------------------------------------------------------
            }
            else if(adNetwork.equals(facebookNetwork))
            {
                // Facebook --------------------------------------------------------------------------------
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitIdOrAppKey);

                // The preloaded Facebook ad has no show in its onAdLoaded. isAdReady polls
                // isAdLoaded instead.
                facebookInterstitial.setAdListener(new InterstitialAdListener()
                {
                    @Override public void onAdLoaded(Ad ad) {}
                    @Override public void onInterstitialDisplayed(Ad ad) {}
                    @Override public void onInterstitialDismissed(Ad ad) {}
                    @Override public void onLoggingImpression(Ad ad) {}

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        Log.e("subsidy", adError.getErrorMessage() + AdManager.errorSuffix);
                        if (prefs.getBoolean("cultural", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                        // Uses nextPlacement, the placement of the last preloadAd, as the AdMob
                        // listener above does.
                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.nextPlacement;
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                        editor.apply();
                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                    }
                });

                facebookInterstitial.loadAd();
                // Facebook end ----------------------------------------------------------------------------
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unlike loadAd, a key without two parts is dropped here without a toast. The gear
                // toast in the final else belongs to an unrecognised adNetwork.
                String parts[] = unitIdOrAppKey.split("#");
                unityGameIdStatic  = "";
                unityPlacementStatic = "";
                if(parts.length == 2) {
                    unityGameIdStatic  = parts[0];
                    unityPlacementStatic = parts[1];

                    // Initializes only when the placement is not yet ready. Either way the ad
                    // waits for showLoadedAd to show unityPlacementStatic.
                    if(UnityAds.isReady(unityPlacementStatic) == false) {

                        UnityAds.initialize(
                            registeredActivity,
                            unityGameIdStatic,
                            new IUnityAdsListener() {

                                // Empty so that a preloaded Unity placement is never shown just
                                // because it became ready.
                                @Override public void onUnityAdsReady(String placementId) {}
                                @Override public void onUnityAdsStart(String placementId) {}
                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
                                {
                                    System.out.println(message);
                                    if(prefs.getBoolean("cultural", false))
                                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
                                {
                                    if(finishState == UnityAds.FinishState.COMPLETED) {

                                        SharedPreferences.Editor editor = prefs.edit();
                                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                                        // Completion is counted under AdManager.placement, the
                                        // last loadAd placement, not under nextPlacement.
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        editor.apply();
                                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                                    }
                                    else if (finishState == UnityAds.FinishState.SKIPPED)
                                    {
                                        // skipped ads are not counted
                                    }
                                    else if(finishState  == UnityAds.FinishState.ERROR)
                                    {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String dateLabel = (new Date(System.currentTimeMillis())).toString();

                                        // Errors are counted exactly like completions: under
                                        // AdManager.placement and under the lobby string.
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + AdManager.placement;
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        dateLabel = (new Date(System.currentTimeMillis())).toString();
                                        dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
                                        editor.putLong("keeper" + dateLabel, (1 + prefs.getLong("keeper" + dateLabel, 0)));
                                        editor.apply();
                                        prefs = registeredActivity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
                                    }
                                }
                            },
                            prefs.getBoolean("cultural", false));
                    }
                }
            }
            else
            {
                // Reached when adNetwork matches none of the three network names.
                if(prefs.getBoolean("cultural", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("harsh", Context.MODE_PRIVATE).getString("gear", defaultValue), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            // Printed and also logged under the subsidy tag, then toasted when the cultural flag
            // is true.
            System.out.println(e.getMessage());
            Log.e("subsidy", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static boolean isAdReady(Activity activity)
    {
        // false until loadAd or preloadAd has registered an activity, and false for a null
        // argument.
        if(registeredActivity == null)
            return false;
        else if(activity == null)
            return false;

        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // Local class names are compared, so a different activity class gets false, while another
        // instance of the registered class passes.
        if((registeredActivity.getLocalClassName()).equals(activity.getLocalClassName()) == false)
            return false;

        try
        {
            // No load or preload has happened since initPrefs first ran.
            if(loadCount == 0)
                return false;

            if(adNetwork.equals(adMobNetwork))
            {
                // AdMob ------------------------------------------------------
                if(adMobInterstitial == null)
                    return false;

                // Only the preloaded AdMob instance is checked. The loadAd instance is ignored.
                return
                        adMobInterstitial.isLoaded();
                // AdMob end --------------------------------------------------
            }
            else if(adNetwork.equals(facebookNetwork))
            {
                // Facebook ---------------------------------------------------
                if(facebookInterstitial == null)
                    return false;

                // Only the preloaded Facebook instance is checked.
                return
                        facebookInterstitial.isAdLoaded();
                // Facebook end -----------------------------------------------
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unity Ads --------------------------------------------------
                // Readiness is taken from the preloaded placement only.
                return
                        UnityAds.isReady(unityPlacementStatic);
                // Unity Ads end ----------------------------------------------
            }
            else
            {
                // An unrecognised adNetwork toasts the gear string when the cultural flag is set
                // and reports not ready.
                if(prefs.getBoolean("cultural", false))
                    Toast.makeText(activity, prefs.getString("gear", defaultValue), Toast.LENGTH_LONG).show();

                return false;
            }
        }
        catch(Exception e)
        {
            // Any exception, such as a null adNetwork, is logged and treated as not ready.
            Log.e("subsidy", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static void showInterstitial(Activity activity, long countdownMillis, String key)
    {
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // Cleared before the try so that showLoadedAd, whether called here or later from
        // onActivityResult, uses the preloaded instances even if showPrimaryInterstitial set the
        // flag earlier.
        usePrimary = false;
        try
        {
            currentActivity = activity;
            appContext  = activity.getApplicationContext();

            // A null registeredActivity throws NullPointerException, which the catch handles. A
            // different activity class shows the fauna toast and returns before anything is
            // counted.
            if((registeredActivity.getLocalClassName()).equals(currentActivity.getLocalClassName()) == false)
            {
                if(prefs.getBoolean("cultural", false))
                    Toast.makeText(appContext, prefs.getString("fauna", defaultValue), Toast.LENGTH_LONG).show();

                return;
            }

            lastAdKey = key;

            // The impression is counted before any ad is shown or any countdown starts. It is
            // stored under today's label for the key and again under the lobby string;
            // getDailyImpressions reads the first of these.
            SharedPreferences.Editor editor = prefs.edit();
            String dateLabel = (new Date(System.currentTimeMillis())).toString();

            dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + key;
            editor.putLong("raheem" + dateLabel, (1 + prefs.getLong("raheem" + dateLabel, 0)));
            dateLabel = (new Date(System.currentTimeMillis())).toString();
            dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
            editor.putLong("raheem" + dateLabel, (1 + prefs.getLong("raheem" + dateLabel, 0)));
            editor.apply();
            prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);

            // --------------------------------------------------------------------------------
            if(countdownMillis != 0)
            {
                // open the prompt activity first; the ad is shown from its result
                Intent intent = new Intent(appContext, reaction.class);
                // countdownMillis travels as the wishlist extra, along with the keynote
                // preference. The ad appears only if the activity's onActivityResult passes the
                // result to AdManager.onActivityResult, which matches requestCode and RESULT_OK.
                intent.putExtra("wishlist", countdownMillis);
                intent.putExtra("keynote", prefs.getString("keynote", defaultValue));
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                // A zero countdown shows the preloaded ad at once.
                showLoadedAd();
            }
        }
        catch(Exception e)
        {
            // Logged with the suffix, and toasted through the application context when the
            // cultural flag is set.
            Log.e("subsidy", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static void showPrimaryInterstitial(Activity activity, long countdownMillis, String key)
    {
        prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);
        // Setting usePrimary before anything else tells showLoadedAd to use the primary instances
        // and unityPlacement.
        usePrimary = true;
        try
        {
            // Unlike showInterstitial, there is no activity class check here. The intent and
            // startActivityForResult below use toastContext and registeredActivity from loadAd,
            // not the activity argument.
            lastAdKey = key;
            SharedPreferences.Editor editor = prefs.edit();
            String dateLabel = (new Date(System.currentTimeMillis())).toString();

            // Counted the same way as in showInterstitial, under the key and under the lobby
            // string.
            dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + key;
            editor.putLong("raheem" + dateLabel, (1 + prefs.getLong("raheem" + dateLabel, 0)));
            dateLabel = (new Date(System.currentTimeMillis())).toString();
            dateLabel = (dateLabel.replace(dashSeparator, defaultValue)) + prefs.getString("lobby", defaultValue);
            editor.putLong("raheem" + dateLabel, (1 + prefs.getLong("raheem" + dateLabel, 0)));
            editor.apply();
            prefs = activity.getSharedPreferences("harsh", Context.MODE_PRIVATE);

            // --------------------------------------------------------------------------------
            if(countdownMillis != 0)
            {
                // puffy takes the potent value before the reaction activity starts. showLoadedAd
                // later overwrites puffy with the curtains value just before the ad is shown.
                prefs.edit().putString("puffy", prefs.getString("potent", defaultValue)).apply();

                Intent intent = new Intent(toastContext, reaction.class);
                intent.putExtra("wishlist", countdownMillis);
                intent.putExtra("keynote", prefs.getString("keynote", defaultValue));
                registeredActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                // A zero countdown shows the primary ad at once.
                showLoadedAd();
            }
        }
        catch(Exception e)
        {
            // Unlike the other catch blocks, this one only toasts and neither prints nor logs.
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    public static void destroyAds(Activity activity) // ----------------------------------------------------------
    {
        try
        {
            // Before setAdNetwork has run, adNetwork is null and nothing is released.
            if(adNetwork != null)
            {
                if(adNetwork.equals(adMobNetwork))
                {
                    // Dropping the AdMob references makes isAdReady return false for AdMob and
                    // makes showLoadedAd skip the show, until preloadAd or loadAd runs again.
                    if(adMobInterstitial != null)
                        adMobInterstitial = null;

                    if(adMobInterstitialPrimary != null)
                        adMobInterstitialPrimary = null;
                }
                else if(adNetwork.equals(facebookNetwork))
                {
                    // destroy() is called on each Facebook instance that exists.
                    if(facebookInterstitial != null)
                        facebookInterstitial.destroy();

                    if(facebookInterstitialPrimary != null)
                        facebookInterstitialPrimary.destroy();
                }
                else if(adNetwork.equals(unityNetwork))
                {
                    // nothing to release for Unity Ads
                }
                else if(prefs.getBoolean("cultural", false))
                    Toast.makeText(activity, prefs.getString("gear", defaultValue), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            // Logged without the suffix.
            Log.e("subsidy", e.getMessage());
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    static void onActivityResult(int code, int resultCode, Intent intent)
    {
        // shows the pending ad once the prompt activity returns RESULT_OK
        if (code == requestCode && resultCode == Activity.RESULT_OK)
            showLoadedAd();
    }

    // ------------------------------------------------------------------------------------------------------------------
    static void showLoadedAd()
    {
        // Relies on prefs, adNetwork and usePrimary as left by earlier calls; usePrimary picks
        // between the loadAd and preloadAd sets of ads.
        try
        {
            // Read once, then copied into puffy just before each show call on every branch.
            String curtains = prefs.getString("curtains", defaultValue);
            if(adNetwork.equals(adMobNetwork))
            {
                // AdMob ----------------------------------------------------
                if(usePrimary == true)
                {
                    // A null instance, for example after destroyAds for AdMob, skips the show
                    // without any message.
                    if(adMobInterstitialPrimary != null) {
                        prefs.edit().putString("puffy", curtains).apply();

                        adMobInterstitialPrimary.show();
                    }
                }
                else
                {
                    if(adMobInterstitial != null) {
                        prefs.edit().putString("puffy", curtains).apply();

                        adMobInterstitial.show();
                    }
                }
                // AdMob end ------------------------------------------------
            }
            else if(adNetwork.equals(facebookNetwork))
            {
                // Facebook -------------------------------------------------
                if(usePrimary == true)
                {
                    // Picks the loadAd Facebook instance, which its own onAdLoaded may already
                    // have shown.
                    if(facebookInterstitialPrimary != null) {
                        prefs.edit().putString("puffy", curtains).apply();

                        facebookInterstitialPrimary.show();
                    }
                }
                else
                {
                    if(facebookInterstitial != null) {
                        prefs.edit().putString("puffy", curtains).apply();

                        facebookInterstitial.show();
                    }
                }
                // Facebook end ---------------------------------------------
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unity Ads --------------------------------------------------
                if(usePrimary == true)
                {
                    // Unity shows are requested without checking readiness. The placement is
                    // unityPlacement after showPrimaryInterstitial and unityPlacementStatic after
                    // showInterstitial.
                    prefs.edit().putString("puffy", curtains).apply();

                    UnityAds.show(
                        registeredActivity,
                        unityPlacement);

                }
                else
                {
                    prefs.edit().putString("puffy", curtains).apply();

                    UnityAds.show(
                        registeredActivity,
                        unityPlacementStatic);
                }
                // Unity Ads end ----------------------------------------------
            }
            else
            {
                // An unrecognised adNetwork shows nothing; the gear string is toasted only when
                // the cultural flag is set.
                if(prefs.getBoolean("cultural", false))
                    Toast.makeText(toastContext, prefs.getString("gear", defaultValue), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            // Logged under the subsidy tag without the suffix.
            Log.e("subsidy", e.getMessage());
            if(prefs.getBoolean("cultural", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
// ======================================================================================================================
