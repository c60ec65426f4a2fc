// Stand-in for an Android 16 class that android-all 15 lacks: Robolectric 4.18.1's WallpaperManager
// shadow loads it, so without it WallpaperManager cannot be used in the tests and the start.
package android.app.wallpaper;

public class WallpaperDescription {
}
