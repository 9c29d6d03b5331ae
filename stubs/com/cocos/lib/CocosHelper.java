/*
 * 替身：代替Cocos引擎的CocosHelper（引擎不在任何仓库中，也不重建）。
 * 只有AdMobManager调用的runOnGameThread，游戏线程由主线程的Looper代替。
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

/** Cocos引擎辅助类的替身 */
public class CocosHelper {

    /**
     * 把任务排入游戏线程的队列，从不直接执行
     * @param runnable 要在游戏线程执行的任务
     */
    public static void runOnGameThread(Runnable runnable) {
        // Posts to the main thread here, whereas Cocos queues to its game thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
