/*
 * Parses one comma-separated rule of at least eight fields into six long limits, a lowercased
 * network name and a unit id, removing every space from each field first. If there are fewer than
 * eight fields, or any of the first six is not a whole number, every number stays 0 and both
 * strings stay empty.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class AdRule {
    long maxImpressions;
    long maxClicks;
    long countdownMillis;
    long minLoadCount;
    long loadInterval;
    long dailyCap;
    String network;
    String unitId;

    public AdRule(String input) {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,admob," yields seven parts and
        // falls to the defaults.
        String[] parts = input.split(",");
        // Fields after the eighth are ignored.
        if (parts.length > 7) {
            // The first six fields must all be numbers.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", ""))
                    && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
                this.maxImpressions = Long.parseLong(parts[0].replace(" ", ""));
                this.maxClicks = Long.parseLong(parts[1].replace(" ", ""));
                this.countdownMillis = Long.parseLong(parts[2].replace(" ", ""));
                this.minLoadCount = Long.parseLong(parts[3].replace(" ", ""));
                this.loadInterval = Long.parseLong(parts[4].replace(" ", ""));
                // A parsed loadInterval is never below 1, so "0" or "-5" becomes 1. The fallback
                // branches still leave it at 0.
                if (loadInterval < 1) loadInterval = 1;
                this.dailyCap = Long.parseLong(parts[5].replace(" ", ""));
                // Spaces inside a value are removed too, so " Ad Mob " becomes "admob".
                this.network = parts[6].replace(" ", "").toLowerCase();
                this.unitId = parts[7].replace(" ", "");
            } else {
                this.maxImpressions = 0;
                this.maxClicks = 0;
                this.countdownMillis = 0;
                this.minLoadCount = 0;
                this.loadInterval = 0;
                this.dailyCap = 0;
                this.network = "";
                this.unitId = "";
            }
        } else {
            this.maxImpressions = 0;
            this.maxClicks = 0;
            this.countdownMillis = 0;
            this.minLoadCount = 0;
            this.loadInterval = 0;
            this.dailyCap = 0;
            this.network = "";
            this.unitId = "";
        }
    }

    /**
     * Accepts an optional sign and decimal digits within long range; an empty string or "1.5"
     * returns false.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
