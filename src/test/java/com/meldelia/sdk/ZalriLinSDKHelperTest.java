package com.meldelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.zalrilin.hummingbird.sszb.AppActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZalriLinSDKHelperTest {

	private static final List<String> received = Cocos2dxLuaJavaBridge.received;
	private ActivityController<AppActivity> app;

	@Before
	public void startApp() {
		PoolSdkHelper.initCode = 11;
		PoolSdkHelper.account = null;
		app = Robolectric.buildActivity(AppActivity.class).setup();
		received.clear();
		PoolSdkHelper.calls.clear();
	}

	@Test
	public void loginSendsTheAccountOnceInitSucceeded() throws Exception {
		ZalriLinSDKHelper.sdkLogin(10);
		assertEquals(Arrays.asList(), received);

		PoolLoginInfo account = new PoolLoginInfo();
		account.setUserType("1");
		account.setTimestamp("1700000000");
		account.setServerSign("signed-by-server");
		account.setOpenID("open-42");
		PoolSdkHelper.account = account;
		ZalriLinSDKHelper.sdkLogin(11);
		// The second login first releases the earlier handle 10 and then answers 11 with the
		// account's four fields. serverSign arrives under the key token.
		assertEquals("10 released", received.get(0));
		assertEquals(2, received.size());
		JSONObject login = new JSONObject(received.get(1).substring("11 <- ".length()));
		assertEquals(4, login.length());
		assertEquals("1700000000", login.getString("timestamp"));
		assertEquals("signed-by-server", login.getString("token"));
		assertEquals("open-42", login.getString("openId"));
		assertEquals("1", login.getString("userType"));
	}

	@Test
	public void loginBeforeInitSendsNothing() {
		// A second activity is built while init fails, replacing the successful init from
		// startApp. A login with an account set then sends nothing.
		PoolSdkHelper.initCode = -11;
		Robolectric.buildActivity(AppActivity.class).setup();
		PoolSdkHelper.account = new PoolLoginInfo();
		received.clear();
		ZalriLinSDKHelper.sdkLogin(12);
		assertEquals(Arrays.asList(), received);
	}

	@Test
	public void logoutReachesTheLatestHandler() {
		ZalriLinSDKHelper.setLogoutCallback(20);
		PoolSdkHelper.logout();
		ZalriLinSDKHelper.setLogoutCallback(21);
		PoolSdkHelper.logout();
		// Setting handle 21 releases 20, so only the newest handler is answered. Each logout sends
		// an empty object.
		assertEquals(Arrays.asList("20 <- {}", "20 released", "21 <- {}"), received);
	}

	@Test
	public void roleAndPayHandTheSdkTheirFields() {
		// serverid fills serverID, while the separate serverId key fills custom. The numeric
		// rolelevel 7 arrives as the string "7".
		ZalriLinSDKHelper.submitRoleData("{\"calltype\":\"enterServer\",\"roleid\":\"r9\",\"serverid\":\"s3\","
				+ "\"servername\":\"Three\",\"serverId\":\"extra\",\"rolename\":\"Ann\",\"rolesex\":\"0\",\"rolelevel\":7}");
		assertEquals("{callType=enterServer, custom=extra, roleID=r9, roleLevel=7, roleName=Ann, roleSex=0, "
				+ "serverID=s3, serverName=Three}", new TreeMap<String, String>(PoolSdkHelper.lastRole.fields).toString());

		// System.out is swapped so the pay-failure message can be read. The finally block restores
		// it even if sdkPay throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			ZalriLinSDKHelper.sdkPay("{\"serverid\":\"s3\",\"roleid\":\"r9\",\"rolename\":\"Ann\",\"servername\":\"Three\","
					+ "\"rolelevel\":\"7\",\"orderid\":\"o1\",\"amount\":6,\"ratio\":\"10\",\"custom\":\"c1\",\"goodsId\":\"g60\"}");
		} finally {
			System.setOut(out);
		}
		// ratio is passed as exchange and goodsId as productID, and orderid is not passed on.
		// Product name and description both get the same fixed text.
		assertEquals("{amount=6, custom=c1, exchange=10, productDesc=砖石, productID=g60, productName=砖石, roleID=r9, "
				+ "roleLevel=7, roleName=Ann, serverID=s3, serverName=Three}",
				new TreeMap<String, String>(PoolSdkHelper.lastPay.fields).toString());
		assertTrue(printed.toString(), printed.toString().contains("pay failed"));
		assertEquals(Arrays.asList(), received);
	}

	@Test
	public void roleAndPaySkipTextThatIsNotJsonAndTakeAnEmptyObject() {
		PoolSdkHelper.lastRole = null;
		PoolSdkHelper.lastPay = null;
		ZalriLinSDKHelper.submitRoleData("roleid=r9");
		ZalriLinSDKHelper.sdkPay("amount=6");
		// Text that does not parse as JSON reaches neither SDK call, so both last objects stay
		// null.
		assertEquals(null, PoolSdkHelper.lastRole);
		assertEquals(null, PoolSdkHelper.lastPay);

		ZalriLinSDKHelper.submitRoleData("{}");
		ZalriLinSDKHelper.sdkPay("{}");
		// An empty object still reaches both SDK calls. Missing keys read back as null, while the
		// fixed product name is still set.
		assertEquals(null, PoolSdkHelper.lastRole.fields.get("roleID"));
		assertEquals(null, PoolSdkHelper.lastPay.fields.get("amount"));
		assertEquals("砖石", PoolSdkHelper.lastPay.fields.get("productName"));
	}

	@Test
	public void channelQueriesAndCenter() {
		PoolSdkHelper.gameChannelId = "1042";
		PoolSdkHelper.channelCenter = true;
		assertEquals("1042", ZalriLinSDKHelper.getGameChannelId());
		assertTrue(ZalriLinSDKHelper.hasChannelCenter());
		ZalriLinSDKHelper.openChannelCenter();
		assertEquals(Arrays.asList("openChannelCenter"), PoolSdkHelper.calls);
	}

	@Test
	public void switchAccountAndExitGameAnswerLua() {
		ZalriLinSDKHelper.switchAccount(30);
		ZalriLinSDKHelper.exitGame(31);
		assertEquals(Arrays.asList("30 <- {}", "31 <- {}"), received);
	}

	private void answerExitDialog(int button) {
		ZalriLinSDKHelper.showExitDialog(40);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The click runs the dialog's listener, and idling the main looper then runs anything it
		// queued before the caller asserts.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitDialogConfirmReachesLua() {
		PoolSdkHelper.exitDialog = true;
		assertTrue(ZalriLinSDKHelper.hasSdkExitDialog());
		// Cancel answers nothing. Showing the dialog again with the same handle 40 releases
		// nothing, and OK answers it with an empty object.
		answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(), received);
		answerExitDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("40 <- {}"), received);
		PoolSdkHelper.exitDialog = false;
		assertFalse(ZalriLinSDKHelper.hasSdkExitDialog());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		Intent request = new Intent("pick");
		app.get().startActivityForResult(request, 1);
		shadowOf(app.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		// startApp cleared the calls made during setup, so onStart and onResume here come from the
		// restart and resume steps. containsAll checks only that each event is present, not their
		// order.
		app.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();
		assertTrue(PoolSdkHelper.calls.toString(), PoolSdkHelper.calls.containsAll(Arrays.asList("onStart", "onResume",
				"onActivityResult", "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy")));
	}
}
