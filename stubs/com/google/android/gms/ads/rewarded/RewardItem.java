/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.rewarded;

/** 激励广告发放的奖励 */
public class RewardItem {

    private final int amount;

    private final String type;

    /**
     * @param amount 奖励数量
     * @param type 奖励类型
     */
    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    /** @return 奖励数量 */
    public int getAmount() {
        return amount;
    }

    /** @return 奖励类型 */
    public String getType() {
        return type;
    }
}
