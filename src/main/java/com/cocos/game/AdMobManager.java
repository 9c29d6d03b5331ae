/*
 * Wraps Google Mobile Ads as one shared instance and reports every ad event to the game script.
 * initialize() stores the activity and starts the SDK, and its completion callback preloads one
 * rewarded and one interstitial ad. The static showInterstitialAd and showRewardVideo entry points
 * read the same ad fields those loads fill. Events go through sendEventToJS, which builds a
 * window.onPangleEvent call and runs it on the game thread. initialize() must run first: until it
 * does, mActivity is null, so loads and shows only log an error.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob广告管理单例类
 * 用于管理Google AdMob广告的加载和展示
 */
public class AdMobManager {

    private static final String TAG = "AdMobManager";

    // AdMob广告ID配置
    private static final String[] REWARDED_AD_IDS = {
            "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID"
    };

    /**
     * Each interstitial load picks one entry from this array at random, so with a single entry
     * every load uses the same unit; an empty array would make the pick throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] INTERSTITIAL_AD_IDS = {
            "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID"
    };

    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~APP_ID";

    // 单例实例
    private static AdMobManager instance;

    // 当前Activity
    private Activity mActivity;

    // 广告实例
    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;

    /**
     * Overwritten by every rewarded load, and each later event reads it when the event fires, so
     * an event reports the unit of the most recent load rather than always the unit of the ad that
     * raised it.
     */
    private String currentRewardAdId;

    private String currentInterstitialAdId;


    /**
     * 私有构造函数，防止外部实例化
     */
    private AdMobManager() {
        // 构造函数保持私有，用于单例模式
    }

