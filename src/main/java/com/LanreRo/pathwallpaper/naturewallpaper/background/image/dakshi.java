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

    String abhay;
    String ajmal;
    String anuha;
    String arin;
    String bahumanya;
    String bear;
    int belkin;
    boolean canberra;
    private ArrayList<Integer> carolina;
    int circuit;
    long clauses;
    ConfigRecord colon;
    String dhyanesh;
    String dominica;
    String embryonic;
    String ended;
    String fadi;
    boolean faire;
    String fargo;
    String flags;
    String flowers;
    String inbound;
    String individual;
    private BitmapLoadTask infect;
    private ImageView initiative;
    String islam;
    String kinetic;
    String leonardo;
    private Bitmap life;
    long locus;
    RemoteConfig mLocalConfig;
    SharedPreferences.Editor meade;
    String mile;
    String natasha;
    Long nations;
    long newborn;
    String nineteenth;
    long niue;
    String note;
    String omesh;
    long padminish;
    ConfigRecord patanjali;
    DatabaseReference pentium;
    private Gallery plus;
    FirebaseDatabase prisoner;
    String publish;
    String raises;
    int reactions;
    String responds;
    SharedPreferences rivera;
    String secondly;
    String sewing;
    RemoteConfig shaving;
    String shortages;
    String silver;
    String smokers;
    private ArrayList<Integer> snack;
    Long states;
    String stimulated;
    String suburban;
    String surprising;
    boolean telescope;
    String transfer;
    ConfigRecord window;
    RemoteConfig wood;
    String worth;
    int every=0;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clauses = 0;
        niue = 0;
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        meade = rivera.edit();

        //Decoding the strings
        footprint();

        //Basic Settings
        kinetic = "";
        arin = rivera.getString("elephants", kinetic);
        responds = rivera.getString("deserved", kinetic);
        flags = rivera.getString("lately", kinetic);
        suburban = rivera.getString("practicing", kinetic);
        embryonic = rivera.getString("bukka", kinetic);
        dominica = rivera.getString("alexandria", kinetic);
        shortages = rivera.getString("nightclub", kinetic);
        islam = rivera.getString("pals", kinetic);
        natasha = rivera.getString("loosely", kinetic);
        omesh = rivera.getString("grouped", kinetic);
        sewing = rivera.getString("luton", kinetic);
        fadi = rivera.getString("equals", kinetic);
        note = rivera.getString("jalal", kinetic);
        secondly = rivera.getString("discharge", kinetic);
        bear = rivera.getString("pegasus", kinetic);
        abhay = rivera.getString("curtains", kinetic);
        dhyanesh = rivera.getString("potent", kinetic);
        nineteenth = rivera.getString("ripper", kinetic);
        silver = rivera.getString("tion", kinetic);
        mile = rivera.getString("singer", kinetic);
        leonardo = rivera.getString("pers", kinetic);
        publish = rivera.getString("quantum", kinetic);
        surprising = rivera.getString("rebounds", kinetic);
        transfer = rivera.getString("michele", kinetic);
        ajmal = rivera.getString("sartaj", kinetic);
        smokers = rivera.getString("oliver", kinetic);
        individual = rivera.getString("behalf", kinetic);
        flowers = rivera.getString("pharmacist", kinetic);
        anuha = rivera.getString("multiple", kinetic);
        worth = rivera.getString("ritvik", kinetic);
        inbound = rivera.getString("rushed", kinetic);
        responds = rivera.getString("deserved", kinetic);
        raises = rivera.getString("unsigned", kinetic);
        stimulated = rivera.getString("soar", kinetic);
        fargo = rivera.getString("drew", kinetic);
        //Firebase Settings
        locus = Long.parseLong(rivera.getString("hemamdar", arin));
        newborn = Long.parseLong(rivera.getString("marvelous", arin));
        circuit = Integer.parseInt(rivera.getString("hemamdar", arin));
        circuit = Integer.parseInt(rivera.getString("hemamdar", arin));

        //-----------------------------------------------
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        every=0;
        AdManager.initPrefs(this);
