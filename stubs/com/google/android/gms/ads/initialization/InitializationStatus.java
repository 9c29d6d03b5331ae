/* 替身：代替Google Mobile Ads SDK（广告服务不重建）。 */
package com.google.android.gms.ads.initialization;

/** SDK的初始化状态 */
public class InitializationStatus {
}
