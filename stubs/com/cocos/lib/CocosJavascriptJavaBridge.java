/*
 * 替身：代替Cocos引擎的JS桥（引擎不在任何仓库中，也不重建）。
 * evalString代表游戏的JS：把收到的脚本记入日志。
 */
package com.cocos.lib;

import android.util.Log;

/** Cocos引擎JS桥的替身 */
public class CocosJavascriptJavaBridge {

    private static final String TAG = "CocosJavascriptJavaBridge";

    /**
     * 执行一段JS脚本：替身只把脚本记入日志
     * @param script JS脚本
     */
    public static void evalString(String script) {
        // This stub only logs the script, whereas Cocos evaluates it as JavaScript.
        Log.d(TAG, script);
    }
}
