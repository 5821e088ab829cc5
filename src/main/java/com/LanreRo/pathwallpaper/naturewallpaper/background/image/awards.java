/*
 * Shows a list of promoted entries whose labels and store identifiers all come from the "harsh"
 * SharedPreferences file, and opens a store page for whichever image the user taps. onCreate reads
 * the shared URI prefixes and package strings into fields once, fills each pair of TextViews, and
 * wires each ImageView to openStorePage with its own preference key. openStorePage prefers an
 * activity owned by targetPackage for the market-prefixed URI and otherwise falls back to a
 * web-prefixed URI. After the views are built, the JSON config under "patience" and a chain of
 * AdManager checks decide whether loadAd is called.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

public class awards extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String savedPackage;
    String placement;
    String marketPrefix;
    String webPrefix;
    String appPrefix;
    String empty;
    String targetPackage;
    String annumValue;
    String shareType;
    String micheleValue;

    /**
     * Finishes this screen; the View parameter gives it the signature that a click handler
     * declared in a layout must have.
     */
    public void exits(final View view) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before every findViewById below, or the lookups return null and
        // the casts and setters fail.
        setContentView(R.layout.voodoo);
        findViewById(R.id.conn).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.finish();
            }
        });
        // Every getString below defaults to the empty string, so a missing key yields "" rather
        // than null; openStorePage then builds its URI from the prefix alone.
        this.prefs = getSharedPreferences("harsh", MODE_PRIVATE);
        // empty is assigned before any getString that passes it as the default, since a null field
        // here would make those defaults null.
        this.empty = "";
        this.savedPackage = this.prefs.getString("equals", this.empty);
        this.placement = this.prefs.getString("jalal", this.empty);
        this.marketPrefix = this.prefs.getString("dies", this.empty);
        this.webPrefix = this.prefs.getString("sudhanshu", this.empty);
        this.appPrefix = this.prefs.getString("amanath", this.empty);
        this.annumValue = this.prefs.getString("annum", this.empty);
        this.targetPackage = this.prefs.getString("adaptec", this.empty);
        this.shareType = this.prefs.getString("bloomfield", this.empty);
        this.micheleValue = this.prefs.getString("michele", this.empty);
        // Stores savedPackage under "puffy", the same key canon.onResume compares against its
        // allowed packages to decide whether to stay open.
        this.getSharedPreferences("harsh", MODE_PRIVATE).edit().putString("puffy", this.savedPackage).apply();
        ((TextView) this.findViewById(R.id.socially)).setText(this.prefs.getString("holes", this.empty));
        ((TextView) this.findViewById(R.id.pearson)).setText(this.prefs.getString("viability", this.empty));
        this.findViewById(R.id.bach).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The identifier is read from prefs at click time rather than in onCreate, so a
                // value written after the screen opened is still used.
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("derbyshire", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.healthcare)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.upright)).setText(this.prefs.getString("firefly", this.empty));
        this.findViewById(R.id.wash).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("wide", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.clamp)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.rehearsal)).setText(this.prefs.getString("religious", this.empty));
        this.findViewById(R.id.hurry).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("mutation", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.convinced)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.peach)).setText(this.prefs.getString("wonders", this.empty));
        this.findViewById(R.id.writes).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("interior", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.bean)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.mike)).setText(this.prefs.getString("destined", this.empty));
        this.findViewById(R.id.mobility).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("anbu", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.rapid)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.karaoke)).setText(this.prefs.getString("lesbians", this.empty));
        this.findViewById(R.id.cambodia).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("timir", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.suren)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.phones)).setText(this.prefs.getString("agendas", this.empty));
        this.findViewById(R.id.weeds).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("liberation", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.lasting)).setText(this.prefs.getString("pronounced", this.empty));
        ((TextView) this.findViewById(R.id.molecular)).setText(this.prefs.getString("eastern", this.empty));
        this.findViewById(R.id.medina).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                awards.this.openStorePage(awards.this, awards.this.prefs.getString("geometry", awards.this.empty));
            }
        });
        ((TextView) this.findViewById(R.id.ground)).setText(this.prefs.getString("pronounced", this.empty));
        this.findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // Only breaking41 of the parsed RemoteConfig is used on this screen.
        RemoteConfig remoteConfig = new Gson().fromJson(this.prefs.getString("patience", this.empty), RemoteConfig.class);
        // With no config stored yet, Gson gives null for the empty string; an empty config
        // stands in.
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig();
        }
        // A JSON document without breaking41 leaves the field null; replacing it with "" means the
        // AdRule constructor never receives null.
        if (remoteConfig.breaking41 == null) {
            remoteConfig.breaking41 = this.empty;
        }
        // AdManager.initPrefs runs with this activity before any other AdManager call in onCreate.
        AdManager.initPrefs(this);
        final AdRule rules = new AdRule(remoteConfig.breaking41);
        // All five nested gates must pass in order: getDailyImpressions and getDailyClicks for
        // placement below rules.maxImpressions and rules.maxClicks, "dreamy" still below 1,
        // "debugging" true, and shouldShowInterstitial true; only then setAdNetwork runs, followed
        // by loadAd. For example a stored "dreamy" of 1 fails 1 < 1 and skips the rest.
        if (AdManager.getDailyImpressions(this, this.placement) < rules.maxImpressions) {
            if (AdManager.getDailyClicks(this, this.placement) < rules.maxClicks) {
                if (this.prefs.getLong("dreamy", 0L) < 1L) {
                    if (this.prefs.getBoolean("debugging", false)) {
                        if (AdManager.shouldShowInterstitial(this, this.placement, rules.minLoadCount, rules.loadInterval, rules.dailyCap)) {
                            AdManager.setAdNetwork(rules.network);
                            AdManager.loadAd(rules.unitId, this, rules.countdownMillis, this.placement);
                        }
                    }
                }
            }
        }
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflating before calling super keeps the default return value, so the menu is shown
        // whenever super allows it.
        this.getMenuInflater().inflate(R.menu.jedi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        // Any item other than action_share goes to the default handling and its result is returned
        // unchanged.
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is webPrefix followed by this app's package name; with prefix "P" and
        // package "com.x" the text is "Pcom.x".
        intent.putExtra(Intent.EXTRA_TEXT, this.webPrefix + this.getPackageName());
        // The MIME type comes from the "bloomfield" preference, so the set of apps offered for
        // sharing depends on stored data.
        intent.setType(this.shareType);
        this.startActivity(intent);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resolves every activity able to view marketPrefix + appId and launches the first one owned
     * by targetPackage, pinned to that exact component. If none matches, including when
     * targetPackage is empty, it opens webPrefix + appId through the system's default resolution
     * instead.
     */
    public void openStorePage(final Context ctx, final String appId) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketPrefix + appId));
        final PackageManager packageManager = ctx.getPackageManager();
        boolean flag = false;
        for (final ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            // Activities from any other package are skipped, so only targetPackage's handler can
            // take the market URI.
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                continue;
            }
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            // FLAG_ACTIVITY_NEW_TASK allows the launch when ctx is not an Activity; the next two
            // add FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(comp);
            ctx.startActivity(intent);
            flag = true;
            // Stopping at the first match ensures at most one activity is started from the loop.
            break;
        }
        // flag is still false only when no resolved activity belonged to targetPackage.
        if (!flag) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.webPrefix + appId)));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result is handed to AdManager.onActivityResult; super is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }
}
