/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** 激励广告的加载回调 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
