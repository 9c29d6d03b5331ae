/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

/** 广告加载错误 */
public class LoadAdError extends AdError {

    /** @param message 错误信息 */
    public LoadAdError(String message) {
        super(message);
    }
}
