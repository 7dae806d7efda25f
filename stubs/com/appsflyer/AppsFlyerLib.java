// Stand-in for the AppsFlyer SDK's AppsFlyerLib: the listener, the store and the hand-on that
// AppsFlyerLib$3 uses. It holds no anonymous class: javac would name one AppsFlyerLib$3.
package com.appsflyer;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

public class AppsFlyerLib {
    static AppsFlyerConversionListener ˏॱ;

    static void access$17200(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    static void access$12400(Map<String, String> attribution) {
        if (ˏॱ != null) {
            ˏॱ.onAppOpenAttribution(attribution);
        }
    }
}
