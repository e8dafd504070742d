// Stand-in for the LitePal library (org.litepal), which no registry serves: only what this app calls.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Application base that remembers the application context, so that the data layer can open its
 * database without being handed a context.
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * The application context. When the running application does not extend this class, the
     * current application of the process is used.
     */
    public static Context getContext() {
        // The library throws here, while this stub falls back to the process's current
        // application.
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                sContext = (Context) app;
            } catch (Exception e) {
                throw new IllegalStateException("No application context for the database", e);
            }
        }
        return sContext;
    }
}
