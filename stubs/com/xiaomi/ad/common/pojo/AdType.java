// Stand-in for the MiMo ad SDK's ad types.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO
}
