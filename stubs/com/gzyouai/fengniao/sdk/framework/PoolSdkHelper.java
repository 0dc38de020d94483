// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point. What the SDK's own screens and servers would decide is set by a caller
 * in the public fields below; orders and role reports are kept, other calls recorded by name.
 */
public class PoolSdkHelper {

	/** What init answers: 11 for success, -11 for failure. */
	public static int initCode = 11;
	/** The account that the SDK's sign-in screen hands on; with none, login fails. */
	public static PoolLoginInfo account = null;
	/** Orders stay unpaid unless a test's own call sets this. */
	public static boolean paid = false;
	public static String gameChannelId = "";
	public static boolean channelCenter = false;
	public static boolean exitDialog = false;

	public static PoolPayInfo lastPay = null;
	public static PoolRoleInfo lastRole = null;
	/** openChannelCenter and the lifecycle calls, in order. */
	public static final List<String> calls = new ArrayList<String>();

	private static Activity activity = null;
	private static PoolLogoutListener logoutListener = null;

	public static void init(Activity activity, PoolSDKCallBackListener listener) {
		PoolSdkHelper.activity = activity;
		listener.poolSdkCallBack(initCode, "");
	}

	public static void setLogoutCallback(PoolLogoutListener listener) {
		logoutListener = listener;
	}

	/** Signs the account out, as the SDK's own logout would. */
	public static void logout() {
		if (logoutListener != null) {
			logoutListener.onLogoutSuccess();
		}
	}

	public static void login(String custom, PoolLoginListener listener) {
		if (account != null) {
			listener.onLoginSuccess(account);
		} else {
			listener.onLoginFailed("no account signed in");
		}
	}

	public static void pay(PoolPayInfo info, PoolPayListener listener) {
		lastPay = info;
		if (paid) {
			listener.onPaySuccess("paid");
		} else {
			listener.onPayFailed("-1", "unpaid");
		}
	}

	public static void submitRoleData(PoolRoleInfo role, PoolRoleListener listener) {
		lastRole = role;
		listener.onRoleDataSuccess("ok");
	}

	public static String getGameChannelId() {
		return gameChannelId;
	}

	public static boolean hasChannelCenter() {
		return channelCenter;
	}

	public static void openChannelCenter() {
		calls.add("openChannelCenter");
	}

	public static void switchAccount(String custom, PoolAccountListener listener) {
		listener.onSwitchAccount(custom);
	}

	public static boolean hasExitDialog() {
		return exitDialog;
	}

	public static void showExitDialog(final PoolExitDialogListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onDialogResult(1, "confirm");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onDialogResult(-1, "cancel");
					}
				})
				.show();
	}

	public static void exitGame(PoolExitListener listener) {
		listener.onExitGame();
	}

	public static void onStart() { calls.add("onStart"); }
	public static void onStop() { calls.add("onStop"); }
	public static void onDestroy() { calls.add("onDestroy"); }
	public static void onResume() { calls.add("onResume"); }
	public static void onPause() { calls.add("onPause"); }
	public static void onRestart() { calls.add("onRestart"); }
	public static void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
}
