/*
 * The database record: the config's stamp (elliott) and the config itself (pralay); it contains
 * no logic.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class ConfigRecord {
    public long elliott;
    public RemoteConfig pralay;
}
