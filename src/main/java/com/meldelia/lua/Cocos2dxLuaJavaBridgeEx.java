package com.meldelia.lua;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Answers a Lua function with the JSON text of an object. The handle is not released here: callers
 * that call it again keep it, and release handles themselves.
 */
public class Cocos2dxLuaJavaBridgeEx {

	public static void callLuaFunction(int callback, JSONObject args) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, args.toString());
	}

	public static void callLuaFunctionOnGLThread(final int callback, final JSONObject args) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				callLuaFunction(callback, args);
			}
		});
	}
}
