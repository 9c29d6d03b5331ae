/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

/** 广告错误 */
public class AdError {

    private final String message;

    /** @param message 错误信息 */
    public AdError(String message) {
        this.message = message;
    }

    /** @return 错误信息 */
    public String getMessage() {
        return message;
    }
}
