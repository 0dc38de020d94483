package com.zalrilin.hummingbird.sszb;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.meldelia.devices.DevicesUtils;
import com.meldelia.sdk.ZalriLinSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's example, kept out of the test run (mvn -q test -Dtest=Example): starts the game's
 * activity under Robolectric and plays the Lua scripts' part, calling each method once with a Lua
 * function handle of its own. The engine's bridge prints what each Lua function received.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void luaCallsEachMethod() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		DevicesUtils.getSystemVersion(1);
		DevicesUtils.getDeviceModel(2);
		DevicesUtils.getNetWorkState(3);
		DevicesUtils.checkNet(4);
		DevicesUtils.getDeviceMacAddress(5);
		DevicesUtils.getDeviceImei(6);
		DevicesUtils.getLocalIpAddress(7);
		DevicesUtils.updateAppApk("http://localhost/game.apk");
		Intent update = shadowOf(activity).getNextStartedActivity();
		System.out.println("updateAppApk started: " + update.getAction() + " " + update.getDataString());

		// The player's part: the account that the player signs in with at the SDK's own screen.
		PoolLoginInfo account = new PoolLoginInfo();
		account.setUserType("0");
		account.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
		account.setServerSign("example-server-sign");
		account.setOpenID("example-player");
		PoolSdkHelper.account = account;
		ZalriLinSDKHelper.sdkLogin(8);
		ZalriLinSDKHelper.setLogoutCallback(9);
		ZalriLinSDKHelper.submitRoleData("{\"calltype\":\"enterServer\",\"roleid\":\"1001\",\"serverid\":\"1\","
				+ "\"servername\":\"S1\",\"rolename\":\"Hero\",\"rolesex\":\"0\",\"rolelevel\":\"1\"}");
		ZalriLinSDKHelper.sdkPay("{\"serverid\":\"1\",\"roleid\":\"1001\",\"rolename\":\"Hero\",\"servername\":\"S1\","
				+ "\"rolelevel\":\"1\",\"orderid\":\"order-1\",\"amount\":\"6\",\"ratio\":\"10\",\"custom\":\"\",\"goodsId\":\"60\"}");
		System.out.println("getGameChannelId: " + ZalriLinSDKHelper.getGameChannelId());
		System.out.println("hasChannelCenter: " + ZalriLinSDKHelper.hasChannelCenter());
		ZalriLinSDKHelper.openChannelCenter();
		ZalriLinSDKHelper.switchAccount(10);
		System.out.println("hasSdkExitDialog: " + ZalriLinSDKHelper.hasSdkExitDialog());
		ZalriLinSDKHelper.showExitDialog(11);
		// The player's part: confirming the exit dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ZalriLinSDKHelper.exitGame(12);
	}
}
