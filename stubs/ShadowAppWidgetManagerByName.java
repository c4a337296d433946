// Stand-in for the home screen host's widget manager: a Robolectric shadow that passes
// AppWidgetManager.updateAppWidget(ComponentName, RemoteViews) on to every widget of that provider,
// which Robolectric's default shadow silently ignores, and merges partiallyUpdateAppWidget's views
// into the widgets' shown views, as a host does.
package stubs;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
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

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }
}
