// Stand-in, for tests only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
// method signatures, so WallpaperManager can't initialise on SDK 35 unless the class can be found.
package android.app.wallpaper;

public final class WallpaperDescription {
}
