/*
 * Stand-in for Unity Ads (an ad service, not served here; no network). The game serves the
 * placement that was last asked about with isReady: initialize makes it ready and says so to the
 * listener on the main thread, after the caller's own code, as the service does once it has loaded.
 * Showing a ready placement starts and completes it and uses it up; showing any other finishes with
 * ERROR.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> ready = new HashSet<>();
    private static String asked = "";
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked = placementId;
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        String placementId = asked;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            listener.onUnityAdsFinish(placementId, FinishState.ERROR);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
