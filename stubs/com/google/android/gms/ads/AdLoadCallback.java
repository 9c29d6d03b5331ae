/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

/**
 * 广告加载回调，默认什么也不做
 * @param <AdT> 广告类型
 */
public abstract class AdLoadCallback<AdT> {

    /**
     * 广告加载成功
     * @param ad 加载到的广告
     */
    public void onAdLoaded(AdT ad) {
    }

    /**
     * 广告加载失败
     * @param loadAdError 错误
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
