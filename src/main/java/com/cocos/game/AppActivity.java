/*
 * Keeps the latest created activity in a static field so that static code without a Context,
 * including the tests, can reach it through getInstance.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * 游戏的启动Activity
 * 创建时保存自身，供AdMobManager通过getInstance()获取
 */
public class AppActivity extends Activity {

    private static final String TAG = "AppActivity";

    // 当前Activity实例，创建前为null
    private static AppActivity instance;

    /**
     * 创建时保存当前实例
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until the first onCreate; each later onCreate overwrites it, and nothing here
        // clears it.
        instance = this;
        Log.d(TAG, "AppActivity已创建");
    }

    /**
     * 获取当前的AppActivity实例
     * @return AppActivity实例，尚未创建时为null
     */
    public static AppActivity getInstance() {
        return instance;
    }
}
