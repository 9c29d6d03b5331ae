/*
 * Drives AdMobManager the way the game's JS would: after starting AppActivity under Robolectric,
 * it reflectively calls each static method named in the calls property, in order, and after each
 * call it advances the main looper three seconds.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * 启动示例：代替引擎的部分
 * 启动AppActivity，再像游戏的JS经引擎桥那样按名字调用AdMobManager的静态方法，
 * 顺序由-Dcalls给出，每次调用后让主线程的时间走过三秒
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobExample {

    private static final String TAG = "AdMobExample";

    /**
     * 启动并依次调用
     * @throws Exception 调用失败
     */
    @Test
    public void run() throws Exception {
        // Sends log output, including the scripts the bridge stub logs, to standard output so the
        // run can be followed.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        String calls = System.getProperty("calls", "initialize,showRewardVideo,showInterstitialAd");
        for (String call : calls.split(",")) {
            Log.d(TAG, "JS调用: " + call.trim());
            // A name that is not a public no-argument method throws NoSuchMethodException and ends
            // the run.
            AdMobManager.class.getMethod(call.trim()).invoke(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
