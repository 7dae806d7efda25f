/*
 * Robolectric tests of GaUtils, the payment and helper side of the plug-in. They run under the
 * GaMultiApplication that Robolectric creates at startup, whose init brings up both the ad SDK and
 * HyDJ. payWith follows the game's path: initActivity supplies the main activity HyDJ needs, pay
 * opens PayDialog, and clicking an item calls doPay. The HyDJ under stubs then answers unpaid with
 * a reason logged under GameCenter. ShadowPaidHyDJ replaces its charge so that one test can see a
 * success. logs, shared with AdTest, returns the messages of one tag in logging order.
 */
package com.obvotor.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.Purchase;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GaUtilsTest {

    /** Makes the HyDJ stand-in's charge pay; only tests use it. */
    @Implements(HyDJ.class)
    public static class ShadowPaidHyDJ {
        /**
         * Replaces the private charge, which in the HyDJ under stubs always returns false.
         */
        @Implementation
        protected boolean charge(String way, Activity activity, Purchase purchase) {
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    /** Pays payId with the payment type picked in PayDialog, as the game and the player do. */
    private void payWith(int payId, int payType) {
        GaUtils.initActivity(activity);
        GaUtils.pay(activity, payId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking an item runs doPay and closes the dialog, as the next line checks.
        shadowOf(dialog).clickOnItem(payType);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startInitialisesAdSdkAndHyDJAndTerminateEndsHyDJ() {
        assertTrue(app instanceof GaMultiApplication);
        assertTrue(logs("AdUtil").contains("oppo ad appId=2882303761517000000"));
        assertTrue(logs("AdUtil").contains("mimosdk init success"));
        assertTrue(logs("GameCenter").contains(" init completed."));

        // onTerminate drops HyDJ's context, so the payment that follows fails as not initialised.
        app.onTerminate();
        payWith(0, 0);
        assertTrue(logs("GameCenter").contains("支付失败=aliPay not initialised: RepeatPurchase zombie_001"));
    }

    @Test
    public void payNeedsTheMainActivityFromInitActivity() {
        app.onTerminate();
        // Creating the application again re-initialises HyDJ, but no main activity has been
        // supplied yet.
        app.onCreate();
        GaUtils.pay(activity, 0);
        // This calls doPay directly, as a dialog click would, without initActivity.
        GaUtils.doPay(0);
        assertTrue(logs("GameCenter").contains("支付失败=aliPay no main activity: RepeatPurchase zombie_001"));

        // payWith calls initActivity first, so the same payment now passes the main-activity check
        // and stops at not paid.
        payWith(0, 0);
        assertTrue(logs("GameCenter").contains("支付失败=aliPay not paid: RepeatPurchase zombie_001"));
    }

    @Test
    public void metaDataIsReadWithPrefixStrippedAndNullWhenMissing() {
        assertEquals("2882303761517000000", GaUtils.getAppId(app));
        assertEquals("5000000000000", GaUtils.getAppKey(app));
        assertEquals("100000", GaUtils.getCpId(app));

        // With no meta-data, each getter returns null and logs exactly one error, as counted
        // below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.clear();
        assertNull(GaUtils.getAppId(app));
        assertNull(GaUtils.getAppKey(app));
        assertNull(GaUtils.getCpId(app));
        List<String> errors = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameCenter")) {
            if (item.type == Log.ERROR) {
                errors.add(item.msg);
            }
        }
        assertEquals(List.of("Get appId error", "Get APPkEY error", "Get CPId error"), errors);
    }

    @Test
    public void eachPaymentTypeReportsFailureToTheGameWhenUnpaid() {
        String[] ways = {"aliPay", "wxPay", "qqPay"};
        for (int payType = 0; payType < 3; payType++) {
            // Types 0, 1 and 2 map to aliPay, wxPay and qqPay. payId 3 charges zombie_004 as a
            // RepeatPurchase.
            payWith(3, payType);
            assertTrue(logs("GameCenter").contains("支付失败=" + ways[payType] + " not paid: RepeatPurchase zombie_004"));
        }
        // Every unpaid payment is reported to the game as OnPayFail with its payId.
        assertEquals(List.of("GameManager.OnPayFail(3)", "GameManager.OnPayFail(3)", "GameManager.OnPayFail(3)"), logs("Unity"));
    }

    @Test
    @Config(shadows = ShadowPaidHyDJ.class)
    public void paidPaymentReportsSuccessToTheGame() {
        payWith(3, 1);
        // charge returns true here, so HyDJ's success reaches the game as OnPaySuccess.
        assertEquals(List.of("GameManager.OnPaySuccess(3)"), logs("Unity"));
    }

    @Test
    public void purchaseKindAndChargeCodeFollowThePayId() {
        // payIds 6 and 18 are UnrepeatPurchases and 7 is a RepeatPurchase. payId 5 has no charge
        // code, so HyDJ refuses it before charging.
        String[][] expected = {{"6", "not paid: UnrepeatPurchase zombie_008"}, {"18", "not paid: UnrepeatPurchase zombie_009"},
                {"7", "not paid: RepeatPurchase zombie_006"}, {"5", "no charge code: RepeatPurchase null"}};
        for (String[] pair : expected) {
            payWith(Integer.parseInt(pair[0]), 2);
            assertTrue(logs("GameCenter").contains("支付失败=qqPay " + pair[1]));
        }
    }

    @Test
    public void doPayActsOnlyOnTheLatestPayAndKnownTypes() {
        // With no pay pending, doPay does nothing.
        ReflectionHelpers.setStaticField(GaUtils.class, "mPayUtil", null);
        GaUtils.doPay(0);
        GaUtils.initActivity(activity);
        GaUtils.pay(activity, 1);
        // 3 is not one of the dialog's types, so payId 1 sends nothing to the game.
        GaUtils.doPay(3);
        assertEquals(List.of(), logs("Unity"));

        GaUtils.pay(activity, 2);
        GaUtils.doPay(0);
        // The newer pay, payId 2, is the one reported.
        assertEquals(List.of("GameManager.OnPayFail(2)"), logs("Unity"));
    }

    @Test
    public void appNameResourceIdAndToast() {
        assertEquals("Game Center", GaUtils.getAppName(app));
        int id = GaUtils.getResourceId(app, "app_name", "string");
        assertNotEquals(0, id);
        assertEquals("Game Center", app.getString(id));
        // An unknown resource name gives 0.
        assertEquals(0, GaUtils.getResourceId(app, "no_such_name", "string"));

        GaUtils.toast(app, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesTheActivityAndExitsTheProcess() {
        final List<Integer> statuses = new ArrayList<Integer>();
        SecurityManager old = System.getSecurityManager();
        // Records each exit status and throws, so System.exit cannot end the test JVM.
        // checkPermission allows everything else, so restoring the old manager still works.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                statuses.add(status);
                throw new SecurityException("exit blocked by the test");
            }
        });
        try {
            GaUtils.exit(activity);
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(activity.isFinishing());
        // The activity is finishing and exit was asked for once, with status 0.
        assertEquals(List.of(0), statuses);
    }
}
