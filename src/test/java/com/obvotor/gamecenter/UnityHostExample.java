package com.obvotor.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obvotor.ad.util.InterstitialAdUtil;
import com.obvotor.ad.util.RewardVideoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part, started by the README: Robolectric starts GaMultiApplication; the
 * game pays for -DpayId (default 0) with -DpayType picked in the dialog (default 0), loads both
 * ads, and this prints what the plug-in logged and sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GaUtils.initActivity(activity);
        GaUtils.pay(activity, Integer.getInteger("payId", 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.getInteger("payType", 0));
        new InterstitialAdUtil(activity).loadAd(1);
        new RewardVideoUtil(activity).loadAd(2);
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("GameCenter") || item.tag.equals("AdUtil") || item.tag.equals("Unity")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
