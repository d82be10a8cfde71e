// Stand-in for the analytics SDK's online config: its server can't be had, so the values are the
// ones stored in the app's shared preferences named "umeng_online_config".
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {

    /** There is no server to ask, so what is stored is kept. */
    public static void updateOnlineConfig(Context context) {
    }

    /** The value stored under key, or "" when there is none. */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
