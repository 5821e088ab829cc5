package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class indrakanta {
    long firstValue;
    long secondValue;
    long thirdValue;
    long fourthValue;
    long interval;
    long sixthValue;
    String keyword;
    String suffix;

    /**
     * Splits a comma-separated line of at least eight fields. Fields beyond the eighth are
     * ignored, and any shorter or failed input leaves every number 0 and both strings empty.
     */
    public indrakanta(String input) {
        String[] parts = input.split(",");
        if (parts.length > 7) {
            // Only the first three fields are checked as numbers. Fields 3 and 4 are only checked
            // for being non-empty, and field 5 is not checked at all.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", ""))
                    && !parts[3].replace(" ", "").equals("") && !parts[4].replace(" ", "").equals("")) {
                // All spaces are stripped, not just the outer ones. For example, " 1 2" parses as
                // 12.
                this.firstValue = Long.parseLong(parts[0].replace(" ", ""));
                this.secondValue = Long.parseLong(parts[1].replace(" ", ""));
                this.thirdValue = Long.parseLong(parts[2].replace(" ", ""));
                this.fourthValue = Long.parseLong(parts[3].replace(" ", ""));
                this.interval = Long.parseLong(parts[4].replace(" ", ""));
                // A parsed interval is never below 1, so "0" or "-5" becomes 1. The fallback
                // branches still leave it at 0.
                if (interval < 1) interval = 1;
                this.sixthValue = Long.parseLong(parts[5].replace(" ", ""));
                // Spaces are removed and the text is lowercased, so " Foo Bar" becomes "foobar".
                this.keyword = parts[6].replace(" ", "").toLowerCase();
                this.suffix = parts[7].replace(" ", "");
            } else {
                this.firstValue = 0;
                this.secondValue = 0;
                this.thirdValue = 0;
                this.fourthValue = 0;
                this.interval = 0;
                this.sixthValue = 0;
                this.keyword = "";
                this.suffix = "";
            }
        } else {
            this.firstValue = 0;
            this.secondValue = 0;
            this.thirdValue = 0;
            this.fourthValue = 0;
            this.interval = 0;
            this.sixthValue = 0;
            this.keyword = "";
            this.suffix = "";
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
