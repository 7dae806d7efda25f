/*
 * Reads the app id from manifest meta-data, starts the Mimo ad SDK with it in debug mode and logs
 * the init result. Also offers the short toast helper that the ad helpers use.
 */
package com.obvotor.ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class AdUtil {
	public static void init(final Context applicationContext) {
		
		String appId = null;
		try {
			ApplicationInfo appInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data block or entry throws inside the try, so appId stays null and
			// init still runs with that null.
			appId = appInfo.metaData.getString("XIAOMI_APP_ID").replace("XIAOMI_APP_ID_", "");
		} catch (Exception e) { 
			LogUtil.e("Get appId error");
		}
		LogUtil.i("oppo ad appId=" + appId);
		
		
		MimoSdk.setDebugOn();
		MimoSdk.init(applicationContext, appId, "fake_app_key", "fake_app_token", new IMimoSdkListener(){
			@Override
			public void onSdkInitSuccess() {
				LogUtil.i("mimosdk init success");
			}

			@Override
			public void onSdkInitFailed() {
				LogUtil.i("mimosdk init fail");
			}
			
		});
	}
	
		
	public static void toast(final Context activity, final String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
