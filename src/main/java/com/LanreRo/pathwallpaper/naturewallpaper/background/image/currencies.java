/*
 * Pairs a long value with an honorable object; it contains no logic.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class currencies {
    public long elliott;
    public honorable pralay;
}
