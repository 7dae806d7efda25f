/*
 * Base for the ad helpers: holds the activity, the caller's ad id and a loading flag, and gates
 * new loads through isLoadAd.
 */
package com.obvotor.ad.util;

import android.app.Activity;

public abstract class AdUtilParent {
	protected Activity mActivity;
	protected int mAdId;
	protected boolean isAdLoading;
	
	protected long lastToastTime;
	protected long lastLoadTime;
	protected static int LOADING_TIME_OUT_MILLS = 30000;
	
	public AdUtilParent(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * A load is blocked while one started under 30 s ago. For example, at 10 s it returns false
	 * and toasts at most once every 3 s; at 31 s the stale flag is ignored and a new load starts.
	 */
	protected boolean isLoadAd() {
		if (isAdLoading && System.currentTimeMillis() - lastLoadTime < LOADING_TIME_OUT_MILLS) {
			if (System.currentTimeMillis() - lastToastTime > 3000) {
				lastToastTime = System.currentTimeMillis();
				toastLoadingAd();
			}
			return false;
		}
		
		isAdLoading = true;
		lastLoadTime = System.currentTimeMillis();
		return true;
	}
	
	protected void dissmissCommonDialog() {
		
	}
	
	protected abstract void toastLoadingAd();
}