//-----------------------------------------------


        padminish = new Random().nextInt(circuit) + 1;
        meade = rivera.edit();
        meade.putString("puffy", dominica);
        // Counts launches. The three counters after it are reset on every create.
        meade.putLong("content", rivera.getLong("content", 0) + 1);
        meade.putLong("paragraphs", 0);
        meade.putLong("alexander", 0);
        meade.putLong("headings", 0);
        int randomValue;
        //-------------------
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + suburban, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + embryonic, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + shortages, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + islam, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + omesh, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + sewing, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + note, randomValue);
        randomValue = new Random().nextInt(circuit) + 1;
        meade.putLong("examiners" + secondly, randomValue);
        // "debugging" starts true on each launch, and rinse may clear it. "cultural" starts false
        // and is set only when the stored config matches nineteenth. It controls whether error
        // toasts are shown.
        meade.putBoolean("debugging", true);
        meade.putBoolean("cultural", false);
        meade.putString("keynote", rivera.getString("baht", kinetic));
        meade.apply();
        // The instance is fetched again after each apply(). Reads through the preferences object
        // already see the in-memory change, so this refresh is not what makes new values readable.
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);


        // The gallery is built before the config check, so the UI shows up whether or not the
        // network call succeeds.
        monkey();

        Gson gson = new Gson();
        String json = rivera.getString("patience", kinetic);

        window = new ConfigRecord();
        states = 0L;
        // With no stored config, states stays 0 and madrid writes the defaults, stamped with
        // locus.
        if (!json.equals(kinetic)) {
            window.pralay = gson.fromJson(json, RemoteConfig.class);
            states = rivera.getLong("gandhik", 0);
            window.elliott = states;
        }
        if (states == 0) {
            madrid();
            states = locus;
        }



        if(salem()){
            try {
                if (exactly(dakshi.this)) {
                    nations = null;
                    prisoner = FirebaseDatabase.getInstance();
                    pentium = prisoner.getReference(bear + rivera.getString("priority", kinetic)).child("elliott");
                    faire = false;

                    prisoner.getReference(bear + rivera.getString("priority", kinetic))
                            .child("elliott").addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnaphot) {
                            faire = true;
                            nations = dataSnaphot.getValue(Long.class);
                            // No remote value means the node is empty. The defaults are uploaded,
                            // and the local stamp is treated as the remote one.
                            if (nations == null) {
                                elavarasan();
                                nations = new Long(locus);
                            }
                            // The remote stamp decides the path. If it equals the local one, the
                            // cached config is used. If it is the value 999 and the local stamp is
                            // at least locus, the cache is also kept. Any other value downloads
                            // the full config in beginnings. Long.equals is used because nations
                            // is boxed.
                            if (nations.equals(states))
                                rinse();
                            else if (nations == 999 && states >= locus) {
                                rinse();
                            } else {
                                beginnings();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            faire = true;
                            if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                                Toast.makeText(dakshi.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            // After a failure, the cached config is applied only if it is at least
                            // as new as the default stamp.
                            if (states >= locus)
                                rinse();
                        }
                    });
                } else {
                    if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                        Toast.makeText(dakshi.this, "nerd", Toast.LENGTH_LONG).show();
                    if (states >= locus)
                        rinse();
                }
            } catch (Exception e) {
                if (getSharedPreferences("harsh", MODE_PRIVATE).getBoolean("cultural", false))
                    Toast.makeText(dakshi.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (states >= locus)
                    rinse();
            }
        }else if(states >= locus)
            rinse();

    }


    private void demands() {

        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                belkin);

    }

    /**
     * Builds the default config from preferences and writes it to the database under bear plus the
     * "priority" key. Any missing numeric key makes parseLong throw.
     */
    private void elavarasan() {

        //-----------------------------------------------------------------------------------------------------------------
        wood = new RemoteConfig();
        wood.satisfies = Long.parseLong(rivera.getString("jaichand", kinetic));
        wood.exposure = 0;
        wood.protect = Long.parseLong(rivera.getString("flare", kinetic));
        wood.encounter = Long.parseLong(rivera.getString("projects", kinetic));
        wood.rotation = Long.parseLong(rivera.getString("genus", kinetic));
        wood.bibtex = rivera.getString("shirt", kinetic);
        wood.finish = rivera.getString("landmarks", kinetic);
        wood.bishr = rivera.getString("gangol", kinetic);

        wood.argument = silver;

        wood.breaking11 = kinetic;
        wood.breaking12 = kinetic;
        wood.breaking21 = kinetic;
        wood.breaking22 = kinetic;
        wood.breaking31 = kinetic;
        wood.breaking32 = kinetic;
        wood.breaking41 = kinetic;
        wood.breaking42 = kinetic;

        //-----------------------------------------------------------------------------------------------------------------
        // Upload the default configuration to the database
        ConfigRecord record = new ConfigRecord();
        record.elliott = locus;
        record.pralay = wood;
        prisoner.getReference(bear + rivera.getString("priority", kinetic)).setValue(record);
    }


    /**
     * Builds the same defaults as elavarasan, but stores them locally as JSON in "patience" with
     * stamp locus in "gandhik".
     */
    private void madrid() {

        //-----------------------------------------------------------------------------------------------------------------
        wood = new RemoteConfig();
        wood.satisfies = Long.parseLong(rivera.getString("jaichand", kinetic));
        wood.exposure = 0;
        wood.protect = Long.parseLong(rivera.getString("flare", kinetic));
        wood.encounter = Long.parseLong(rivera.getString("projects", kinetic));
        wood.rotation = Long.parseLong(rivera.getString("genus", kinetic));
        wood.bibtex = rivera.getString("shirt", kinetic);
        wood.finish = rivera.getString("landmarks", kinetic);
        wood.bishr = rivera.getString("gangol", kinetic);

        wood.argument = silver;

        wood.breaking11 = kinetic;
        wood.breaking12 = kinetic;
        wood.breaking21 = kinetic;
        wood.breaking22 = kinetic;
        wood.breaking31 = kinetic;
        wood.breaking32 = kinetic;
        wood.breaking41 = kinetic;
        wood.breaking42 = kinetic;
        //-----------------------------------------------------------------------------------------------------------------
        // Store the default configuration locally
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(wood);
        meade.putLong("gandhik", locus);
        meade.putString("patience", json1);
        meade.apply();
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);
    }


    /**
     * Fetches the whole remote record and replaces the local copy of the config and its stamp. A
     * null record leaves the cache unchanged and skips rinse.
     */
    private void beginnings() {
        prisoner.getReference(bear + rivera.getString("priority", kinetic)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                colon = null;
                colon = dataSnapshot.getValue(ConfigRecord.class);
                if (colon != null) {
                    meade = rivera.edit();
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(colon.pralay);
                    meade.putString("patience", json1);
                    meade.putLong("gandhik", colon.elliott);
                    meade.apply();
                    rivera = getSharedPreferences("harsh", MODE_PRIVATE);
                    rinse();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(dakshi.this, "largely", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Applies the cached config. Requires "patience" to hold valid JSON, otherwise shaving is null
     * and the field access throws.
     */
    private void rinse() {

        rivera.getString("patience", kinetic);
        shaving = new Gson().fromJson(rivera.getString("patience", kinetic), RemoteConfig.class);

        // padminish is random in 1..circuit, so "satisfies" works like a threshold out of circuit.
        // For example, with circuit 100 and satisfies 30, about 70% of launches clear "debugging".
        if (padminish > shaving.satisfies) {
            meade.putBoolean("debugging", false);
            meade.apply();
            rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        }

        if (shaving.argument.equals(nineteenth)) {
            meade.putBoolean("cultural", true);
            meade.apply();
            rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        } else {
            if (shaving.breaking21 == null)
                shaving.breaking21 = "";
            AdRule rule = new AdRule(shaving.breaking21);

            // All of these checks must pass: counts under the limits in the parsed config,
            // "dreamy" still 0, and "debugging" still set.
            if (AdManager.getDailyImpressions(this, shortages) < rule.maxImpressions &&
                    AdManager.getDailyClicks(this, shortages) < rule.maxClicks
                    && rivera.getLong("dreamy", 0) < 1
                    && rivera.getBoolean("debugging", false) &&
                    AdManager.shouldShowInterstitial(this, shortages, rule.minLoadCount, rule.loadInterval, rule.dailyCap)) {
                AdManager.setAdNetwork(rule.network);
                AdManager.loadAd(rule.unitId, this, rule.countdownMillis, shortages);
            }

            if (shaving.breaking22 == null)
                shaving.breaking22 = "";

            rule = new AdRule(shaving.breaking22);

            //----------------------------------------------------------------------------------
            if (AdManager.getDailyImpressions(this, islam) < rule.maxImpressions &&
                    AdManager.getDailyClicks(this, islam) < rule.maxClicks
                    && rivera.getLong("dreamy", 0) < 1
                    && rivera.getBoolean("debugging", false)) {
                AdManager.setAdNetwork(rule.network);
                AdManager.preloadAd(rule.unitId, this, islam);
            }

        }
    }

    public boolean exactly(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the raw resource whole, XOR-decodes it, and stores each line shaped like "name" ...
     * "value" as a preference. It must run before the reads in onCreate, which expect these keys.
     * Lines with fewer than four quote-separated parts are skipped. A later line with the same
     * name replaces the earlier value. IO errors are only logged, so the reads that follow then
     * fall back to their defaults.
     */
    private String footprint() {
        BufferedReader reader = null;
        try {
            String decryptedString;
            InputStream stream = getResources().openRawResource(R.raw.michael);
            reader = new BufferedReader(new InputStreamReader(stream));
            // available() is taken as the full length of a raw resource, and a single read() fills
            // the buffer.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The key is rebuilt at run time by hex-encoding one string against another, so it
            // never appears as a literal.
            decryptedString = xorDecode(new String(buffer),
                    xorEncode("com.LanreRo.pathwallpaper.naturewallpaper.background.imagegoogle",
                            "egami.dnuorgkcab.repapllawerutan.repapllawhtap.repapllaWdaoR.moc"));
            meade = rivera.edit();
            String[] individualValues = decryptedString.split("\n");
            for (int i = 0; i < individualValues.length; i++) {
                String[] a = individualValues[i].split("\"");
                if (a.length > 3) {
                    String param = a[1];
                    String value = a[3];
                    meade.putString(param, value);
                }
            }
            meade.apply();
            rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        } catch (IOException e) {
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

    private void monkey() {
        every=0;
        setContentView(R.layout.large);

        carl();

        setContentView(R.layout.large);
        plus = (Gallery) findViewById(R.id.worms);
        plus.setAdapter(new ImageAdapter(this));
        plus.setOnItemSelectedListener(this);
        plus.setCallbackDuringFling(false);


        findViewById(R.id.width).setOnClickListener(this);
        findViewById(R.id.equation).setOnClickListener(this);
        findViewById(R.id.assurance).setOnClickListener(this);

        initiative = (ImageView) findViewById(R.id.micron);
    }

    /**
     * Reverses xorEncode. s1 must be hex pairs, two digits per output char, so an odd length makes
     * the last substring throw. The key is doubled until it has at least half as many chars as s1.
     * Char k of the result is hex pair k XOR key char k. For example, pair "41" (0x41) with key
     * char 'c' (0x63) gives 0x22.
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
            curCharInt = Integer.parseInt(s1.substring(i, i + 2), 16);
            s1CharEq = skey.charAt(i / 2);
            builder.append(Character.toString((char) (curCharInt ^ s1CharEq)));
            i += 2;
        }
        return builder.toString();
    }

    /**
     * Each char of s1 is XORed with the char at the same index of skey, which is doubled until it
     * is at least as long as s1. The result is written as lowercase hex, padded to two digits, so
     * "ab" against "ab" gives "0000". Results above 0xFF would give more than two digits and break
     * the pairing xorDecode expects.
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
     * A plain gallery adapter over the resource ids in carolina. Each getView call also counts
     * toward showing authorizes.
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
            return activity.carolina.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            every++;
            shaving = new Gson().fromJson(rivera.getString("patience", kinetic), RemoteConfig.class);
            if(shaving!=null) {
                if(niue==0){
                    // The first trigger needs more than protect + 5 views. Every later trigger
                    // needs more than encounter views. For example, with protect 10, the 16th view
                    // fires it. The counter then resets.
                    if((activity.every-5) > shaving.protect) {
                        activity.authorizes();
                        activity.every = 0;
                        niue++;
                    }
                }
                else{
                    if (activity.every > shaving.encounter) {
                        activity.authorizes();
                        activity.every = 0;
                        niue++;
                    }
                }
            }

            ImageView imageView;
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.kite, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // Positions map straight to carolina, and single/grade/more look up the same position
            // in snack. Both lists must stay the same length and in the same order.
            int rid = activity.carolina.get(position);
            imageView.setImageResource(rid);
            Drawable d = imageView.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                String format = "playoff";
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(rid);
                objArr[1] = Integer.valueOf(position);
                Log.e("population", String.format(format, objArr));
            }
            return imageView;
        }
    }


    private void authorizes() {

        shaving = new Gson().fromJson(rivera.getString("patience", kinetic), RemoteConfig.class);
        if (shaving.breaking22 == null)
            shaving.breaking22 = "";
        AdRule rule = new AdRule(shaving.breaking22);

        //----------------------------------------------------------------------------------
        if (AdManager.getDailyImpressions(this, islam) < rule.maxImpressions &&
                AdManager.getDailyClicks(this, islam) < rule.maxClicks
                && rivera.getLong("dreamy", 0) < 1
                && rivera.getBoolean("debugging", false) &&
                AdManager.shouldShowInterstitial(this, islam, rule.minLoadCount, rule.loadInterval, rule.dailyCap) &&
                AdManager.isAdReady(this)) {
            AdManager.showInterstitial(this, rule.countdownMillis, islam);
        }
    }


    /**
     * Resolves names from the two arrays into resource ids of type stimulated. Names that do not
     * resolve (id 0) are dropped, which can misalign the two lists.
     */
    private void purchased(Resources res, String dbs, int r1, int r2) {
        for (String imageName : res.getStringArray(r1)) {
            int id = res.getIdentifier(imageName, stimulated, dbs);
            if (id != 0) {
                snack.add(id);
            }
        }

        for (String mapId : res.getStringArray(r2)) {
            int id = res.getIdentifier(mapId, stimulated, dbs);
            if (id != 0) {
                carolina.add(id);
            }
        }
    }

    private void carl() {
        // The initial capacity of 24 is only a sizing hint, not a limit.
        carolina = new ArrayList(24);
        snack = new ArrayList(24);
        purchased(getResources(), getApplication().getPackageName(), R.array.tuned, R.array.unmaivilambi);
    }






    public void kamalnayan() {


        meade = rivera.edit();
        meade.putString("boulevard", rivera.getString("timely", kinetic));
        meade.putLong("paragraphs", rivera.getLong("paragraphs", 0) + 1);
        meade.putLong("blogroll", rivera.getLong("blogroll", 0) + 1);
        meade.apply();
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        startActivity(new Intent(dakshi.this, canon.class));

    }


    public void zion() {
        meade = rivera.edit();
        meade.putString("boulevard", rivera.getString("ramsey", kinetic) + rivera.getString("stamping", kinetic) + transfer + bahumanya + surprising + flowers);
        meade.putLong("alexander", rivera.getLong("alexander", 0) + 1);
        meade.putLong("umanantumakant", rivera.getLong("umanantumakant", 0) + 1);
        meade.apply();
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        startActivity(new Intent(dakshi.this, canon.class));
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equation:
                //-------------------
                if (Build.VERSION.SDK_INT >= 23) {
                    if (london()) {
                        single(plus.getSelectedItemPosition());
                        zion();
                    } else {
                        reactions = 1;
                        demands();
                    }
                } else {
                    single(plus.getSelectedItemPosition());
                    zion();
                }
                //-------------------

                break;
            case R.id.width:
                more(plus.getSelectedItemPosition());
                break;

            case R.id.assurance:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (london()) {
                        grade(plus.getSelectedItemPosition());
                    } else {
                        reactions = 2;
                        demands();
                    }
                } else {
                    grade(plus.getSelectedItemPosition());
                }
                break;
        }
    }

    private void single(int item) {
        InputStream raw = getResources().openRawResource(snack.get(item));
        Bitmap b = BitmapFactory.decodeStream(raw);
        bahumanya = getResources().getStringArray(R.array.tuned)[item];
        // The destination path is concatenated directly onto the Downloads directory, so smokers
        // must start with a separator.
        String OutputImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + smokers + rivera.getString("stamping", kinetic);
        OutputImage += transfer + bahumanya + surprising + flowers;
        File new_imagefile = new File(OutputImage);
        InputStream fIn = getResources().openRawResource(getResources().getIdentifier(bahumanya, stimulated, getPackageName()));
        try {
            raw.close();
            used(fIn, new_imagefile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An existing file with the same name is replaced. Both streams are closed when the copy ends
     * or fails. After a complete copy it registers the file with the media store.
     */
    public void used(InputStream in, File dst) throws IOException {
        File parentDir = dst.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        dst.createNewFile();
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int len = in.read(buf);
                if (len > 0) {
                    out.write(buf, 0, len);
                } else {
                    in.close();
                    out.close();
                    theatre(dst);
                    return;
                }
            }
        } catch (IOException e) {
            in.close();
            out.close();
            throw e;
        }
    }

    private void theatre(File file) {
        ContentValues values = new ContentValues();
        values.put(transfer + anuha, file.getAbsolutePath());
        values.put(inbound, leonardo + "/*");
        values.put(worth, Long.valueOf(System.currentTimeMillis()));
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

    public boolean london() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void grade(int item) {
        InputStream raw = getResources().openRawResource(snack.get(item));
        Bitmap b = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File new_directory = new File(getCacheDir(), publish);
            new_directory.mkdirs();
            FileOutputStream out = new FileOutputStream(new_directory + smokers + leonardo + surprising + individual);
            // PNG is lossless, so the quality argument circuit has no effect.
            b.compress(Bitmap.CompressFormat.PNG, circuit, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File new_directory2 = new File(getCacheDir(), publish);
        // The authority must match the FileProvider declared for this package. The file name must
        // match the one written above, apart from the smokers separator.
        Uri new_uri = FileProvider.getUriForFile(this, "com.LanreRo.pathwallpaper.naturewallpaper.background.image", new File(new_directory2, leonardo + surprising + individual));

        if (new_uri != null) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share_intent.setDataAndType(new_uri, getContentResolver().getType(new_uri));
            share_intent.putExtra(Intent.EXTRA_STREAM, new_uri);
            startActivity(Intent.createChooser(share_intent, fargo));
        }

    }

    protected void onDestroy() {
        AdManager.destroyAds(this);

        super.onDestroy();
        // Cancels a pending decode, so it does not post a bitmap to an activity that is gone.
        if (infect != null && infect.getStatus() != AsyncTask.Status.FINISHED) {
            infect.cancel(true);
            infect = null;
        }
    }


    /**
     * Decodes the selected full image off the main thread. An OutOfMemoryError yields null, and
     * onPostExecute ignores it.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        dakshi activity;
        BitmapFactory.Options options = new BitmapFactory.Options();

        BitmapLoadTask(dakshi activity) {
            this.activity = activity;
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... params) {
            Bitmap b = null;
            if (isCancelled()) {
                return null;
            }
            try {
                b = BitmapFactory.decodeResource(this.activity.getResources(), ((Integer) this.activity.snack.get(params[0].intValue())).intValue(), this.options);
            } catch (OutOfMemoryError e) {
            }
            return b;
        }


        protected void onPostExecute(final Bitmap b) {
            if (b == null) {
            } else if (isCancelled() || this.options.mCancel) {
                b.recycle();
            } else {
                // The previous bitmap is recycled before it is replaced, so only one full image is
                // held at a time.
                if (this.activity.life != null) {
                    this.activity.life.recycle();
                }
                final ImageView image = this.activity.initiative;
                image.setImageBitmap(b);
                dakshi.setLife(this.activity, b);
                Drawable drawable = image.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                image.postInvalidate();
                dakshi.setInfect(this.activity, null);
            }
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Only the newest selection decodes. The earlier one is cancelled mid-decode.
        if (this.infect != null && this.infect.getStatus() != AsyncTask.Status.FINISHED) {
            this.infect.cancelDecode();
        }
        if (!this.canberra) {
            this.infect = (BitmapLoadTask) new BitmapLoadTask(this).execute(new Integer[]{Integer.valueOf(position)});
        }
    }

    private void more(int item) {
        try (InputStream image = getResources().openRawResource(snack.get(item))) {
            setWallpaper(image);
            setResult(RESULT_OK);
            kamalnayan();
        } catch (IOException e) {
            Log.e("amendment", e.getMessage());
        }
    }

    static void setInfect(dakshi activity, BitmapLoadTask task) {
        activity.infect = task;
    }

    static void setLife(dakshi activity, Bitmap bitmap) {
        activity.life = bitmap;
    }


    protected void onResume() {

        super.onResume();
        rivera = getSharedPreferences("harsh", MODE_PRIVATE);
        // clauses counts resumes since create. The first resume, from onCreate, does nothing.
        // Later ones re-check the limits. shaving must already be set by rinse or getView,
        // otherwise this throws.
        clauses++;
        rivera.getString("puffy", kinetic).equals(flags);
        if (clauses > 1) {
            boolean towards = false;
            if (clauses == 2) {
                rivera.getString("puffy", kinetic).equals(dhyanesh);
                towards = true;
            }
            if (clauses > 2) {
                towards = true;
            }
            if (towards) {

                if (shaving.breaking22 == null)
                    shaving.breaking22 = "";
                AdRule rule = new AdRule(shaving.breaking22);

                if (AdManager.getDailyImpressions(this, islam) < rule.maxImpressions &&
                        AdManager.getDailyClicks(this, islam) < rule.maxClicks
                        && rivera.getLong("dreamy", 0) < 1
                        && rivera.getBoolean("debugging", false)) {

                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.nextPlacement.equals(islam)) {
                            AdManager.destroyAds(this);
                            AdManager.setAdNetwork(rule.network);
                            AdManager.preloadAd(rule.unitId, this, islam);
                        }

                    } else {
                        AdManager.setAdNetwork(rule.network);
                        AdManager.preloadAd(rule.unitId, this, islam);
                    }
                }

            }

            // towards is always true whenever clauses > 1, so this finish() is never reached.
            if (!towards) {
                finish();
            }

        }
    }

    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked. reactions records which button asked, with 1 for save
        // and 2 for share.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (reactions == 1) {
                single(plus.getSelectedItemPosition());
                zion();
            }
            if (reactions == 2) {
                grade(plus.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true only when an active network is connected. Without one, onCreate falls back to
     * the cache.
     */
    private boolean salem() {
        //check connectivity
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }
}
