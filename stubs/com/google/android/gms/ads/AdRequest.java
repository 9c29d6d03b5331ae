/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads;

/** 广告请求 */
public class AdRequest {

    /** 广告请求的构建器 */
    public static class Builder {

        /** @return 新的广告请求 */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
