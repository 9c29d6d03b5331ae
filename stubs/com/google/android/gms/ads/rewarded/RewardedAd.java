/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** 激励广告 */
public class RewardedAd extends FullScreenAd {

    /** @param adUnitId 广告位ID */
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * 加载激励广告
     * @param context 上下文
     * @param adUnitId 广告位ID
     * @param adRequest 广告请求
     * @param loadCallback 加载回调
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        request(context, new RewardedAd(adUnitId), loadCallback);
    }

    /**
     * 展示激励广告，播放中发放一份奖励
     * @param activity 当前Activity
     * @param listener 获得奖励的监听器
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        play(() -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
