// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua VM runs here, so each call is printed and
// kept in order, for a run to read what the Lua side received.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	/** "handle <- text" for each call, "handle released" for each release. */
	public static final List<String> received = new ArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return record(luaFunctionId + " <- " + value);
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return record(luaFunctionId + " released");
	}

	private static int record(String line) {
		System.out.println("Lua function " + line);
		received.add(line);
		return 0;
	}
}
