/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** 用户获得奖励的监听器 */
public interface OnUserEarnedRewardListener {

    /** @param rewardItem 获得的奖励 */
    void onUserEarnedReward(RewardItem rewardItem);
}
