// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

import java.util.HashMap;
import java.util.Map;

/** A role report; each setter keeps its value in fields under the setter's name. */
public class PoolRoleInfo {

	public final Map<String, String> fields = new HashMap<String, String>();

	public void setCallType(String value) { fields.put("callType", value); }
	public void setRoleID(String value) { fields.put("roleID", value); }
	public void setServerID(String value) { fields.put("serverID", value); }
	public void setServerName(String value) { fields.put("serverName", value); }
	public void setCustom(String value) { fields.put("custom", value); }
	public void setRoleName(String value) { fields.put("roleName", value); }
	public void setRoleSex(String value) { fields.put("roleSex", value); }
	public void setRoleLevel(String value) { fields.put("roleLevel", value); }
}
