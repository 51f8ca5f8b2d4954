// Stand-in for LitePal's LitePal entry class: holds the application Context that DataSupport's store opens its database with.
package org.litepal;

import android.content.Context;

/**
 * 在Application.onCreate中调用initialize(this)
 */
public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // This gives null before initialize, where LitePal throws instead.
        return context;
    }
}
