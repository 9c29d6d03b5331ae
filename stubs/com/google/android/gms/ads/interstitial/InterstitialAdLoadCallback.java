/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** 插屏广告的加载回调 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
