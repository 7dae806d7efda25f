// Stand-in for Xiaomi's MiMo ad SDK entry point: init succeeds when an app id is given.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static boolean sInitialized;

    public static void setDebugOn() {
        // The stand-in has no extra debug output.
    }

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sInitialized = !TextUtils.isEmpty(appId);
        if (sInitialized) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
