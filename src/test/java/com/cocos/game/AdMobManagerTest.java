/*
 * Exercises AdMobManager through its static methods and reads the scripts it sends to the JS
 * bridge, which the bridge stub logs under its tag; each script is compared with
 * window.onPangleEvent calls built by event. Simulated time moves only through pass, so each
 * assertion sees exactly the loads (one second each) and shows that have finished by then. The
 * manager and AppActivity.getInstance keep state between tests, so the tests run in name order,
 * and beforeStart must run before any activity exists.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * AdMobManager的测试：像游戏的JS那样调用静态方法，读取到达JS桥的脚本
 * AdMobManager单例与AppActivity实例在测试之间保留，故按名字排序，beforeStart最先运行
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdMobManagerTest {

    /**
     * Both IDs must match the ad unit IDs the manager puts in its events, since every expected
     * script embeds them.
     */
    private static final String REWARD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID";

    private static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";

    /**
     * 让主线程的时间走过若干秒
     * @param seconds 秒数
     */
    private static void pass(int seconds) {
        // Runs every main-looper task that falls due within the span, delayed ones included;
        // pass(0) runs only tasks already due, such as ones just posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * 期望的脚本
     * @param type 事件类型
     * @param data 已转义的事件数据
     * @return 脚本
     */
    private static String event(String type, String data) {
        // Data is pasted in unchanged, so callers pass it already escaped; event("load_failed",
        // "id|msg") gives window.onPangleEvent('load_failed', 'id|msg');.
        return "window.onPangleEvent('" + type + "', '" + data + "');";
    }

    /**
     * 到达JS桥的脚本
     * @return 脚本列表
     */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Collects in logged order every script sent since the last ShadowLog.clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /**
     * 启动AppActivity并初始化，等预加载完成后清空日志
     */
    private static void startAndInitialize() {
        // setup returns after onCreate, so getInstance is set before initialize runs.
        Robolectric.buildActivity(AppActivity.class).setup();
        AdMobManager.initialize();
        // Two seconds covers initialization plus the one-second preload of both ads; clearing then
        // leaves only the events caused by the test's own calls.
        pass(2);
        ShadowLog.clear();
    }

    /**
     * 尚无Activity：initialize不发事件，showRewardVideo发送show_failed
     */
    @Test
    public void beforeStart_initializeSendsNothingAndShowRewardVideoFails() {
        // No AppActivity exists yet, so initialize sends nothing, and showRewardVideo fails with
        // nothing before the separator where an ad ID would go.
        AdMobManager.initialize();
        pass(2);
        assertEquals(List.of(), scripts());
        AdMobManager.showRewardVideo();
        pass(2);
        assertEquals(List.of(event("show_failed", "|Activity为空")), scripts());
    }

    /**
     * 初始化成功后预加载两种广告
     */
    @Test
    public void initialize_sendsInitSuccessThenPreloadsBothAds() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AdMobManager.initialize();
        pass(2);
        assertEquals(List.of(event("init_success", ""), event("reward_loaded", REWARD_ID),
                event("interstitial_loaded", INTERSTITIAL_ID)), scripts());
    }

    /**
     * 没有网络：两种广告都发送转义后的load_failed，并立即重新加载
     */
    @Test
    public void initialize_offline_sendsEscapedLoadFailedAndRetries() {
        Robolectric.buildActivity(AppActivity.class).setup();
        Context context = AppActivity.getInstance();
        // The expected load_failed events rely on this leaving no active network, so the
        // FullScreenAd stub fails each load after its one-second delay.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdMobManager.initialize();
        pass(1);
        // The doubled backslash yields \' in the expected text: the stub's apostrophe must reach
        // the script escaped, or it would close the single-quoted JS string.
        String message = "No network: the ad server can\\'t be reached";
        List<String> failed = List.of(event("load_failed", REWARD_ID + "|" + message),
                event("load_failed", INTERSTITIAL_ID + "|" + message));
        // One second in, init_success comes first, then one failure per ad.
        assertEquals(event("init_success", ""), scripts().get(0));
        assertEquals(failed, scripts().subList(1, 3));
        // The manager requests again at once after each failure, so one more second brings a
        // second pair of failures at indices 3 and 4.
        pass(1);
        assertEquals(failed, scripts().subList(3, 5));
    }

    /**
     * 预加载的激励广告直接展示并重新预加载；没有预加载时先加载再展示
     */
    @Test
    public void showRewardVideo_showsPreloadedAdElseLoadsThenShows() {
        startAndInitialize();
        AdMobManager.showRewardVideo();
        // pass(0) is enough, because the preloaded ad plays in a single task posted during the
        // call; the reward event carries amount 1.
        pass(0);
        List<String> shown = List.of(event("ad_shown", REWARD_ID),
                event("reward_earned", REWARD_ID + "|1"), event("ad_closed", REWARD_ID));
        assertEquals(shown, scripts());

        ShadowLog.clear();
        // The first show used the preloaded ad, so this call must load one: after one second, both
        // the re-preload started by the first show and this call's load report reward_loaded, and
        // then the ad plays.
        AdMobManager.showRewardVideo();
        pass(1);
        List<String> expected = new ArrayList<>(List.of(event("reward_loaded", REWARD_ID),
                event("reward_loaded", REWARD_ID)));
        expected.addAll(shown);
        assertEquals(expected, scripts());
    }

    /**
     * 连续两次请求激励广告：预加载的广告只展示一次，第二次请求加载新广告再展示
     */
    @Test
    public void showRewardVideo_twiceAtOnce_showsPreloadedAdOnceThenLoadsAnother() {
        startAndInitialize();
        AdMobManager.showRewardVideo();
        // The second call comes before the first show's task has run, yet the preloaded ad plays
        // only once; the second request loads a new ad, which, together with the re-preload, gives
        // two reward_loaded events before the second show.
        AdMobManager.showRewardVideo();
        pass(1);
        List<String> shown = List.of(event("ad_shown", REWARD_ID),
                event("reward_earned", REWARD_ID + "|1"), event("ad_closed", REWARD_ID));
        List<String> expected = new ArrayList<>(shown);
        expected.addAll(List.of(event("reward_loaded", REWARD_ID), event("reward_loaded", REWARD_ID)));
        expected.addAll(shown);
        assertEquals(expected, scripts());
    }

    /**
     * 已加载的插屏广告展示后重新加载
     */
    @Test
    public void showInterstitialAd_showsLoadedAdThenLoadsNext() {
        startAndInitialize();
        AdMobManager.showInterstitialAd();
        pass(1);
        // The reload answers a second after the show, so interstitial_loaded comes after ad_shown
        // and ad_closed.
        assertEquals(List.of(event("ad_shown", INTERSTITIAL_ID), event("ad_closed", INTERSTITIAL_ID),
                event("interstitial_loaded", INTERSTITIAL_ID)), scripts());
    }

    /**
     * 插屏广告未加载或已展示过：发送show_failed并重新加载
     */
    @Test
    public void showInterstitialAd_notLoadedOrShownTwice_sendsShowFailedAndLoads() {
        startAndInitialize();
        AdMobManager.showInterstitialAd();
        pass(0);
        ShadowLog.clear();
        // The first show left no loaded interstitial, so this call reports show_failed and starts
        // its own load; one second later that load and the reload from the first show both report
        // interstitial_loaded.
        AdMobManager.showInterstitialAd();
        pass(1);
        assertEquals(List.of(event("show_failed", INTERSTITIAL_ID + "|广告未加载完成"),
                event("interstitial_loaded", INTERSTITIAL_ID),
                event("interstitial_loaded", INTERSTITIAL_ID)), scripts());

        ShadowLog.clear();
        AdMobManager.showInterstitialAd();
        // The second call's show_failed comes before the first call's ad_shown, so it is sent
        // during the call, while the show itself runs later in a posted task.
        AdMobManager.showInterstitialAd();
        pass(1);
        assertEquals(List.of(event("show_failed", INTERSTITIAL_ID + "|广告未加载完成"),
                event("ad_shown", INTERSTITIAL_ID), event("ad_closed", INTERSTITIAL_ID),
                event("interstitial_loaded", INTERSTITIAL_ID),
                event("interstitial_loaded", INTERSTITIAL_ID)), scripts());
    }
}
