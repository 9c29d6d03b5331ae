/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。
 * initialize立即完成（投递到主线程）。
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** 广告SDK入口 */
public class MobileAds {

    private static final String TAG = "MobileAds";

    /**
     * 初始化SDK，完成后在主线程回调
     * @param context 上下文
     * @param listener 初始化完成的监听器
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d(TAG, "初始化广告SDK");
        // The listener gets an empty status, while the SDK's InitializationStatus reports each
        // adapter's state.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
