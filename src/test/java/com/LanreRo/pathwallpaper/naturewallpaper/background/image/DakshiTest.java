/*
 * Runs the main screen, dakshi, and its config sync under Robolectric. The helpers select a
 * gallery item and read pixels of the large image, so each item is told apart by its colour. The
 * set, save and share tests then check the system wallpaper, the byte-exact download with its
 * media-store row, and the cached PNG behind a content URI, each followed by canon where one
 * opens. The last tests put a record in the database, start the app online or offline, and read
 * back the stamp under "gandhik", the flag under "cultural" and the config under "patience".
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class DakshiTest extends AppCase {
    /**
     * These are the pixel colours the tests expect from items 0 and 1.
     */
    static final int FOREST = 0xff2e7d32, LAKE = 0xff1565c0;

    static int shown(dakshi activity) {
        // The large image is the bitmap inside the image view, and its centre pixel identifies the
        // item.
        Bitmap large = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.micron)).getDrawable()).getBitmap();
        return large.getPixel(large.getWidth() / 2, large.getHeight() / 2);
    }

    static dakshi select(dakshi activity, int item) {
        ((Gallery) activity.findViewById(R.id.worms)).setSelection(item);
        // Idling runs the work the selection posted, so the large image shows the new item before
        // it is read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the stream it was given, which includes the file stream in the
        // save test.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void startLoadsSettingsFillsTheGalleryAndShowsTheFirstWallpaper() {
        dakshi activity = start();
        // The stored default stamp is 100. The later tests compare downloaded stamps with it.
        assertEquals("100", setting("hemamdar"));
        assertEquals(3, ((Gallery) activity.findViewById(R.id.worms)).getAdapter().getCount());
        assertEquals(FOREST, shown(activity));
    }

    @Test
    public void selectingAnotherItemShowsItsImage() {
        assertEquals(LAKE, shown(select(start(), 1)));
    }

    @Test
    public void setSetsTheSelectedImageAndOpensCanon() {
        for (int item : new int[] {0, 1}) {
            dakshi activity = select(start(), item);
            click(activity, R.id.width);
            // The shadow keeps the system wallpaper bitmap, and its pixel at (1, 1) must match the
            // selected item.
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(item == 0 ? FOREST : LAKE, wallpaper.getPixel(1, 1));
            canon screen = follow(activity, canon.class);
            assertEquals(setting("timely"), ((TextView) screen.findViewById(R.id.smooth)).getText().toString());
        }
    }

    @Test
    public void saveAsksForStorageOnceAndCopiesTheImageIntoDownloads() throws Exception {
        // Only the first run, item 0, is asked for storage. The grant is made on the application,
        // so it holds for the later starts in this test, and item 2 saves twice without asking.
        for (int item : new int[] {0, 2, 2}) {
            dakshi activity = select(start(), item);
            click(activity, R.id.equation);
            if (item == 0) {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                // The one intent queued before the permission result is dropped, so follow below
                // gets canon's intent.
                shadowOf(activity).getNextStartedActivity();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // The result is delivered by hand, with a grant for each of three requested
                // entries.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            }
            String name = activity.getResources().getStringArray(R.array.tuned)[item];
            String fileName = setting("stamping") + setting("michele") + name + setting("rebounds") + setting("pharmacist");
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            // The raw resource is looked up by the item's name, with the type held by
            // setting("soar"). The saved file must match it byte for byte.
            int id = activity.getResources().getIdentifier(name, setting("soar"), activity.getPackageName());
            assertArrayEquals(bytes(activity.getResources().openRawResource(id)), bytes(new FileInputStream(saved)));
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
            // The newest insert must target the external images URI, with DATA set to the saved
            // file's path.
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
            assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            canon screen = follow(activity, canon.class);
            // canon's text is setting("ramsey") followed by the saved file name.
            assertEquals(setting("ramsey") + fileName, ((TextView) screen.findViewById(R.id.smooth)).getText().toString());
        }
    }

    @Test
    public void aDeniedStorageRequestSavesNothing() {
        dakshi activity = start();
        click(activity, R.id.equation);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After a denial no canon starts, nothing is inserted, and the downloads folder is absent
        // or empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        String[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(downloads == null || downloads.length == 0);
    }

    @Test
    public void shareWritesAPngIntoTheCacheAndOffersItsContentUri() throws Exception {
        // The permission is granted up front, so share runs without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int item : new int[] {0, 1}) {
            dakshi activity = select(start(), item);
            click(activity, R.id.assurance);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(setting("drew"), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // The content URI's authority equals the package name.
            assertEquals(activity.getPackageName(), uri.getAuthority());
            // The path is fixed, so both items write the same file. Item 1's pixel therefore shows
            // that the file is rewritten.
            File png = new File(new File(activity.getCacheDir(), setting("quantum")), setting("pers") + setting("rebounds") + setting("behalf"));
            Bitmap written = BitmapFactory.decodeFile(png.getPath());
            assertEquals(item == 0 ? FOREST : LAKE, written.getPixel(1, 1));
        }
    }

    @Test
    public void anEmptyRecordGetsTheDefaultsUploaded() {
        RemoteConfig defaults = defaults();
        // The record is emptied before an online start, which then uploads the defaults.
        record().setValue(null);
        start();
        final ConfigRecord[] uploaded = new ConfigRecord[1];
        // A single read of the record is queued, and idling the looper delivers the callback.
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                uploaded[0] = snapshot.getValue(ConfigRecord.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        // The uploaded stamp equals the default stamp, 100. Comparing the Gson JSON checks every
        // config field at once.
        assertEquals(Long.parseLong(setting("hemamdar")), uploaded[0].elliott);
        assertEquals(new Gson().toJson(defaults), new Gson().toJson(uploaded[0].pralay));
    }

    @Test
    public void aRecordWithAnotherStampIsDownloadedAndAppliedButStamp999KeepsTheCache() {
        RemoteConfig config = defaults();
        config.argument = setting("ripper");
        // Stamp 200 differs from the cache, so the start downloads it. Afterwards "gandhik" holds
        // 200, the stored config has the new argument, and "cultural" is true.
        publish(200, config);
        start();
        assertEquals(200, prefs().getLong("gandhik", 0));
        assertEquals(setting("ripper"), new Gson().fromJson(setting("patience"), RemoteConfig.class).argument);
        assertTrue(prefs().getBoolean("cultural", false));

        // A record stamped 999, even with an empty config, leaves the cached stamp and flag as
        // they were.
        publish(999, new RemoteConfig());
        start();
        assertEquals(200, prefs().getLong("gandhik", 0));
        assertTrue(prefs().getBoolean("cultural", false));
    }

    @Test
    public void offlineTheCacheIsAppliedOnlyWhenItIsAtLeastTheDefault() {
        RemoteConfig config = defaults();
        config.argument = setting("ripper");
        // For each stamp, the online start stores it and the offline start applies the cache only
        // if the stamp is at least 100. So 200 gives true and 50 gives false, and 50 is downloaded
        // because it differs from the cached 200.
        for (long stamp : new long[] {200, 50}) {
            publish(stamp, config);
            start();
            startOffline();
            assertEquals(stamp, prefs().getLong("gandhik", 0));
            assertEquals(stamp >= Long.parseLong(setting("hemamdar")), prefs().getBoolean("cultural", false));
        }
    }
}
