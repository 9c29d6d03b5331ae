/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** 插屏广告 */
public class InterstitialAd extends FullScreenAd {

    /** @param adUnitId 广告位ID */
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * 加载插屏广告
     * @param context 上下文
     * @param adUnitId 广告位ID
     * @param adRequest 广告请求
     * @param loadCallback 加载回调
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        request(context, new InterstitialAd(adUnitId), loadCallback);
    }

    /**
     * 展示插屏广告
     * @param activity 当前Activity
     */
    public void show(Activity activity) {
        play(() -> { });
    }
}
