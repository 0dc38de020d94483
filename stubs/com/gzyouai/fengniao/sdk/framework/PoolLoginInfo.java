// Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here.
package com.gzyouai.fengniao.sdk.framework;

/** The signed-in account, as the SDK's sign-in screen hands it on. */
public class PoolLoginInfo {

	private String userType;
	private String timestamp;
	private String serverSign;
	private String openID;

	public String getUserType() { return userType; }
	public void setUserType(String userType) { this.userType = userType; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public String getServerSign() { return serverSign; }
	public void setServerSign(String serverSign) { this.serverSign = serverSign; }
	public String getOpenID() { return openID; }
	public void setOpenID(String openID) { this.openID = openID; }
}
