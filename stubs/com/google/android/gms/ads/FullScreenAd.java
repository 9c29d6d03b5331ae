/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。
 * 插屏与激励广告共用的加载与展示：约一秒后应答加载（有网络时成功），
 * 展示时依次回调已展示、奖励、已关闭；同一广告只能展示一次。所有回调都投递到主线程。
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** 全屏广告的基类 */
public abstract class FullScreenAd {

    private static final String TAG = "FullScreenAd";

    // 与广告服务器往返一次的时间
    private static final long ROUND_TRIP_MS = 1000;

    private final String adUnitId;

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    private boolean shown;

    /** @param adUnitId 广告位ID */
    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * 请求广告：约一秒后应答，设备有网络时加载成功，否则加载失败
     * @param context 上下文
     * @param ad 成功时交给回调的广告
     * @param loadCallback 加载回调
     */
    protected static <AdT extends FullScreenAd> void request(Context context, AdT ad,
            AdLoadCallback<AdT> loadCallback) {
        Log.d(TAG, "请求广告: " + ((FullScreenAd) ad).adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            if (connectivity.getActiveNetwork() != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(
                        new LoadAdError("No network: the ad server can't be reached"));
            }
        }, ROUND_TRIP_MS);
    }

    /**
     * 设置展示回调
     * @param callback 展示回调
     */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * 播放整个广告；已展示过的广告回调展示失败
     * @param reward 播放中发放奖励，插屏广告什么也不做
     */
    protected void play(Runnable reward) {
        final boolean again = shown;
        shown = true;
        final FullScreenContentCallback current = callback;
        // Shown, reward and dismissed all fire in one posted task with no pause, whereas the real
        // SDK reports dismissal only once the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                Log.e(TAG, "广告已展示过: " + adUnitId);
                current.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                return;
            }
            Log.d(TAG, "播放广告: " + adUnitId);
            current.onAdShowedFullScreenContent();
            reward.run();
            current.onAdDismissedFullScreenContent();
        });
    }
}
