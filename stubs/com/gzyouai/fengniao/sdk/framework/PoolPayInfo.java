// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

import java.util.HashMap;
import java.util.Map;

/** An order; each setter keeps its value in fields under the setter's name. */
public class PoolPayInfo {

	public final Map<String, String> fields = new HashMap<String, String>();

	public void setAmount(String value) { fields.put("amount", value); }
	public void setServerID(String value) { fields.put("serverID", value); }
	public void setServerName(String value) { fields.put("serverName", value); }
	public void setRoleID(String value) { fields.put("roleID", value); }
	public void setRoleName(String value) { fields.put("roleName", value); }
	public void setRoleLevel(String value) { fields.put("roleLevel", value); }
	public void setProductName(String value) { fields.put("productName", value); }
	public void setProductDesc(String value) { fields.put("productDesc", value); }
	public void setExchange(String value) { fields.put("exchange", value); }
	public void setCustom(String value) { fields.put("custom", value); }
	public void setProductID(String value) { fields.put("productID", value); }
}
