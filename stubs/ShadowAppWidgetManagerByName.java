// Stand-in for the home screen host's widget manager: a Robolectric shadow that passes
// AppWidgetManager.updateAppWidget(ComponentName, RemoteViews) on to every widget of that provider,
// which Robolectric's default shadow silently ignores.
package stubs;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowAppWidgetManagerByName extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        for (int id : getAppWidgetIds(provider)) {
            updateAppWidget(id, views);
        }
    }
}
