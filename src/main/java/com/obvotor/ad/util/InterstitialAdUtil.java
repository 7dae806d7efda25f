/*
 * Loads a Mimo interstitial over the activity's decor view when the game asks and shows it as soon
 * as it loads. Failures go to the Unity "GameplaySystem" object with the caller's ad id. The
 * base-class loading flag is cleared when the ad is presented or fails.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;

public class InterstitialAdUtil extends AdUtilParent implements MimoAdListener{

	IAdWorker mAdWorker;
	
	public InterstitialAdUtil(Activity activity) {
		super(activity);
		try {
			// If this throws, mAdWorker stays null, so later load calls throw inside their try and
			// report through onAdFailed.
			mAdWorker = AdWorkerFactory.getAdWorker(activity, (ViewGroup) activity.getWindow().getDecorView(), this, AdType.AD_INTERSTITIAL);
		} catch (Exception e) {
			onAdFailed("exception init ad");
		}
	}
	
	public void destroy() {
		if (mAdWorker != null) {
			try {
				mAdWorker.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void loadAd(int res) {
		if (isLoadAd()) {
			LogUtil.i("loadInterstitialAdd ---" + res);
			mAdId = res;
			try {
				mAdWorker.load(Constants.INTERSTITIAL_POS_ID);
			} catch (Exception e) {
				onAdFailed("exception loadAd");
			}
		} else {
			LogUtil.i("loadInterstitialAdd ---loading=" + mAdId);
		}
	}

	@Override
	public void onAdPresent() {
		LogUtil.i("onAdShow");
		isAdLoading = false;
	}

	@Override
	public void onAdClick() {
		LogUtil.i("onAdClick");
	}

	@Override
	public void onAdDismissed() {
		LogUtil.i("onAdDismissed");
	}

	@Override
	public void onAdFailed(String reason) {
		LogUtil.i("onAdFailed:errMsg=" + (reason == null ? "" : reason));
		isAdLoading = false;
		
		// During construction mAdId is still 0, so an init failure reports "0".
		UnityPlayer.UnitySendMessage("GameplaySystem", "OnShowAdFail", "" + mAdId);
	}

	@Override
	public void onAdLoaded(int count) {
		LogUtil.i("ad loaded");
		try {
			// If the worker is not ready, nothing is shown and the loading flag stays set until
			// the 30 s timeout in isLoadAd.
			if (mAdWorker.isReady()) {
				mAdWorker.show();
			}
		} catch (Exception e) {
			onAdFailed("exception showad");
		} 
	}

	@Override
	public void onStimulateSuccess() {
	}

	/**
	 * Left empty, so repeat load requests while busy are only logged, with no toast.
	 */
	@Override
	protected void toastLoadingAd() {
	}

}
