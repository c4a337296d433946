// Stand-in for the home screen wallpaper that DeskActivity previews its widgets on: a Robolectric
// shadow in place of Robolectric's own, which needs android.app.wallpaper.WallpaperDescription (not
// in SDK 35), so WallpaperManager could not even load. It gives a plain one-colour wallpaper.
package stubs;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerPlain {

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(0xFF607D8B);
    }
}
