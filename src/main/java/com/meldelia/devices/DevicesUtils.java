/*
 * Reads device and network facts and sends each one to a Lua function as a JSON object with a
 * single key. Each getter takes an integer Lua callback handle, fills a HashMap with one key, and
 * passes it to callLuaFunctionWithString, which turns it into a JSONObject and calls
 * Cocos2dxLuaJavaBridgeEx.callLuaFunction. The system services come from the Context held by
 * Cocos2dxActivity, so the Cocos2d-x activity must already exist. updateAppApk sends no callback
 * and only opens a URL.
 */
package com.meldelia.devices;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {


	//获得设备系统版本号
	public static void getSystemVersion(int callback){
		// Build.VERSION.RELEASE is the version text the user sees, not the numeric API level.
		String systemVersion = Build.VERSION.RELEASE;

		HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("systemVersion",  systemVersion);
		callLuaFunctionWithString(callback,argsMap);
	}
	//获得设备型号
	public static void getDeviceModel(int callback){
		String deviceModel = Build.MODEL;
		
		HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("deviceModel",  deviceModel);
		callLuaFunctionWithString(callback,argsMap);
	}
	//获取网络状态
	public static void getNetWorkState(int callback){
		// This stays false when there is no active network, so Lua gets {"state":"false"}. The
		// boolean is always sent as the text "true" or "false".
		boolean networkState = false;
		
		Context thisContext = Cocos2dxActivity.getContext();	
		ConnectivityManager connectivityManager = (ConnectivityManager) thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which the null check
		// below handles.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		if (networkInfo != null) {
			networkState = networkInfo.isAvailable();
		}
		
		HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("state",  String.valueOf(networkState));
		callLuaFunctionWithString(callback,argsMap);
	}
	// 获取网络类型
	public static void checkNet(int callback) {
		Context thisContext = Cocos2dxActivity.getContext();		
		// This value is kept when the manager is null, when no network is active and available,
		// when the network is not CONNECTED, or when the type or subtype matches no case. For
		// example, a mobile LTE subtype hits the default branch and leaves this text.
		String networkType = "GET_NET_TYPE_ERROR";
	    try {
	        ConnectivityManager connectivity = (ConnectivityManager) thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity != null) {
	            NetworkInfo info = connectivity.getActiveNetworkInfo();
	            if (info != null && info.isAvailable()) {
	                if (info.getState() == NetworkInfo.State.CONNECTED) {
	                    // On the mobile branch, each listed 2G or 3G subtype, and
	                    // NETWORK_TYPE_UNKNOWN, reports "NETWORK_TYPE_UNKNOWN".
	                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
	                        switch (info.getSubtype()) {
	                        case TelephonyManager.NETWORK_TYPE_CDMA:
	                        case TelephonyManager.NETWORK_TYPE_GPRS://联通2g
	                        case TelephonyManager.NETWORK_TYPE_EDGE://移动2g
	                        case TelephonyManager.NETWORK_TYPE_1xRTT:
	                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
	                        case TelephonyManager.NETWORK_TYPE_EVDO_0://电信3g
	                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                        case TelephonyManager.NETWORK_TYPE_UMTS://联通3g
	                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
	                        case TelephonyManager.NETWORK_TYPE_HSDPA:
	                        case TelephonyManager.NETWORK_TYPE_HSPA:
	                        case TelephonyManager.NETWORK_TYPE_HSUPA:
	                        	networkType = "NETWORK_TYPE_UNKNOWN";
	                        	break;
	                        default: break;
	                        }
	                    } else {
	                        // TYPE_MOBILE_MMS and the other listed mobile variants are not
	                        // TYPE_MOBILE, so they reach this branch. Each listed type, Wi-Fi
	                        // included, reports "TYPE_WIMAX": a connected Wi-Fi network yields
	                        // {"networkType":"TYPE_WIMAX"}.
	                        switch (info.getType()) {
	                        case ConnectivityManager.TYPE_WIFI:
	                        case ConnectivityManager.TYPE_MOBILE_MMS:
	                        case ConnectivityManager.TYPE_MOBILE_SUPL:
	                        case ConnectivityManager.TYPE_MOBILE_DUN:
	                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
	                        case ConnectivityManager.TYPE_WIMAX:
	                        	networkType = "TYPE_WIMAX";
	                        	break;
	                        default: break;
	                        }
	                    }
	                }
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        // Any exception, such as a SecurityException when network-state permission is missing,
	        // gives this marker, and Lua is still called.
	        networkType = "GET_NET_TYPE_EXCEPTION";
	    }
	    
	    HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("networkType",  networkType);
		callLuaFunctionWithString(callback,argsMap);
	 }
    
	//获取设备物理地址
	public static void getDeviceMacAddress(int callback){
		Context thisContext = Cocos2dxActivity.getContext();
		// This text is sent only when the Wi-Fi service or its connection info is unavailable.
		// Otherwise the value is whatever getMacAddress returns.
		String deviceMacAddress = "macAddress";

		WifiManager wifi = (WifiManager) thisContext.getSystemService(Context.WIFI_SERVICE);
		if(wifi!=null){
		    WifiInfo info = wifi.getConnectionInfo();
		    if(info!=null){
		    	deviceMacAddress = info.getMacAddress();
		    }
		}
		
		HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("macAddress",  deviceMacAddress);
		callLuaFunctionWithString(callback,argsMap);
	}
	//获取设备IMEI
	public static void getDeviceImei(int callback){
		Context thisContext = Cocos2dxActivity.getContext();
		
		String imei = "imei";
		// With no context no service can be queried, so Lua receives an empty imei and the method
		// returns early.
		if(thisContext == null){
			HashMap<String,String> argsMap = new HashMap<String,String>();
			argsMap.put("imei",  "");
			callLuaFunctionWithString(callback,argsMap);
			return;
		}
		
		TelephonyManager tm = (TelephonyManager)thisContext.getSystemService(Context.TELEPHONY_SERVICE); 
	   	 
	   	if(tm != null){
	   		try {
	   			// getDeviceId needs phone-state permission. The SecurityException case becomes
	   			// null and falls through to the ANDROID_ID lookup.
	   			imei = tm.getDeviceId(); 
	   		} catch (SecurityException e) {
	   			imei = null;
	   		}
	   	}

	   	// A null or empty device id, or one the app may not read, falls back to ANDROID_ID.
	   	if(imei == null || imei.isEmpty()){
	        imei = Settings.Secure.getString(thisContext.getContentResolver(),Settings.Secure.ANDROID_ID);   
	    }
	   	
	    HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("imei",  imei);
		callLuaFunctionWithString(callback,argsMap);
	}
	//获取设备本地IP
	public static void getLocalIpAddress(int callback){
		String ip = "";
	    try {
	        // Every address on every interface is scanned. Each one that is neither loopback nor
	        // link-local overwrites ip, so the last one found wins, and it may be an IPv4 or an
	        // IPv6 address.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	          NetworkInterface intf = en.nextElement();
	          for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	            InetAddress inetAddress = enumIpAddr.nextElement();
	            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
	               ip = inetAddress.getHostAddress();
	            }
	          }
	        }
	    }catch (SocketException ex){
	        // After a SocketException, ip keeps whatever was found before it, which may be "".
	        System.out.println(ex.toString());
	    }
	    
	    HashMap<String,String> argsMap = new HashMap<String,String>();
		argsMap.put("localIp",  ip);
		callLuaFunctionWithString(callback,argsMap);
	}

	public static void updateAppApk(String url){
		Context thisContext = Cocos2dxActivity.getContext();
		// The parsed URL goes out as an ACTION_VIEW intent. The system picks the app that opens it
		// from the URL's scheme, and no result is reported to Lua.
		thisContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	
	//lua回调
	public static void callLuaFunctionWithString(int callback,HashMap<String,String> args) {
		JSONObject jsonObj = new JSONObject();  
		// Each map entry becomes a JSON string field. An entry whose put fails is logged and
		// skipped, so the other entries still reach Lua.
		for(Map.Entry<String, String> entry :  args.entrySet()) {  
		  try {
			  jsonObj.put(entry.getKey(), entry.getValue());
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		}  
		 
		// The plain callLuaFunction is used here, not the OnGLThread variant that the SDK helper
		// uses.
		Cocos2dxLuaJavaBridgeEx.callLuaFunction(callback,jsonObj);
	}	
}
