// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

public interface PoolLoginListener {
	void onLoginFailed(String reason);

	void onLoginSuccess(PoolLoginInfo info);
}
