/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.initialization;

/** SDK初始化完成的监听器 */
public interface OnInitializationCompleteListener {

    /** @param initializationStatus 初始化状态 */
    void onInitializationComplete(InitializationStatus initializationStatus);
}
