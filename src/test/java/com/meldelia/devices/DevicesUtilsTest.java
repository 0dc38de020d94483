package com.meldelia.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrilin.hummingbird.sszb.AppActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DevicesUtilsTest {

	private AppActivity activity;

	@Before
	public void startApp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The record is cleared after setup, so anything sent while the activity and SDK start up
		// is not counted as a reply.
		Cocos2dxLuaJavaBridge.received.clear();
	}

	/** The one reply Lua received since the app started, which must be for handle. */
	private static JSONObject reply(int handle) throws Exception {
		// Exactly one entry must be waiting. Removing it leaves the record empty, so calling the
		// same handle again, as the network and IMEI tests do, reads only the newer reply.
		assertEquals(1, Cocos2dxLuaJavaBridge.received.size());
		String line = Cocos2dxLuaJavaBridge.received.remove(0);
		assertTrue(line, line.startsWith(handle + " <- "));
		return new JSONObject(line.substring((handle + " <- ").length()));
	}

	@Test
	public void systemVersionAndModel() throws Exception {
		DevicesUtils.getSystemVersion(1);
		assertEquals("{\"systemVersion\":\"15\"}", reply(1).toString());
		DevicesUtils.getDeviceModel(2);
		assertEquals("{\"deviceModel\":\"robolectric\"}", reply(2).toString());
	}

	@Test
	public void netWorkStateFollowsTheActiveNetwork() throws Exception {
		DevicesUtils.getNetWorkState(3);
		assertEquals("true", reply(3).getString("state"));
		// With no active network, the state is expected to read "false".
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		DevicesUtils.getNetWorkState(3);
		assertEquals("false", reply(3).getString("state"));
	}

	private String netType(int type, int subtype) throws Exception {
		// A negative type stands for no active network. Otherwise a connected NetworkInfo with the
		// given type and subtype becomes the active network before checkNet runs.
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		DevicesUtils.checkNet(4);
		return reply(4).getString("networkType");
	}

	@Test
	public void checkNetNamesTheNetworkType() throws Exception {
		// Each line pins the networkType string expected for one type and subtype combination,
		// including the no-network case.
		assertEquals("TYPE_WIMAX", netType(ConnectivityManager.TYPE_WIFI, 0));
		assertEquals("NETWORK_TYPE_UNKNOWN", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
		assertEquals("GET_NET_TYPE_ERROR", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertEquals("GET_NET_TYPE_ERROR", netType(-1, 0));
	}

	@Test
	public void macAddressOfTheWifiConnection() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		// DevicesUtils is expected to read the address from the Wi-Fi manager's current connection
		// info.
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
		DevicesUtils.getDeviceMacAddress(5);
		assertEquals("{\"macAddress\":\"0a:1b:2c:3d:4e:5f\"}", reply(5).toString());
	}

	@Test
	public void imeiFallsBackToAndroidId() throws Exception {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("867530900000001");
		DevicesUtils.getDeviceImei(6);
		assertEquals("867530900000001", reply(6).getString("imei"));

		// With the device id removed, the expected imei is the ANDROID_ID put into secure settings
		// on the next line.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		DevicesUtils.getDeviceImei(6);
		assertEquals("a1b2c3d4e5f60718", reply(6).getString("imei"));

		// Revoking the read-phone-state permission must still yield the ANDROID_ID.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		DevicesUtils.getDeviceImei(6);
		assertEquals("a1b2c3d4e5f60718", reply(6).getString("imei"));
	}

	@Test
	public void updateAppApkHandsTheUrlToTheSystem() {
		DevicesUtils.updateAppApk("http://localhost/game.apk");
		// The update is expected to start an ACTION_VIEW activity whose data is the given URL. The
		// shadow records that activity instead of launching it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://localhost/game.apk", started.getDataString());
	}

	@Test
	public void localIpSkipsLoopbackAndLinkLocal() throws Exception {
		DevicesUtils.getLocalIpAddress(7);
		String ip = reply(7).getString("localIp");
		// An empty reply passes. Otherwise the address must belong to one of the host's interfaces
		// and be neither loopback nor link-local.
		boolean found = ip.isEmpty();
		for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(intf.getInetAddresses())) {
				found |= address.getHostAddress().equals(ip)
						&& !address.isLoopbackAddress() && !address.isLinkLocalAddress();
			}
		}
		assertTrue(ip, found);
	}
}
