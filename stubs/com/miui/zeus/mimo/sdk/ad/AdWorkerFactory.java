// Stand-in for the MiMo ad SDK's worker factory. No ad server is asked: a load answers on the
// main looper, loaded when MimoSdk was initialised and the pos id is given; show plays at once.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * The real SDK fetches ads over the network and plays a reward video over time. Here, show fires
 * the reward listener's start, complete, stimulate-success and dismissed callbacks in that order
 * in one synchronous call, so the reward comes without any video playing.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(null, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId, AdType type) {
        return new Worker(posId, null);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final String mPosId;
        private MimoAdListener mListener;
        private boolean mReady;
        private boolean mRecycled;

        Worker(String posId, MimoAdListener listener) {
            mPosId = posId;
            mListener = listener;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            mListener = listener;
        }

        @Override
        public void load() {
            load(mPosId);
        }

        @Override
        public void load(final String posId) {
            if (mRecycled) {
                throw new IllegalStateException("ad worker recycled");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!MimoSdk.isInitialized()) {
                        mListener.onAdFailed("MimoSdk not initialised");
                    } else if (TextUtils.isEmpty(posId)) {
                        mListener.onAdFailed("no pos id");
                    } else {
                        mReady = true;
                        mListener.onAdLoaded(1);
                    }
                }
            });
        }

        @Override
        public boolean isReady() {
            return mReady;
        }

        @Override
        public void show() {
            mReady = false;
            mListener.onAdPresent();
            if (mListener instanceof MimoRewardVideoListener) {
                MimoRewardVideoListener video = (MimoRewardVideoListener) mListener;
                video.onVideoStart();
                video.onVideoComplete();
                video.onStimulateSuccess();
                video.onAdDismissed();
            }
        }

        @Override
        public void recycle() {
            mRecycled = true;
            mReady = false;
        }
    }
}
