/*
 * Static helpers around the game-center SDK. initGame starts it with the app id and key read from
 * manifest meta-data, and initActivity registers the main activity. pay and doPay hand purchases
 * to PayUtil, and localExit tears the app down. The three meta-data getters share one pattern and
 * return null when their entry is missing. pay must run before doPay, because doPay works on the
 * PayUtil built by the latest pay call.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.Toast;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GaUtils {
    
    /**
     * Holds the PayUtil from the most recent pay call; each call replaces it.
     */
    private static PayUtil mPayUtil;
    
    public static void initGame(Context context) {
        // 游戏初始化，在Application的onCreate中调用
        HyDJ.init(context, getAppId(context), getAppKey(context), new InitCallback() {

            @Override
            public void onInitCompleted() {
                LogUtil.i(" init completed.");
            }

            @Override
            public void onInitFail(String msg) {
                LogUtil.i(" init fail. " + msg);
            }
        });
    }
    
    public static void initActivity(Activity act) {
        HyDJ.getInstance().onMainActivityCreate(act);
    }
    
    /**
     * 在AndroidManifest里meta-data里取得游戏的AppId
     */
    public static String getAppId(Context context) {
        String appId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // replace removes every occurrence of the marker, not only a leading one; for example,
            // "XIAOMI_APP_ID_123" gives "123". A missing block or entry throws, the exception is
            // caught, and null is returned.
            appId = appInfo.metaData.getString("XIAOMI_APP_ID").replace("XIAOMI_APP_ID_", "");
        } catch (Exception e) { 
            LogUtil.e("Get appId error");
        }
        LogUtil.i("xiaomi game appId=" + appId);
        return appId;
    }
    
    /**
     * 在AndroidManifest里meta-data里取得CP的ID
     */
    public static String getCpId(Context context) {
        String cpId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Same scheme as getAppId, using the CP marker.
            cpId = appInfo.metaData.getString("XIAOMI_CP_ID").replace("XIAOMI_CP_ID_", "");
        } catch (Exception e) { 
            LogUtil.e("Get CPId error");
        }
        LogUtil.i("xiaomi game CPId=" + cpId);
        return cpId;
    }
    /**
     * 在AndroidManifest里meta-data里取得APPkEY
     */
    public static String getAppKey(Context context) {
        String appKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Same scheme as getAppId, using the app key marker; its result is passed to HyDJ.init
            // together with the app id.
            appKey = appInfo.metaData.getString("XIAOMI_APP_KEY").replace("XIAOMI_APP_KEY_", "");
        } catch (Exception e) { 
            LogUtil.e("Get APPkEY error");
        }
        LogUtil.i("xiaomi game APPkEY=" + appKey);
        return appKey;
    }
    
    public static void exit(final Activity activity) {
        localExit(activity);
    }
    
    public static void pay(Activity activity, int payId) {
        mPayUtil = new PayUtil(activity, payId);
        mPayUtil.pay();
    }
    
    public static void doPay(int payType) {
        // Without a prior pay call this does nothing.
        if (mPayUtil != null) {
            mPayUtil.doPay(payType);
        }
    }
    
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // If no label resource is set, labelRes is 0, getString throws, and the method returns
            // null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
 
        return null;
    }
    
    public static int getResourceId(Context context, String name, String type) {
        // Returns 0 when no resource with this name and type exists in the app package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    
    
    /**
     * Finishes the activity if one is given, kills each running process whose name equals the
     * package name, then calls System.exit(0). Any exception ends the method silently and leaves
     * the later steps undone.
     */
    public static void localExit(Context context) {
        try {
            List<Integer> pidList = new ArrayList<Integer>();
            Iterator<RunningAppProcessInfo> appProcessInfoIterator = getRunningAppProcessInfo(context);
            if (appProcessInfoIterator != null) {
                String packageName = context.getPackageName();
                while (appProcessInfoIterator.hasNext()) {
                    RunningAppProcessInfo appProcessInfo = appProcessInfoIterator.next();
                    // Only exact name matches are collected, so a process named with a suffix such
                    // as ":remote" is left running.
                    if (appProcessInfo.processName.equals(packageName)) {
                        pidList.add(appProcessInfo.pid);
                    }
                }
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            Iterator<Integer> pidIterator = pidList.iterator();
            while (pidIterator.hasNext()) {
                int pid = pidIterator.next();
                if (pid != 0) {
                    Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception ex) {
        }
    }
    
    private static Iterator<RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        Iterator<RunningAppProcessInfo> appProcessInfoIterator = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        // Returns null for a null or empty process list, which localExit treats as nothing to
        // kill.
        if (appProcessList != null && !appProcessList.isEmpty()) {
            appProcessInfoIterator = appProcessList.iterator();
        }
        return appProcessInfoIterator;
    }
}
