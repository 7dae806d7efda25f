/*
 * Robolectric tests of the ad plug-in: AdUtil's init and toast, InterstitialAdUtil and
 * RewardVideoUtil loads, and what each writes to the AdUtil log and sends to the game under the
 * Unity tag. The MiMo ad worker under stubs answers a load on the main looper, so tests call idle
 * to deliver the answer. initWithoutAppId empties the manifest meta-data and runs init again,
 * which leaves the ad SDK uninitialised so that later loads fail. Log lines are read through
 * GaUtilsTest.logs.
 */
package com.obvotor.ad.util;

import static com.obvotor.gamecenter.GaUtilsTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The ad package is instrumented so that AdUtilParent's System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obvotor.ad.util")
public class AdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Runs the work posted to the main looper, which is where a load's answer arrives.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AdUtil.init without the manifest's app id leaves the ad SDK uninitialised. */
    private void initWithoutAppId() {
        // Empties the meta-data bundle in place, so the app id lookup finds nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.clear();
        AdUtil.init(app);
    }

    @Test
    public void initReadsTheAppIdFromTheManifestAndToastShowsText() {
        initWithoutAppId();
        // The first two lines come from the application's own init at startup, and the last three
        // come from this call without an app id.
        assertEquals(List.of("oppo ad appId=2882303761517000000", "mimosdk init success", "Get appId error", "oppo ad appId=null", "mimosdk init fail"), logs("AdUtil"));

        AdUtil.toast(app, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        InterstitialAdUtil interstitial = new InterstitialAdUtil(activity);
        interstitial.loadAd(5);
        // The loading flag is set synchronously and is cleared only when the posted answer runs.
        assertTrue(interstitial.isAdLoading);
        idle();
        assertTrue(logs("AdUtil").containsAll(List.of("loadInterstitialAdd ---5", "ad loaded", "onAdShow")));
        assertFalse(interstitial.isAdLoading);
        // A shown interstitial sends nothing to the game.
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void interstitialRefusesASecondLoadUntilTheTimeOut() {
        InterstitialAdUtil interstitial = new InterstitialAdUtil(activity);
        interstitial.loadAd(1);
        interstitial.loadAd(2);
        // Loads 2 at 0 s and 3 at 29 s are refused while load 1 still counts as loading. Load 4 at
        // 31 s starts anew, so the refusal ends somewhere between 29 s and 31 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        interstitial.loadAd(3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        interstitial.loadAd(4);
        assertEquals(List.of("loadInterstitialAdd ---1", "loadInterstitialAdd ---loading=1", "loadInterstitialAdd ---loading=1", "loadInterstitialAdd ---4"),
                logs("AdUtil").subList(2, 6));
    }

    @Test
    public void interstitialFailureGoesToTheGame() {
        initWithoutAppId();
        new InterstitialAdUtil(activity).loadAd(7);
        idle();
        // A failed interstitial reaches GameplaySystem.OnShowAdFail with the load's id.
        assertEquals(List.of("GameplaySystem.OnShowAdFail(7)"), logs("Unity"));
    }

    @Test
    public void rewardVideoPlaysOnceLoadedAndRewardsTheGame() {
        new RewardVideoUtil(activity).loadAd(4);
        idle();
        assertTrue(logs("AdUtil").containsAll(List.of("loadRewardVideoAd ---4", "onAdLoaded : 1", "onVideoStart", "onVideoComplete")));
        // The reward goes to GameManager, not GameplaySystem.
        assertEquals(List.of("GameManager.OnShowAdSuccess(4)"), logs("Unity"));
    }

    @Test
    public void rewardVideoRefusesASecondLoadAndToastsAtMostEveryThreeSeconds() {
        // Robolectric's wall clock starts near 0; a real one is far past the 3 s since no toast.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        RewardVideoUtil video = new RewardVideoUtil(activity);
        video.loadAd(1);
        video.loadAd(2);
        video.loadAd(3);
        // Loads 2 and 3 are both refused, but only one toast shows, because the second refusal
        // falls within 3 s of the first.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("广告正在加载中，请不要频繁操作。。", ShadowToast.getTextOfLatestToast());
        // 3001 ms passes the 3 s gap, so refusing load 4 toasts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3001));
        video.loadAd(4);
        assertEquals(2, ShadowToast.shownToastCount());
        idle();
        // Only load 1 ran, and the refused loads never reach the game.
        assertEquals(List.of("GameManager.OnShowAdSuccess(1)"), logs("Unity"));
    }

    @Test
    public void rewardVideoFailureToastsAndGoesToTheGame() {
        initWithoutAppId();
        new RewardVideoUtil(activity).loadAd(8);
        idle();
        // A failed reward video both toasts and tells GameManager.
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("GameManager.OnShowAdFail(8)"), logs("Unity"));
    }

    @Test
    public void destroyRecyclesTheWorkers() {
        InterstitialAdUtil interstitial = new InterstitialAdUtil(activity);
        RewardVideoUtil video = new RewardVideoUtil(activity);
        interstitial.destroy();
        video.destroy();
        interstitial.loadAd(1);
        video.loadAd(2);
        // No idle is run, yet both failures already reached the game, so a load on a destroyed
        // worker fails synchronously.
        assertEquals(List.of("GameplaySystem.OnShowAdFail(1)", "GameManager.OnShowAdFail(2)"), logs("Unity"));
    }
}
