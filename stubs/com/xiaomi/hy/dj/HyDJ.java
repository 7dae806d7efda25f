// Stand-in for Xiaomi's HyDJ payment SDK. It reaches no billing service, so every payment answers
// unpaid through onError, saying why; nothing here switches it to paid.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.hy.dj.purchase.Purchase;

/**
 * The real SDK sends aliPay, wxPay and qqPay to the Alipay, WeChat Pay and QQ Wallet flows. Here
 * all three run the same checks in the same order (context, then main activity, then charge code).
 * They differ only in the payment way named in onError's message.
 */
public class HyDJ {
    public static final int ERROR_UNPAID = -1;

    private static final HyDJ sInstance = new HyDJ();

    private Context mContext;
    private Activity mMainActivity;

    public static HyDJ getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onInitFail("app id or app key missing");
            return;
        }
        sInstance.mContext = context;
        callback.onInitCompleted();
    }

    public void onMainActivityCreate(Activity activity) {
        mMainActivity = activity;
    }

    public void onTerminate(Context context) {
        mContext = null;
        mMainActivity = null;
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("aliPay", activity, purchase, callback);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("wxPay", activity, purchase, callback);
    }

    public void qqPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("qqPay", activity, purchase, callback);
    }

    /** Checks what a payment needs, then asks charge; the stand-in's charge never pays. */
    private void pay(String way, Activity activity, Purchase purchase, PayResultCallback callback) {
        String reason;
        if (mContext == null) {
            reason = "not initialised";
        } else if (mMainActivity == null) {
            reason = "no main activity";
        } else if (TextUtils.isEmpty(purchase.getChargeCode())) {
            reason = "no charge code";
        } else if (charge(way, activity, purchase)) {
            callback.onSuccess(purchase.getCpOrderId());
            return;
        } else {
            reason = "not paid";
        }
        callback.onError(ERROR_UNPAID, way + " " + reason + ": " + purchase);
    }

    private boolean charge(String way, Activity activity, Purchase purchase) {
        return false;
    }
}
