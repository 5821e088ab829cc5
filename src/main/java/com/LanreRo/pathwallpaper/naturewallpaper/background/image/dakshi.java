/*
 * Shows a scrolling gallery of bundled images with a large preview of the selected one, and lets
 * the user set it as wallpaper, save it to the Downloads folder or share it through a content URI.
 * On creation it decodes a raw resource into string settings in the "harsh" preferences and seeds
 * per-placement random values and counters. It then checks a config cached locally as JSON plus a
 * numeric stamp against a stamp in Firebase Realtime Database, and keeps or re-downloads the
 * config before applyConfig reads it. applyConfig, the gallery adapter and onResume use that
 * config with AdManager to decide when interstitials are loaded or shown. Saving and setting a
 * wallpaper bump counters and then open the canon activity.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class dakshi extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    String curtainsValue;
    String sartajValue;
    String multipleValue;
    String numberDefault;
    String savedImageName;
    String recordPathPrefix;
    int permissionRequestCode;
    /**
     * While true, selecting a gallery item does not start a preview decode; no shown code sets it,
     * so it stays false.
     */
    boolean canberra;
    /**
     * Gallery thumbnail resource ids, index-aligned with imageIds by gallery position.
     */
    private ArrayList<Integer> thumbnailIds;
    int randomRange;
    /**
     * Number of onResume calls since onCreate, which onResume uses to skip the first resume.
     */
    long resumeCount;
    ConfigRecord downloadedRecord;
    String potentValue;
    String alexandriaValue;
    String bukkaPlacement;
    String ended;
    String equalsValue;
    /**
     * Set true by either database callback in onCreate, whether the read succeeded or was
     * cancelled.
     */
    boolean databaseAnswered;
    String shareTitle;
    String latelyValue;
    String pharmacistValue;
    String mimeTypeColumn;
    String behalfValue;
    /**
     * The one preview decode in flight, if any; replaced on each selection and cleared when its
     * result is shown.
     */
    private BitmapLoadTask loadTask;
    private ImageView largeImage;
    String galleryPlacement;
    String empty;
    String persValue;
    /**
     * The bitmap in the large preview, recycled when a newer decode replaces it.
     */
    private Bitmap largeBitmap;
    /**
     * Stamp of the built-in default config, parsed from the "hemamdar" setting; a cached stamp
     * below it is not applied offline.
     */
    long defaultStamp;
    RemoteConfig mLocalConfig;
    SharedPreferences.Editor editor;
    String singerValue;
    String homePackage;
    /**
     * Boxed so that a missing "elliott" node can be told apart from a real value.
     */
    Long remoteStamp;
    long marvelousValue;
    String debugArgument;
    /**
     * Number of gallery ads triggered from getView, which decides whether the protect or the
     * encounter threshold applies.
     */
    long galleryAdCount;
    String awardsPlacement;
    String canonFirstPlacement;
    /**
     * Drawn once per onCreate in 1..randomRange and reused by each applyConfig call in this
     * activity.
     */
    long randomDraw;
    ConfigRecord patanjali;
    DatabaseReference stampReference;
    private Gallery gallery;
    FirebaseDatabase database;
    String shareFolder;
    String expectedBibtex;
    /**
     * Which button requested storage permission: 1 for save, 2 for share.
     */
    int pendingAction;
    String deservedValue;
    SharedPreferences prefs;
    String dischargePlacement;
    String canonSecondPlacement;
    RemoteConfig config;
    String startPlacement;
    String defaultArgument;
    String pathSeparator;
    /**
     * Full-size image resource ids, used for the preview, wallpaper, save and share by gallery
     * position.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Stamp of the cached config, 0 when none is stored yet.
     */
    Long localStamp;
    String resourceType;
    String practicingPlacement;
    String reboundsValue;
    boolean telescope;
    String micheleValue;
    ConfigRecord cachedRecord;
    RemoteConfig defaultConfig;
    String timeColumn;
    /**
     * Counts getView calls since the last gallery ad; reset by showGallery and after each ad
     * trigger.
     */
    int viewCount=0;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        galleryAdCount = 0;
        // All state for this activity lives in the private "harsh" preferences; loadSettings,
        // called next, must fill them before any of the reads below.
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        editor = prefs.edit();

        //Decoding the strings
        loadSettings();

        //Basic Settings
        empty = "";
        // Every key read here comes from loadSettings; a key it did not write falls back to empty.
        numberDefault = prefs.getString("elephants", empty);
        deservedValue = prefs.getString("deserved", empty);
        latelyValue = prefs.getString("lately", empty);
        practicingPlacement = prefs.getString("practicing", empty);
        bukkaPlacement = prefs.getString("bukka", empty);
        alexandriaValue = prefs.getString("alexandria", empty);
        startPlacement = prefs.getString("nightclub", empty);
        galleryPlacement = prefs.getString("pals", empty);
        homePackage = prefs.getString("loosely", empty);
        canonFirstPlacement = prefs.getString("grouped", empty);
        canonSecondPlacement = prefs.getString("luton", empty);
        equalsValue = prefs.getString("equals", empty);
        awardsPlacement = prefs.getString("jalal", empty);
        dischargePlacement = prefs.getString("discharge", empty);
        recordPathPrefix = prefs.getString("pegasus", empty);
        curtainsValue = prefs.getString("curtains", empty);
        potentValue = prefs.getString("potent", empty);
        debugArgument = prefs.getString("ripper", empty);
        defaultArgument = prefs.getString("tion", empty);
        singerValue = prefs.getString("singer", empty);
        persValue = prefs.getString("pers", empty);
        shareFolder = prefs.getString("quantum", empty);
        reboundsValue = prefs.getString("rebounds", empty);
        micheleValue = prefs.getString("michele", empty);
        sartajValue = prefs.getString("sartaj", empty);
        pathSeparator = prefs.getString("oliver", empty);
        behalfValue = prefs.getString("behalf", empty);
        pharmacistValue = prefs.getString("pharmacist", empty);
        multipleValue = prefs.getString("multiple", empty);
        timeColumn = prefs.getString("ritvik", empty);
        mimeTypeColumn = prefs.getString("rushed", empty);
        expectedBibtex = prefs.getString("unsigned", empty);
        resourceType = prefs.getString("soar", empty);
        shareTitle = prefs.getString("drew", empty);
        //Firebase Settings
        defaultStamp = Long.parseLong(prefs.getString("hemamdar", numberDefault));
        // parseLong throws NumberFormatException, aborting onCreate, when both the key and the
        // "elephants" fallback are empty or not numeric.
        marvelousValue = Long.parseLong(prefs.getString("marvelous", numberDefault));
        // randomRange reuses the "hemamdar" value that also gives defaultStamp, and nextInt below
        // throws unless it is positive.
        randomRange = Integer.parseInt(prefs.getString("hemamdar", numberDefault));

        //-----------------------------------------------
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount=0;
        // Runs before applyConfig or the gallery make any other AdManager call in this activity.
        AdManager.initPrefs(this);
