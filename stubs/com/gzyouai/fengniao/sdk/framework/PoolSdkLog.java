// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

public class PoolSdkLog {

	public static boolean isShowLog = false;

	public static void setIsShowLog(boolean show) {
		isShowLog = show;
	}
}
