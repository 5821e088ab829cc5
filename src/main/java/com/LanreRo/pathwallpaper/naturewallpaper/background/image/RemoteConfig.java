/*
 * Data holder that Gson fills from the JSON stored under "patience"; field names must match the
 * JSON keys, absent strings stay null and absent longs stay 0.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

public class RemoteConfig {
    public String argument;
    public String bibtex;
    public String bishr;
    public String breaking11;
    public String breaking12;
    public String breaking21;
    public String breaking22;
    public String breaking31;
    public String breaking32;
    public String breaking41;
    public String breaking42;
    public long encounter;
    public long exposure;
    public String finish;
    public long protect;
    public long rotation;
    public long satisfies;

}
