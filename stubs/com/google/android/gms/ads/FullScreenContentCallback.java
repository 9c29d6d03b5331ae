/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

/** 全屏广告的展示回调，默认什么也不做 */
public abstract class FullScreenContentCallback {

    /** 广告已展示 */
    public void onAdShowedFullScreenContent() {
    }

    /**
     * 广告展示失败
     * @param adError 错误
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** 广告已关闭 */
    public void onAdDismissedFullScreenContent() {
    }
}
