package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Runs the app as its user does: from dakshi's start, through the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void decodeAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Closes every screen and empties the database record, which outlives a test. */
    @After
    public void closeAll() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (prefs().contains("pegasus")) {
            record().setValue(null);
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("harsh", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return prefs().getString(key, null);
    }

    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(setting("pegasus") + setting("priority"));
    }

    <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    dakshi start() {
        return launch(dakshi.class, null);
    }

    dakshi startOffline() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        dakshi activity = start();
        shadowOf(network).setActiveNetworkInfo(online);
        return activity;
    }

    /** Starts the app offline, so that its settings are loaded, and gives its default config. */
    RemoteConfig defaults() {
        startOffline();
        return new Gson().fromJson(setting("patience"), RemoteConfig.class);
    }

    /** Publishes a config record, as its owner does between two starts of the app. */
    static void publish(long stamp, RemoteConfig config) {
        ConfigRecord value = new ConfigRecord();
        value.elliott = stamp;
        value.pralay = config;
        record().setValue(value);
    }

    /** Opens the screen that the last one started, as Android does. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Leaves the screen for another app and comes back to it. */
    void leaveAndReturn(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