//-----------------------------------------------


        randomDraw = new Random().nextInt(randomRange) + 1;
        editor = prefs.edit();
        // "puffy" holds alexandriaValue for onResume to compare against.
        editor.putString("puffy", alexandriaValue);
        // "content" is a lifetime launch counter, while "paragraphs", "alexander" and "headings"
        // restart at 0 on each launch; the canon openers increment the first two.
        editor.putLong("content", prefs.getLong("content", 0) + 1);
        editor.putLong("paragraphs", 0);
        editor.putLong("alexander", 0);
        editor.putLong("headings", 0);
        int randomValue;
        //-------------------
        randomValue = new Random().nextInt(randomRange) + 1;
        // Each placement gets its own random value in 1..randomRange under "examiners" plus its
        // name; if two placement names are equal, the later write wins.
        editor.putLong("examiners" + practicingPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + bukkaPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + startPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + galleryPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + canonFirstPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + canonSecondPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + awardsPlacement, randomValue);
        randomValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("examiners" + dischargePlacement, randomValue);
        // "debugging" starts true on each launch, and applyConfig may clear it. "cultural" starts
        // false and is set only when the stored config matches debugArgument. It controls whether
        // error toasts are shown.
        editor.putBoolean("debugging", true);
        editor.putBoolean("cultural", false);
        editor.putString("keynote", prefs.getString("baht", empty));
        // apply updates the in-memory preferences at once, so the reads that follow see these
        // values even before they reach disk.
        editor.apply();
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);


        // The gallery is built before the config check finishes, so getView may run while only the
        // cached or default config is available.
        showGallery();

        Gson gson = new Gson();
        // "patience" holds the RemoteConfig as JSON and "gandhik" holds its stamp; they are always
        // written together.
        String json = prefs.getString("patience", empty);

        cachedRecord = new ConfigRecord();
        localStamp = 0L;
        // With no stored config, localStamp stays 0 and storeDefaultConfig writes the defaults,
        // stamped with defaultStamp.
        if (!json.equals(empty)) {
            cachedRecord.pralay = gson.fromJson(json, RemoteConfig.class);
            // A stored JSON with a stamp of 0 is treated as having no stamp and is replaced by the
            // defaults below.
            localStamp = prefs.getLong("gandhik", 0);
            cachedRecord.elliott = localStamp;
        }
        // On first launch the JSON is empty, localStamp stays 0, the defaults are stored and
        // localStamp becomes defaultStamp, so each "localStamp >= defaultStamp" check below
        // passes.
        if (localStamp == 0) {
            storeDefaultConfig();
            localStamp = defaultStamp;
        }



        // Offline, the cached config is applied only when its stamp is at least defaultStamp;
        // otherwise no ads are set up this launch.
        if(isOnline()){
            try {
                if (isPlayServicesAvailable(dakshi.this)) {
                    remoteStamp = null;
                    database = FirebaseDatabase.getInstance();
                    stampReference = database.getReference(recordPathPrefix + prefs.getString("priority", empty)).child("elliott");
                    databaseAnswered = false;

                    // Only the "elliott" stamp child is read first, so the whole record is fetched
                    // only when the stamps differ.
                    database.getReference(recordPathPrefix + prefs.getString("priority", empty))
                            .child("elliott").addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnaphot) {
                            databaseAnswered = true;
                            // getValue yields null when the node does not exist yet, for example
                            // on a fresh database path.
                            remoteStamp = dataSnaphot.getValue(Long.class);
                            if (remoteStamp == null) {
                                // A missing stamp seeds the database with the defaults, and
                                // remoteStamp then acts as defaultStamp; with a local stamp equal
                                // to defaultStamp the comparison below takes the applyConfig path
                                // with no download.
                                uploadDefaultConfig();
                                remoteStamp = defaultStamp;
                            }
                            // The remote stamp decides the path. If it equals the local one, the
                            // cached config is used. If it is the value 999 and the local stamp is
                            // at least defaultStamp, the cache is also kept. Any other value
                            // downloads the full config in downloadConfig. Long.equals is used
                            // because remoteStamp is boxed.
                            if (remoteStamp.equals(localStamp))
                                applyConfig();
                            else if (remoteStamp == 999 && localStamp >= defaultStamp) {
                                applyConfig();
                            } else {
                                downloadConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            databaseAnswered = true;
                            // "cultural" is reset to false earlier in onCreate and only
                            // applyConfig sets it, so this toast depends on applyConfig having
                            // already run.
                            if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                                Toast.makeText(dakshi.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            // On a failed read the cache is still used when its stamp is at least
                            // defaultStamp.
                            if (localStamp >= defaultStamp)
                                applyConfig();
                        }
                    });
                } else {
                    // Without Play Services the database is not contacted at all.
                    if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                        Toast.makeText(dakshi.this, "nerd", Toast.LENGTH_LONG).show();
                    if (localStamp >= defaultStamp)
                        applyConfig();
                }
            } catch (Exception e) {
                // Only exceptions thrown while setting up the read are caught here; the callbacks
                // run later, outside this try.
                if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                    Toast.makeText(dakshi.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (localStamp >= defaultStamp)
                    applyConfig();
            }
        }else if(localStamp >= defaultStamp)
            applyConfig();

    }


    /**
     * The answer arrives in onRequestPermissionsResult, which acts on pendingAction.
     */
    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);

    }

    /**
     * Builds the default config from preferences and writes it to the database under
     * recordPathPrefix plus the "priority" key. Any missing numeric key makes parseLong throw.
     */
    private void uploadDefaultConfig() {

        //-----------------------------------------------------------------------------------------------------------------
        defaultConfig = new RemoteConfig();
        defaultConfig.satisfies = Long.parseLong(prefs.getString("jaichand", empty));
        // The defaults always start with exposure 0.
        defaultConfig.exposure = 0;
        defaultConfig.protect = Long.parseLong(prefs.getString("flare", empty));
        defaultConfig.encounter = Long.parseLong(prefs.getString("projects", empty));
        defaultConfig.rotation = Long.parseLong(prefs.getString("genus", empty));
        defaultConfig.bibtex = prefs.getString("shirt", empty);
        defaultConfig.finish = prefs.getString("landmarks", empty);
        defaultConfig.bishr = prefs.getString("gangol", empty);

        // The defaults carry defaultArgument, which applyConfig compares with debugArgument to
        // choose between the debug path and ad setup.
        defaultConfig.argument = defaultArgument;

        defaultConfig.breaking11 = empty;
        defaultConfig.breaking12 = empty;
        defaultConfig.breaking21 = empty;
        defaultConfig.breaking22 = empty;
        defaultConfig.breaking31 = empty;
        defaultConfig.breaking32 = empty;
        defaultConfig.breaking41 = empty;
        defaultConfig.breaking42 = empty;

        //-----------------------------------------------------------------------------------------------------------------
        // Upload the default configuration to the database
        ConfigRecord record = new ConfigRecord();
        // The record's stamp goes to the same "elliott" child that onCreate reads, so later
        // launches see defaultStamp there.
        record.elliott = defaultStamp;
        record.pralay = defaultConfig;
        // setValue replaces the whole node at this path, including any existing config.
        database.getReference(recordPathPrefix + prefs.getString("priority", empty)).setValue(record);
    }


    /**
     * Builds the same defaults as uploadDefaultConfig, but stores them locally as JSON in
     * "patience" with stamp defaultStamp in "gandhik".
     */
    private void storeDefaultConfig() {

        //-----------------------------------------------------------------------------------------------------------------
        defaultConfig = new RemoteConfig();
        defaultConfig.satisfies = Long.parseLong(prefs.getString("jaichand", empty));
        defaultConfig.exposure = 0;
        defaultConfig.protect = Long.parseLong(prefs.getString("flare", empty));
        defaultConfig.encounter = Long.parseLong(prefs.getString("projects", empty));
        defaultConfig.rotation = Long.parseLong(prefs.getString("genus", empty));
        defaultConfig.bibtex = prefs.getString("shirt", empty);
        defaultConfig.finish = prefs.getString("landmarks", empty);
        defaultConfig.bishr = prefs.getString("gangol", empty);

        defaultConfig.argument = defaultArgument;

        defaultConfig.breaking11 = empty;
        defaultConfig.breaking12 = empty;
        defaultConfig.breaking21 = empty;
        defaultConfig.breaking22 = empty;
        defaultConfig.breaking31 = empty;
        defaultConfig.breaking32 = empty;
        defaultConfig.breaking41 = empty;
        defaultConfig.breaking42 = empty;
        //-----------------------------------------------------------------------------------------------------------------
        // Store the default configuration locally
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(defaultConfig);
        // Writing defaultStamp here makes the next launch read a non-zero localStamp instead of
        // rebuilding the defaults.
        editor.putLong("gandhik", defaultStamp);
        editor.putString("patience", json1);
        editor.apply();
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
    }


    /**
     * Fetches the whole remote record and replaces the local copy of the config and its stamp. A
     * null record leaves the cache unchanged and skips applyConfig.
     */
    private void downloadConfig() {
        // Reads the whole record at the same path as the stamp check; the ConfigRecord fields
        // elliott and pralay map to its children.
        database.getReference(recordPathPrefix + prefs.getString("priority", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                downloadedRecord = null;
                downloadedRecord = dataSnapshot.getValue(ConfigRecord.class);
                if (downloadedRecord != null) {
                    editor = prefs.edit();
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(downloadedRecord.pralay);
                    editor.putString("patience", json1);
                    // Storing the remote stamp makes the next launch compare equal in onCreate and
                    // skip this download. For example, remote 7 and local 5 lead here, and then
                    // "gandhik" holds 7.
                    editor.putLong("gandhik", downloadedRecord.elliott);
                    editor.apply();
                    prefs = getSharedPreferences("harsh", MODE_PRIVATE);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This toast does not depend on "cultural", and no config is applied after a
                // cancelled download.
                Toast.makeText(dakshi.this, "largely", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Applies the cached config. Requires "patience" to hold valid JSON, otherwise config is null
     * and the field access throws.
     */
    private void applyConfig() {

        prefs.getString("patience", empty);
        config = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);

        // randomDraw is random in 1..randomRange, so "satisfies" works like a threshold out of
        // randomRange. For example, with randomRange 100 and satisfies 30, about 70% of launches
        // clear "debugging".
        if (randomDraw > config.satisfies) {
            editor.putBoolean("debugging", false);
            editor.apply();
            prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        }

        // config.argument must be non-null. A match only sets "cultural", and no ads are loaded
        // for either placement.
        if (config.argument.equals(debugArgument)) {
            editor.putBoolean("cultural", true);
            editor.apply();
            prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        } else {
            // Null rule strings, as a stored JSON may leave them, become empty before AdRule reads
            // them.
            if (config.breaking21 == null)
                config.breaking21 = "";
            // breaking21 holds the rule for startPlacement and breaking22 the rule for
            // galleryPlacement.
            AdRule rule = new AdRule(config.breaking21);

            // All five checks must pass: today's impressions and clicks below the rule's limits,
            // "dreamy" below 1, "debugging" still true after the draw above, and the interstitial
            // schedule allowing it.
            if (AdManager.getDailyImpressions(this, startPlacement) < rule.maxImpressions &&
                    AdManager.getDailyClicks(this, startPlacement) < rule.maxClicks
                    && prefs.getLong("dreamy", 0) < 1
                    && prefs.getBoolean("debugging", false) &&
                    AdManager.shouldShowInterstitial(this, startPlacement, rule.minLoadCount, rule.loadInterval, rule.dailyCap)) {
                AdManager.setAdNetwork(rule.network);
                // The start ad is loaded here with the rule's countdown; the gallery ad below is
                // only preloaded, and showGalleryAd displays it later.
                AdManager.loadAd(rule.unitId, this, rule.countdownMillis, startPlacement);
            }

            if (config.breaking22 == null)
                config.breaking22 = "";

            rule = new AdRule(config.breaking22);

            //----------------------------------------------------------------------------------
            if (AdManager.getDailyImpressions(this, galleryPlacement) < rule.maxImpressions &&
                    AdManager.getDailyClicks(this, galleryPlacement) < rule.maxClicks
                    && prefs.getLong("dreamy", 0) < 1
                    && prefs.getBoolean("debugging", false)) {
                // Unlike the start placement, this preload does not ask shouldShowInterstitial;
                // that check happens in showGalleryAd at display time.
                AdManager.setAdNetwork(rule.network);
                AdManager.preloadAd(rule.unitId, this, galleryPlacement);
            }

        }
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts; states such as an update being required are treated as unavailable.
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the raw resource as hex text, XOR-decodes it, and writes each line that holds two
     * quoted strings into the preferences as a key and value pair. It always returns an empty
     * string, which onCreate ignores.
     */
    private String loadSettings() {
        BufferedReader reader = null;
        try {
            String decryptedString;
            InputStream stream = getResources().openRawResource(R.raw.michael);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized from available() and filled with a single read.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The decode key is the hex text produced by xorEncode from the two literals, so it is
            // itself a string of hex digits.
            decryptedString = xorDecode(new String(buffer),
                    xorEncode("com.LanreRo.pathwallpaper.naturewallpaper.background.imagegoogle",
                            "egami.dnuorgkcab.repapllawerutan.repapllawhtap.repapllaWdaoR.moc"));
            editor = prefs.edit();
            String[] individualValues = decryptedString.split("\n");
            for (int i = 0; i < individualValues.length; i++) {
                // Splitting on double quotes puts the first quoted string at index 1 and the
                // second at index 3. For example, a line of the form "k" "v" splits into empty, k,
                // a space, v, so k is stored as v; lines with fewer than four pieces are skipped.
                String[] a = individualValues[i].split("\"");
                if (a.length > 3) {
                    String param = a[1];
                    String value = a[3];
                    editor.putString(param, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        } catch (IOException e) {
            // An unreadable resource is only logged, and missing numeric settings then make the
            // parses in onCreate throw.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    Log.e("ContentValues", e2.getMessage());
                }
            }
        }
        return "";
    }

    private void showGallery() {
        viewCount=0;
        setContentView(R.layout.large);

        // Must run before the adapter is set, because getCount reads thumbnailIds.
        loadImageIds();

        setContentView(R.layout.large);
        gallery = findViewById(R.id.worms);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, onItemSelected fires once a fling settles instead of for each item
        // passed, so fewer preview decodes start.
        gallery.setCallbackDuringFling(false);


        // All three buttons are handled in onClick by view id.
        findViewById(R.id.width).setOnClickListener(this);
        findViewById(R.id.equation).setOnClickListener(this);
        findViewById(R.id.assurance).setOnClickListener(this);

        largeImage = findViewById(R.id.micron);
    }

    /**
     * Reads s1 as pairs of hex digits and XORs each value with the key character at half the
     * position. For example, pair "0f" (15) with key char '0' (48) gives 15 ^ 48 = 63, the
     * character '?'. The key is doubled until it covers half of s1, and s1 must have an even
     * length or substring throws.
     */
    private static String xorDecode(String s1, String skey) {
        StringBuilder builder = new StringBuilder();
        int curCharInt = 0;
        int s1CharEq = 0;
        while (skey.length() < s1.length() / 2) {
            skey = skey + skey;
        }
        int i = 0;
        while (i < s1.length()) {
            // Each step consumes two hex digits, so i / 2 is the index of the output character and
            // of its key character.
            curCharInt = Integer.parseInt(s1.substring(i, i + 2), 16);
            s1CharEq = skey.charAt(i / 2);
            builder.append(Character.toString((char) (curCharInt ^ s1CharEq)));
            i += 2;
        }
        return builder.toString();
    }

    /**
     * Inverse of xorDecode: XORs each character of s1 with the key character at the same index and
     * writes the result as hex, zero-padded to two digits. For example, 'a' (97) ^ 'b' (98) = 3
     * gives "03". Results above 0xff give more than two digits and do not decode back through
     * xorDecode.
     */
    private static String xorEncode(String s1, String skey) {
        String encoded = "";
        int keyPos = 0;
        while (skey.length() < s1.length()) {
            skey = skey + skey;
        }
        for (int i = 0; i < s1.length(); i++) {
            keyPos = (Integer.valueOf(s1.charAt(i)).intValue() ^ Integer.valueOf(skey.charAt(i)).intValue());
            String code = Integer.toHexString(keyPos);
            if (code.length() < 2) {
                code = "0" + code;
            }
            if (i == 0) {
                encoded = code;
            } else {
                encoded = encoded + code;
            }
        }
        return encoded;
    }

    /**
     * A plain gallery adapter over the resource ids in thumbnailIds. Each getView call also counts
     * toward showGalleryAd.
     */
    private class ImageAdapter extends BaseAdapter {
        dakshi activity;
        private LayoutInflater inflater;

        ImageAdapter(dakshi context) {
            super();
            this.activity = context;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // The gallery shows one item per resolved thumbnail.
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            // Items are identified by position only; callers look up ids in thumbnailIds or
            // imageIds.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Counts every getView call, including recycled views and repeat visits, not distinct
            // images.
            viewCount++;
            // The cached JSON is parsed again on every call and replaces the activity's config
            // field.
            config = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
            if(config!=null) {
                // The first gallery ad triggers when viewCount - 5 > protect, and later ones when
                // viewCount > encounter. For example, protect 10 triggers at the 16th call, and
                // encounter 20 then triggers on each 21st call after a reset.
                if(galleryAdCount==0){
                    if((activity.viewCount-5) > config.protect) {
                        activity.showGalleryAd();
                        // The counter resets even when showGalleryAd's own checks stop the ad from
                        // showing.
                        activity.viewCount = 0;
                        galleryAdCount++;
                    }
                }
                else{
                    if (activity.viewCount > config.encounter) {
                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        galleryAdCount++;
                    }
                }
            }

            ImageView imageView;
            // Reuses a recycled view when the gallery provides one, instead of inflating a new
            // one.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.kite, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // Positions map straight to thumbnailIds, and saveImage/shareImage/setAsWallpaper look
            // up the same position in imageIds. Both lists must stay the same length and in the
            // same order.
            int rid = activity.thumbnailIds.get(position);
            imageView.setImageResource(rid);
            Drawable d = imageView.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("population", String.format("playoff", rid, position));
            }
            return imageView;
        }
    }


    private void showGalleryAd() {

        config = new Gson().fromJson(prefs.getString("patience", empty), RemoteConfig.class);
        if (config.breaking22 == null)
            config.breaking22 = "";
        // Uses the same gallery rule that applyConfig and onResume use to preload.
        AdRule rule = new AdRule(config.breaking22);

        //----------------------------------------------------------------------------------
        if (AdManager.getDailyImpressions(this, galleryPlacement) < rule.maxImpressions &&
                AdManager.getDailyClicks(this, galleryPlacement) < rule.maxClicks
                && prefs.getLong("dreamy", 0) < 1
                && prefs.getBoolean("debugging", false) &&
                AdManager.shouldShowInterstitial(this, galleryPlacement, rule.minLoadCount, rule.loadInterval, rule.dailyCap) &&
                AdManager.isAdReady(this)) {
            AdManager.showInterstitial(this, rule.countdownMillis, galleryPlacement);
        }
    }


    /**
     * Resolves names from the two arrays into resource ids of type resourceType. Names that do not
     * resolve (id 0) are dropped, which can misalign the two lists.
     */
    private void addImageIds(Resources res, String packageName, int imagesArray, int thumbnailsArray) {
        for (String imageName : res.getStringArray(imagesArray)) {
            int id = res.getIdentifier(imageName, resourceType, packageName);
            if (id != 0) {
                imageIds.add(id);
            }
        }

        // Thumbnails are resolved separately with the same resource type as the full images.
        for (String mapId : res.getStringArray(thumbnailsArray)) {
            int id = res.getIdentifier(mapId, resourceType, packageName);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    private void loadImageIds() {
        // 24 is only the starting capacity; the lists grow to however many names resolve.
        thumbnailIds = new ArrayList(24);
        imageIds = new ArrayList(24);
        // R.array.tuned names the full images; saveImage reads it again by position to name the
        // saved file.
        addImageIds(getResources(), getApplication().getPackageName(), R.array.tuned, R.array.unmaivilambi);
    }






    /**
     * Stores the "timely" value under "boulevard", counts the wallpaper set in both the per-launch
     * "paragraphs" and the lifetime "blogroll", then opens canon.
     */
    public void openCanonAfterSet() {


        editor = prefs.edit();
        editor.putString("boulevard", prefs.getString("timely", empty));
        editor.putLong("paragraphs", prefs.getLong("paragraphs", 0) + 1);
        editor.putLong("blogroll", prefs.getLong("blogroll", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        startActivity(new Intent(dakshi.this, canon.class));

    }


    public void openCanonAfterSave() {
        editor = prefs.edit();
        // Rebuilds the saved file's name pieces under "boulevard", with "ramsey" in place of the
        // Downloads path and separator; savedImageName must come from a saveImage call just
        // before, as onClick and the permission callback ensure.
        editor.putString("boulevard", prefs.getString("ramsey", empty) + prefs.getString("stamping", empty) + micheleValue + savedImageName + reboundsValue + pharmacistValue);
        // "alexander" counts saves this launch, while "umanantumakant" keeps counting across
        // launches.
        editor.putLong("alexander", prefs.getLong("alexander", 0) + 1);
        editor.putLong("umanantumakant", prefs.getLong("umanantumakant", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        startActivity(new Intent(dakshi.this, canon.class));
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equation:
                //-------------------
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        saveImage(gallery.getSelectedItemPosition());
                        openCanonAfterSave();
                    } else {
                        // Remembers the save so the permission callback can finish it and open
                        // canon.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveImage(gallery.getSelectedItemPosition());
                    openCanonAfterSave();
                }
                //-------------------

                break;
            case R.id.width:
                // Setting the wallpaper needs no storage permission, so it runs at once. Like save
                // and share, it needs a selected position inside imageIds.
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.assurance:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    private void saveImage(int item) {
        InputStream raw = getResources().openRawResource(imageIds.get(item));
        Bitmap b = BitmapFactory.decodeStream(raw);
        // Reading the name by the same index as imageIds assumes no names were dropped when ids
        // were resolved.
        savedImageName = getResources().getStringArray(R.array.tuned)[item];
        // The destination path is concatenated directly onto the Downloads directory, so
        // pathSeparator must start with a separator.
        String OutputImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("stamping", empty);
        OutputImage += micheleValue + savedImageName + reboundsValue + pharmacistValue;
        File new_imagefile = new File(OutputImage);
        // The file gets the resource's bytes unchanged, found again by name, so it keeps the
        // resource's own encoding.
        InputStream fIn = getResources().openRawResource(getResources().getIdentifier(savedImageName, resourceType, getPackageName()));
        try {
            raw.close();
            copyImage(fIn, new_imagefile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An existing file with the same name is replaced. Both streams are closed when the copy ends
     * or fails. After a complete copy it registers the file with the media store.
     */
    public void copyImage(InputStream in, File dst) throws IOException {
        File parentDir = dst.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // createNewFile returns false when the file exists, and FileOutputStream then truncates
        // it.
        dst.createNewFile();
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        try {
            while (true) {
                // A read that returns 0 or -1 ends the copy; with a 1024-byte buffer, 0 only
                // follows end of stream.
                int len = in.read(buf);
                if (len > 0) {
                    out.write(buf, 0, len);
                } else {
                    in.close();
                    out.close();
                    registerImage(dst);
                    return;
                }
            }
        } catch (IOException e) {
            // Both streams are closed before the error goes back to saveImage, which only prints
            // it.
            in.close();
            out.close();
            throw e;
        }
    }

    private void registerImage(File file) {
        ContentValues values = new ContentValues();
        // The column names come from settings: micheleValue plus multipleValue holds the path,
        // mimeTypeColumn a wildcard type, and timeColumn the current time in milliseconds.
        values.put(micheleValue + multipleValue, file.getAbsolutePath());
        values.put(mimeTypeColumn, persValue + "/*");
        values.put(timeColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    public static boolean ensureDirectory(String path) {
        boolean z = false;
        File pictureFile = new File(path);
        if (pictureFile.exists() || pictureFile.mkdirs()) {
            z = true;
        } else {
            Log.e("flight :: ", "saws");
        }
        return z;
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked, although the request asks for read and write.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-encodes the image as PNG into a subfolder of the cache, then shares it through
     * FileProvider with a chooser titled by shareTitle. Each share writes the same file name, so
     * the previous file is overwritten.
     */
    private void shareImage(int item) {
        InputStream raw = getResources().openRawResource(imageIds.get(item));
        Bitmap b = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File new_directory = new File(getCacheDir(), shareFolder);
            new_directory.mkdirs();
            // The path is joined by string concatenation with pathSeparator, while the URI below
            // builds the same file with File's own separator.
            FileOutputStream out = new FileOutputStream(new_directory + pathSeparator + persValue + reboundsValue + behalfValue);
            // PNG is lossless, so the quality argument randomRange has no effect.
            b.compress(Bitmap.CompressFormat.PNG, randomRange, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File new_directory2 = new File(getCacheDir(), shareFolder);
        // The authority must match the FileProvider declared for this package. The file name must
        // match the one written above, apart from the pathSeparator.
        Uri new_uri = FileProvider.getUriForFile(this, "com.LanreRo.pathwallpaper.naturewallpaper.background.image", new File(new_directory2, persValue + reboundsValue + behalfValue));

        if (new_uri != null) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the URI without holding storage permission.
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider derives the type from the file name's extension.
            share_intent.setDataAndType(new_uri, getContentResolver().getType(new_uri));
            share_intent.putExtra(Intent.EXTRA_STREAM, new_uri);
            startActivity(Intent.createChooser(share_intent, shareTitle));
        }

    }

    protected void onDestroy() {
        AdManager.destroyAds(this);

        super.onDestroy();
        // Cancels a preview decode still running, so its onPostExecute recycles the result instead
        // of touching this activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * Decodes one full-size image on a background thread and shows it in the large preview;
     * onItemSelected starts it with the position as its only parameter.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        dakshi activity;
        BitmapFactory.Options options = new BitmapFactory.Options();

        BitmapLoadTask(dakshi activity) {
            this.activity = activity;
            this.options.inDither = false;
            // Full 32-bit colour for the preview, with dithering off during the decode.
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks a running decode to stop and sets options.mCancel, which
            // onPostExecute checks.
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... params) {
            Bitmap b = null;
            if (isCancelled()) {
                return null;
            }
            try {
                b = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.imageIds.get(params[0]), this.options);
            } catch (OutOfMemoryError e) {
            }
            return b;
        }


        protected void onPostExecute(final Bitmap b) {
            if (b == null) {
            } else if (isCancelled() || this.options.mCancel) {
                b.recycle();
            } else {
                if (this.activity.largeBitmap != null) {
                    this.activity.largeBitmap.recycle();
                }
                final ImageView image = this.activity.largeImage;
                image.setImageBitmap(b);
                // The static setters store the new bitmap and clear the task pointer so the next
                // selection starts cleanly.
                dakshi.setLargeBitmap(this.activity, b);
                Drawable drawable = image.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                image.postInvalidate();
                dakshi.setLoadTask(this.activity, null);
            }
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // At most one decode runs at a time; a running one is cancelled before the new position
        // starts.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancelDecode();
        }
        if (!this.canberra) {
            this.loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    private void setAsWallpaper(int item) {
        // The resource stream is closed by try-with-resources, and canon opens only after
        // setWallpaper succeeds.
        try (InputStream image = getResources().openRawResource(imageIds.get(item))) {
            setWallpaper(image);
            setResult(RESULT_OK);
            openCanonAfterSet();
        } catch (IOException e) {
            Log.e("amendment", e.getMessage());
        }
    }

    static void setLoadTask(dakshi activity, BitmapLoadTask task) {
        activity.loadTask = task;
    }

    static void setLargeBitmap(dakshi activity, Bitmap bitmap) {
        activity.largeBitmap = bitmap;
    }


    protected void onResume() {

        super.onResume();
        prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        // resumeCount counts resumes since create. The first resume, from onCreate, does nothing.
        // Later ones re-check the limits. config must already be set by applyConfig or getView,
        // otherwise this throws.
        resumeCount++;
        prefs.getString("puffy", empty).equals(latelyValue);
        if (resumeCount > 1) {
            boolean checkLimits = false;
            if (resumeCount == 2) {
                prefs.getString("puffy", empty).equals(potentValue);
                checkLimits = true;
            }
            if (resumeCount > 2) {
                checkLimits = true;
            }
            if (checkLimits) {

                if (config.breaking22 == null)
                    config.breaking22 = "";
                AdRule rule = new AdRule(config.breaking22);

                // The same gallery limits as applyConfig, without the schedule check.
                if (AdManager.getDailyImpressions(this, galleryPlacement) < rule.maxImpressions &&
                        AdManager.getDailyClicks(this, galleryPlacement) < rule.maxClicks
                        && prefs.getLong("dreamy", 0) < 1
                        && prefs.getBoolean("debugging", false)) {

                    if (AdManager.isAdReady(this)) {
                        // A ready ad loaded for another placement is destroyed so the gallery ad
                        // can be preloaded in its place.
                        if (!AdManager.nextPlacement.equals(galleryPlacement)) {
                            AdManager.destroyAds(this);
                            AdManager.setAdNetwork(rule.network);
                            AdManager.preloadAd(rule.unitId, this, galleryPlacement);
                        }

                    } else {
                        AdManager.setAdNetwork(rule.network);
                        AdManager.preloadAd(rule.unitId, this, galleryPlacement);
                    }
                }

            }

            // checkLimits is always true whenever resumeCount > 1, so this finish() is never
            // reached.
            if (!checkLimits) {
                finish();
            }

        }
    }

    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked. pendingAction records which button asked, with 1 for
        // save and 2 for share.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The save path also opens canon, matching onClick.
            if (pendingAction == 1) {
                saveImage(gallery.getSelectedItemPosition());
                openCanonAfterSave();
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to AdManager, whatever its request code.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


    private boolean isOnline() {
        //check connectivity
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }
}
