// Stand-in for the AppsFlyer SDK's attribution lookup, which answers through t.d.
package com.appsflyer;

import java.util.Map;

public class t {
    public interface d {
        void ˊ(String error);

        void ˋ(Map<String, String> attribution);
    }
}
