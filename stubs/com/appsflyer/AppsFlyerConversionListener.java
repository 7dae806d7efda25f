// Stand-in for the AppsFlyer SDK's conversion listener, which the app sets.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onAttributionFailure(String error);

    void onAppOpenAttribution(Map<String, String> attribution);
}
