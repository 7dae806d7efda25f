/*
 * Loads a Mimo reward video when the game asks and plays it once loaded. It tells the Unity
 * "GameManager" object whether the video completed or failed, passing back the ad id given to
 * loadAd. Loads go through the base-class gate, and the flag is cleared when playback starts or on
 * failure.
 */
package com.obvotor.ad.util;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;

public class RewardVideoUtil extends AdUtilParent implements MimoRewardVideoListener{

	private IRewardVideoAdWorker mRewardVideoAd;
	
	public RewardVideoUtil(Activity activity) {
		super(activity);
		
		try {
			mRewardVideoAd = AdWorkerFactory.getRewardVideoAdWorker(activity, Constants.REWARD_VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
			mRewardVideoAd.setListener(this);
		} catch (Exception e) {
			// This path still toasts and sends a fail message, with mAdId still 0.
			onAdFailed("exception init ad");
		}
	}
	
	public void loadAd(int res) {
		if (isLoadAd()) {
			LogUtil.i("loadRewardVideoAd ---" + res);
			mAdId = res;
			try {
				mRewardVideoAd.load();
			} catch (Exception e) {
				onAdFailed("exception loadAd");
			}
		} else {
			LogUtil.i("loadRewardVideoAd ---loading=" + mAdId);
		}
	}
	
	@Override
	protected void toastLoadingAd() {
	    AdUtil.toast(mActivity, "广告正在加载中，请不要频繁操作。。");
	}

	private void playVideo() {
		try {
			if (mRewardVideoAd.isReady()) {
				// Cleared only when the video is ready; if it is not, the flag stays set until the
				// 30 s timeout.
				isAdLoading = false;
				mRewardVideoAd.show();
			}
		} catch (Exception e) {
			onAdFailed("exception showad");
		}
	}
	
	@Override
	public void onVideoStart() {
		LogUtil.i("onVideoStart");
	}

	@Override
	public void onVideoPause() {
		LogUtil.i("onVideoPause");
	}

	@Override
	public void onVideoComplete() {
		LogUtil.i("onVideoComplete");
		// The success signal is tied to video completion, not to onStimulateSuccess, which only
		// logs.
		UnityPlayer.UnitySendMessage("GameManager", "OnShowAdSuccess", "" + mAdId);
	}

	@Override
	public void onAdPresent() {
		LogUtil.i("onAdPresent");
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
		LogUtil.i("onAdFailed : " + reason);
		isAdLoading = false;
		AdUtil.toast(mActivity, "视频播放失败");
		UnityPlayer.UnitySendMessage("GameManager", "OnShowAdFail", "" + mAdId);
	}

	@Override
	public void onAdLoaded(int count) {
		LogUtil.i("onAdLoaded : " + count);
		playVideo();
	}

	public void destroy() {
		if (mRewardVideoAd != null) {
			try {
				mRewardVideoAd.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStimulateSuccess() {
		LogUtil.i("onStimulateSuccess");
	}
}
