package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class indrakanta {
    long getaways;
    long receive;
    long bracelets;
    long plone;
    long subramani;
    long bibek;
    String lynn;
    String yacht;

    /**
     * Splits a comma-separated line of at least eight fields. Fields beyond the eighth are
     * ignored, and any shorter or failed input leaves every number 0 and both strings empty.
     */
    public indrakanta(String input) {
        String[] parts = input.split(",");
        if (parts.length > 7) {
            // The first six fields must all be numbers.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", ""))
                    && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
                // All spaces are stripped, not just the outer ones. For example, " 1 2" parses as
                // 12.
                this.getaways = Long.parseLong(parts[0].replace(" ", ""));
                this.receive = Long.parseLong(parts[1].replace(" ", ""));
                this.bracelets = Long.parseLong(parts[2].replace(" ", ""));
                this.plone = Long.parseLong(parts[3].replace(" ", ""));
                this.subramani = Long.parseLong(parts[4].replace(" ", ""));
                // A parsed subramani is never below 1, so "0" or "-5" becomes 1. The fallback
                // branches still leave it at 0.
                if (subramani < 1) subramani = 1;
                this.bibek = Long.parseLong(parts[5].replace(" ", ""));
                // Spaces are removed and the text is lowercased, so " Foo Bar" becomes "foobar".
                this.lynn = parts[6].replace(" ", "").toLowerCase();
                this.yacht = parts[7].replace(" ", "");
            } else {
                this.getaways = 0;
                this.receive = 0;
                this.bracelets = 0;
                this.plone = 0;
                this.subramani = 0;
                this.bibek = 0;
                this.lynn = "";
                this.yacht = "";
            }
        } else {
            this.getaways = 0;
            this.receive = 0;
            this.bracelets = 0;
            this.plone = 0;
            this.subramani = 0;
            this.bibek = 0;
            this.lynn = "";
            this.yacht = "";
        }
    }

    /**
     * Accepts only values that Long.parseLong can read, so an empty string, a decimal or an
     * out-of-range value gives false.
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