    /**
     * 获取单例实例
     * @return AdMobManager实例
     */
    public static synchronized AdMobManager getInstance() {
        // The class lock from the synchronized method keeps two threads from both seeing null and
        // creating separate instances.
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    /**
     * 随机选择广告位
     * @return 广告位ID
     */

    private String getRandomInterstitialAdId() {
        double random = Math.random();
        // Math.random() is in [0, 1), so the truncated product is always a valid index from 0 to
        // length-1; for example, length 3 and 0.7 give 2.1, which becomes index 2.
        return INTERSTITIAL_AD_IDS[(int) (random * INTERSTITIAL_AD_IDS.length)];
    }

    private String getRandomRewardAdId() {
        double random = Math.random();
        return REWARDED_AD_IDS[(int) (random * REWARDED_AD_IDS.length)];
    }

    /**
     * 初始化AdMob SDK
     * @param activity 当前Activity
     */
    private void init(Activity activity) {
        mActivity = activity;

        // The preloads sit inside the completion callback, so no ad request is made before the SDK
        // reports that it is initialized.
        MobileAds.initialize(activity, initializationStatus -> {
            Log.d(TAG, "AdMob SDK初始化完成");
            sendEventToJS("init_success", "");
            // 预加载广告
            loadRewardAd();
            loadInterstitialAd();
        });
    }

    /**
     * 便捷的静态初始化方法
     * 自动获取当前Activity，然后进行初始化
     */
    public static void initialize() {
        // 获取当前的AppActivity实例
        AppActivity appActivity = AppActivity.getInstance();
        // With no current AppActivity nothing is stored, and every later load or show stops at its
        // mActivity null check.
        if (appActivity != null) {
            AdMobManager manager = AdMobManager.getInstance();
            manager.init(appActivity);
        } else {
            Log.e(TAG, "初始化失败：无法获取当前Activity");
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        if (mActivity == null) {
            Log.e(TAG, "无法加载插屏广告：Activity为空");
            return;
        }

        // A fresh unit is drawn on each attempt, retries included, so with several units a retry
        // may ask a different one.
        currentInterstitialAdId = getRandomInterstitialAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mActivity, currentInterstitialAdId, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.d(TAG, "插屏广告加载成功: " + currentInterstitialAdId);
                    sendEventToJS("interstitial_loaded", currentInterstitialAdId);
                    // The content callback is attached only once the ad exists, and it is what
                    // triggers the reload after a close or show failure.
                    setupInterstitialAdCallbacks();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.e(TAG, "插屏广告加载失败: " + adError.getMessage());
                    sendEventToJS("load_failed", currentInterstitialAdId + "|" + adError.getMessage());
                    mInterstitialAd = null;
                    // 重新加载
                    if (mActivity != null) {
                        // Each failure posts another load to the UI thread straight away, with no
                        // delay or attempt limit, so loading repeats until one succeeds.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        });
                    }
                }
            });
    }

    /**
     * 加载激励广告
     */
    private void loadRewardAd() {
        if (mActivity == null) {
            Log.e(TAG, "无法加载激励广告：Activity为空");
            return;
        }

        currentRewardAdId = getRandomRewardAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity, currentRewardAdId, adRequest,
            new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    Log.d(TAG, "激励广告加载成功: " + currentRewardAdId);
                    sendEventToJS("reward_loaded", currentRewardAdId);
                    setupRewardAdCallbacks();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.e(TAG, "激励广告加载失败: " + adError.getMessage());
                    sendEventToJS("load_failed", currentRewardAdId + "|" + adError.getMessage());
                    mRewardedAd = null;
                    // 重新加载
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardAd();
                            }
                        });
                    }
                }
            });
    }

    /**
     * 设置插屏广告回调
     */
    private void setupInterstitialAdCallbacks() {
        // Guards against the field being cleared between the load result and this call.
        if (mInterstitialAd == null) return;

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "插屏广告关闭");
                // Starting the next load on close keeps one interstitial ready for the following
                // show request.
                sendEventToJS("ad_closed", currentInterstitialAdId);
                // 预加载下一个广告
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "插屏广告展示失败: " + adError.getMessage());
                sendEventToJS("show_failed", currentInterstitialAdId + "|" + adError.getMessage());
                mInterstitialAd = null;
                // 重新加载
                loadInterstitialAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "插屏广告展示成功");
                sendEventToJS("ad_shown", currentInterstitialAdId);
                // 广告展示成功后立即置空
                mInterstitialAd = null;
            }
        });
    }

    /**
     * 设置激励广告回调
     */
    private void setupRewardAdCallbacks() {
        if (mRewardedAd == null) return;

        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "激励广告关闭");
                sendEventToJS("ad_closed", currentRewardAdId);
                // 预加载下一个广告
                loadRewardAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "激励广告展示失败: " + adError.getMessage());
                // The same recovery as the interstitial: report show_failed with the unit and
                // message, drop the ad, then preload a replacement.
                sendEventToJS("show_failed", currentRewardAdId + "|" + adError.getMessage());
                mRewardedAd = null;
                // 重新加载
                loadRewardAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "激励广告展示成功");
                sendEventToJS("ad_shown", currentRewardAdId);
                // 广告展示成功后立即置空
                mRewardedAd = null;
            }
        });
    }

    /**
     * 发送事件到JavaScript
     * @param eventType 事件类型
     * @param data 事件数据
     */
    private void sendEventToJS(final String eventType, final String data) {
        // 构造JavaScript回调函数调用字符串
        // 格式: window.onPangleEvent('eventType', 'data');
        final String escaped = data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled first so the escapes added for quotes and line breaks are not
        // doubled again; for example, data a'b becomes a\'b inside the quoted argument. eventType
        // is inserted unescaped, and every caller here passes a fixed literal.
        final String js = String.format("window.onPangleEvent('%s', '%s');",
                eventType, escaped);

        // 使用 CocosHelper 在游戏线程执行 JavaScript
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(js);
            }
        });

        Log.d(TAG, "发送JS事件: " + js);
    }

    /**
     * 展示插屏广告
     */
    private void internalShowInterstitialAd() {
        if (mActivity == null) {
            Log.e(TAG, "无法展示插屏广告：Activity为空");
            return;
        }

        // The null check runs inside the UI runnable, so it sees the field as it is when the show
        // actually happens.
        mActivity.runOnUiThread(() -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(mActivity);
                // 展示后立即置空，再次请求时不会重复展示同一广告
                mInterstitialAd = null;
            } else {
                Log.d(TAG, "插屏广告未加载完成，尝试重新加载");
                // When no ad is ready this only reports show_failed and starts a preload; the ad
                // from that load is not shown automatically and waits for the next request.
                sendEventToJS("show_failed", currentInterstitialAdId + "|广告未加载完成");
                loadInterstitialAd();
            }
        });
    }

    /**
     * Static entry for callers that hold no instance; it depends on initialize() having stored the
     * activity.
     */
    public static void showInterstitialAd() {
        AdMobManager manager = AdMobManager.getInstance();
        manager.internalShowInterstitialAd();
    }

    /**
     * 加载并展示激励广告
     */
    private void loadAndShowRewardAd() {
        if (mActivity == null) {
            Log.e(TAG, "无法展示激励广告：Activity为空");
            // No load has run on this path, so the unit part of the payload is left empty and the
            // string starts with the separator.
            sendEventToJS("show_failed", "|Activity为空");
            return;
        }

        // 如果已有广告实例，直接展示
        if (mRewardedAd != null) {
            showRewardAd();
            return;
        }

        // 加载新广告并展示
        currentRewardAdId = getRandomRewardAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity, currentRewardAdId, adRequest,
            new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    Log.d(TAG, "激励广告加载成功并展示: " + currentRewardAdId);
                    sendEventToJS("reward_loaded", currentRewardAdId);
                    setupRewardAdCallbacks();
                    // The field was set just above, so showRewardAd passes its null check and
                    // takes this ad.
                    showRewardAd();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.e(TAG, "激励广告加载失败: " + adError.getMessage());
                    sendEventToJS("load_failed", currentRewardAdId + "|" + adError.getMessage());
                    // Unlike loadRewardAd, a failure here only reports load_failed and starts no
                    // new load. mRewardedAd is left as it is, so an ad that the preload brought in
                    // the meantime is kept.
                }
            });
    }

    /**
     * 展示激励广告
     */
    private void showRewardAd() {
        // Reached, for example, when a close or show failure has cleared the field and the
        // replacement load has not finished.
        if (mRewardedAd == null) {
            Log.e(TAG, "激励广告未加载完成，无法展示");
            sendEventToJS("show_failed", currentRewardAdId + "|广告未加载完成");
            return;
        }

        // 在UI线程展示激励广告
        // The ad is taken from the field at once, so a second request made before it shows loads a
        // new ad instead of showing this one again.
        final RewardedAd rewardedAd = mRewardedAd;
        mRewardedAd = null;
        // The listener fires when the user earns the reward and sends the unit and amount, for
        // example "unit|10"; the amount comes from the RewardItem the SDK supplies.
        mActivity.runOnUiThread(() -> rewardedAd.show(mActivity, item -> {
            Log.d(TAG, "用户获得奖励: " + item.getAmount() + " " + item.getType());
            sendEventToJS("reward_earned", currentRewardAdId + "|" + item.getAmount());
        }));
    }

    /**
     * Static entry that shows a preloaded rewarded ad if one is ready, or else loads one and shows
     * it when it arrives.
     */
    public static void showRewardVideo() {
        AdMobManager manager = AdMobManager.getInstance();
        manager.loadAndShowRewardAd();
    }
}
