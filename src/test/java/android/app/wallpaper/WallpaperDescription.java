/*
 * Host patch for the tests: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its method signatures, and SDK 35's android-all lacks it, so WallpaperManager could
 * not load. Only its name is needed.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
