/*
 * Ad placement ids for the Mimo SDK; the interstitial and reward-video helpers pass their entries
 * when building or loading ads.
 */
package com.obvotor.ad.util;

public final class Constants{
    /**
     * 广告位ID,此处为重要参数！！！
     */
    public static final String SPLASH_POS_ID             = "YOUR_SPLASH_POS_ID";
    public static final String BANNER_POS_ID             = "YOUR_BANNER_POS_ID";
    public static final String INTERSTITIAL_POS_ID       = "YOUR_INTERSTITIAL_POS_ID";
    public static final String REWARD_VIDEO_POS_ID       = "YOUR_REWARD_VIDEO_POS_ID";
}
