/*
 * Connects the game's Lua code to a channel SDK reached through PoolSdkHelper, for init, login,
 * logout, account switching, role reports, payment, exit dialogs and lifecycle forwarding. Lua
 * passes integer function handles and JSON parameter strings, and results go back as JSON objects
 * through Cocos2dxLuaJavaBridgeEx, always on the GL thread. Static fields keep the activity, the
 * logout and login handles, and an init flag. initSDK must run first, because sdkLogin does
 * nothing until the SDK reports init code 11. If code 11 arrives while a login handle is held,
 * that login is run again.
 */
package com.meldelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gzyouai.fengniao.sdk.framework.PoolAccountListener;
import com.gzyouai.fengniao.sdk.framework.PoolExitDialogListener;
import com.gzyouai.fengniao.sdk.framework.PoolExitListener;
import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolLoginListener;
import com.gzyouai.fengniao.sdk.framework.PoolLogoutListener;
import com.gzyouai.fengniao.sdk.framework.PoolPayInfo;
import com.gzyouai.fengniao.sdk.framework.PoolPayListener;
import com.gzyouai.fengniao.sdk.framework.PoolRoleInfo;
import com.gzyouai.fengniao.sdk.framework.PoolRoleListener;
import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.gzyouai.fengniao.sdk.framework.PoolSdkLog;
import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZalriLinSDKHelper {

    /**
     * Set by initSDK and passed to PoolSdkHelper.init.
     */
    private static Activity activity = null;
    /**
     * Lua handle run on SDK logout. 0 means none is registered, and a replaced handle is released.
     */
    private static int switchCallBack = 0;
    /**
     * Gate for sdkLogin: set true by init code 11 and false by code -11.
     */
    private static boolean initSdkSuccess = false;
    /**
     * Handle of the last login request. 0 means none is held.
     */
    private static int myloginCallBack = 0;

    /**
     * Copies a one-level JSON object into a Bundle of strings. getString converts other value
     * types, so {"amount":6} is stored as "6", and {} gives an empty Bundle. Returns null when
     * the text is not valid JSON.
     */
    private static Bundle parseParams(String params){
        Bundle bundle = null;
        try {
            // Only top-level keys are copied. A nested object or array is stored as its JSON text
            // by getString.
            JSONObject jsonObject = new JSONObject(params);
            bundle = new Bundle();
            JSONArray array = jsonObject.names();
            for (int i = 0,j=array==null?0:array.length(); i <j ; i++) {
                String name = array.getString(i);
                String value = jsonObject.getString(name);
                bundle.putString(name, value);
            }
        }catch (JSONException e){
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }
    /**
     * Every caller in this class passes true, so replies to Lua run through
     * callLuaFunctionOnGLThread.
     */
    private static void callLuaFunctionWithString(int callback,HashMap<String,String> args,boolean isGLThread) {
        JSONObject jsonObj = new JSONObject();
        for(Map.Entry<String, String> entry :  args.entrySet()) {
            try {
                jsonObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(isGLThread){
            Cocos2dxLuaJavaBridgeEx.callLuaFunctionOnGLThread(callback,jsonObj);
        }else{
            Cocos2dxLuaJavaBridgeEx.callLuaFunction(callback,jsonObj);
        }
    }

    //初始化SDK
    public static void initSDK(Activity activity){
        ZalriLinSDKHelper.activity = activity;
        // Turns on SDK logging before init so that init messages are shown too.
        PoolSdkLog.setIsShowLog(true);

        PoolSdkHelper.init(ZalriLinSDKHelper.activity,new PoolSDKCallBackListener(){

            @Override
            public void poolSdkCallBack(int code, String paramString) {
                // Only codes 11 (success) and -11 (failure) change state. Any other code is
                // ignored.
                switch(code){
                    case 11:
                        System.out.println("sdk 初始化成功");
                        initSdkSuccess = true;
                        if(myloginCallBack!=0){
                            System.out.println("已经 有登陆回调  那么直接在初始化这里强制调用登陆");
                            // Cleared first, so sdkLogin keeps this handle instead of releasing it.
                            int loginCallBack = myloginCallBack;
                            myloginCallBack = 0;
                            // The login is rerun with the same Lua handle, so Lua can get a second
                            // success reply for it.
                            sdkLogin(loginCallBack);
                        }
                        break;
                    case -11:
                        initSdkSuccess = false;
                        System.out.println("sdk 初始化失败 ！！！");
                        break;
                    default:
                        break;
                }
            }});

        PoolSdkHelper.setLogoutCallback(new PoolLogoutListener(){
            @Override
            public void onLogoutSuccess() {
                // On logout the registered handle is called with an empty object {}. It is not
                // released, so it fires on every logout until replaced.
                if(switchCallBack!=0){
                    HashMap<String,String> argsMap = new HashMap<String,String>();
                    callLuaFunctionWithString(switchCallBack,argsMap,true);
                }
            }
        });
        System.out.println("调用表哥的初始化sdk");
    }

    //设置注销回调，注销成功后回调lua
    public static void setLogoutCallback(int callback){
        // Releasing the old handle frees its Lua reference before the new handle replaces it.
        // Passing 0 clears the registration.
        if(switchCallBack!=0){
            Cocos2dxLuaJavaBridge.releaseLuaFunction(switchCallBack);
        }
        switchCallBack = callback;
    }
    //SDK登录，游戏客户端进入时调用
    public static void sdkLogin(final int loginCallBack){
        System.out.println("java调用登录接口");
        // Before init succeeds the call is dropped: the handle is neither stored nor called, and
        // Lua gets no reply.
        if(initSdkSuccess){
            if(myloginCallBack!=0){
                Cocos2dxLuaJavaBridge.releaseLuaFunction(myloginCallBack);
            }
            myloginCallBack = loginCallBack;
            // The SDK login starts with an empty custom string. Failure is only logged and Lua is
            // not called, so the Lua side must not wait on a failure reply.
            PoolSdkHelper.login("",new PoolLoginListener(){
                @Override
                public void onLoginFailed(String arg0) {
                    System.out.println("arg0===="+arg0);
                    System.out.println("登录失败");
                }
                @Override
                public void onLoginSuccess(PoolLoginInfo infos) {
                    String userType=infos.getUserType();
                    String timestamp=infos.getTimestamp();
                    String mtoken=infos.getServerSign();
                    String myopenId=infos.getOpenID();
                    HashMap<String,String> Mydata = new HashMap<String,String>();
                    Mydata.put("timestamp",timestamp);
                    Mydata.put("token",mtoken);
                    Mydata.put("openId",myopenId);
                    Mydata.put("userType",userType);
                    // The parameter captured by this listener is used, not the field, so the reply
                    // goes to the handle this particular call received.
                    callLuaFunctionWithString(loginCallBack,Mydata,true);
                    System.out.println("登录成功 userType = "+userType+"; timestamp = "+timestamp+"; openId = "+myopenId);

                }
            });
        }
    }

    //玩家所在的渠道信息
    public static String getGameChannelId(){
        // The channel id is read twice, once for the log and once for the return value.
        System.out.println("java 掉用 channelid!!!!=="+PoolSdkHelper.getGameChannelId());
        return PoolSdkHelper.getGameChannelId();
    }
    //上报角色信息
    public static void submitRoleData(String params){
        Bundle roleBundle = parseParams(params);
        // Text that is not valid JSON makes parseParams return null, and the report is dropped
        // without notice.
        if(roleBundle==null){
            return;
        }
        PoolRoleInfo role= new PoolRoleInfo();
        // Bundle.getString returns null for a missing key, so an absent field reaches PoolRoleInfo
        // as null.
        role.setCallType(roleBundle.getString("calltype"));
        role.setRoleID(roleBundle.getString("roleid"));
        role.setServerID(roleBundle.getString("serverid"));
        role.setServerName(roleBundle.getString("servername"));
        // The custom field reads the key "serverId" with a capital I, a different key from the
        // "serverid" used for setServerID above.
        role.setCustom(roleBundle.getString("serverId"));// extra parameters transferred
        role.setRoleName(roleBundle.getString("rolename"));
        role.setRoleSex(roleBundle.getString("rolesex"));
        role.setRoleLevel(roleBundle.getString("rolelevel"));

        // The result is only logged, and Lua receives no reply for role reports.
        PoolSdkHelper.submitRoleData(role, new PoolRoleListener(){
            public void onRoleDataSuccess(String resultstring){
                System.out.println("上传角色成功");
            }
        });
    }
    //请求支付
    public static void sdkPay(String params){
        Bundle payBundle = parseParams(params);
        // Invalid JSON ends the call before any payment starts.
        if(payBundle==null){
            return;
        }
        PoolPayInfo pay = new PoolPayInfo();

        String _serverId = payBundle.getString("serverid");
        String _roleId = payBundle.getString("roleid");
        String _roleName = payBundle.getString("rolename");
        String _serverName = payBundle.getString("servername");
        String _roleLevel = payBundle.getString("rolelevel");
        String myPayAmount=payBundle.getString("amount");
        String ratio= payBundle.getString("ratio");
        String custom=payBundle.getString("custom");
        String goodsId=payBundle.getString("goodsId");
        pay.setAmount(myPayAmount);
        pay.setServerID(_serverId);
        pay.setServerName(_serverName);
        pay.setRoleID(_roleId);
        pay.setRoleName(_roleName);
        pay.setRoleLevel(_roleLevel);
        // Product name and description are the same fixed text for every purchase, whatever
        // goodsId is.
        pay.setProductName("砖石");
        pay.setProductDesc("砖石");
        // The exchange rate comes from the "ratio" key. Like the other fields, it stays a string
        // exactly as parseParams produced it.
        pay.setExchange(ratio);
        pay.setCustom(custom);
        pay.setProductID(goodsId);
        System.out.println("调用 poolsdk");
        // Success and failure are only logged, and no Lua callback is taken, so the game has to
        // learn the payment result by other means.
        PoolSdkHelper.pay(pay, new PoolPayListener() {
            public void onPaySuccess(String resultstring){
                System.out.println("pay success");
            }
            public void onPayFailed(String arg0,String arg1){
                System.out.println("pay failed");
                System.out.println("arg0===="+arg0);
                System.out.println("arg1===="+arg1);
            }
        });

    }

    //是否展示用户中心
    public static Boolean hasChannelCenter(){
        // The SDK value is returned as is and may be boxed, so a Lua bridge caller sees a Boolean
        // object.
        Boolean needShowChannelCenter = PoolSdkHelper.hasChannelCenter();
        System.out.println("hasChannelCenter=="+needShowChannelCenter);
        return needShowChannelCenter;
    }
    //调用用户中心
    public static void openChannelCenter(){
        System.out.println("打开用户中心");
        PoolSdkHelper.openChannelCenter();
    }
    //切换账号接口
    public static void switchAccount(final int switchAccountCallBack){
        // The switch handle is captured by this listener, not stored in a field or released. Each
        // onSwitchAccount call sends {} to it.
        PoolSdkHelper.switchAccount("",new PoolAccountListener(){
            @Override
            public void onSwitchAccount(String paramCustom) {
                System.out.println("切换账号");
                HashMap<String,String> argsMap = new HashMap<String,String>();
                callLuaFunctionWithString(switchAccountCallBack,argsMap,true);
            }
        });
    }
    //SDK是否有退出游戏窗口
    public static boolean hasSdkExitDialog(){
        return PoolSdkHelper.hasExitDialog();
    }
    //调用退出游戏窗口
    public static void showExitDialog(final int exitDialogCallback){
        PoolSdkHelper.showExitDialog(new PoolExitDialogListener(){
            public void onDialogResult(int code ,String result ){
                // Code 1 (confirm) calls Lua with {}, code -1 (cancel) is only logged, and any
                // other code is ignored.
                switch(code){
                    case 1:
                        System.out.println("sdk 退出窗口 点击确定  执行退出游戏回带哦");
                        HashMap<String,String> argsMap = new HashMap<String,String>();
                        callLuaFunctionWithString(exitDialogCallback,argsMap,true);
                        break;
                    case -1:
                        System.out.println("点击了取消");
                        break;
                }
            }
        });

    }
    //调用SDK退出
    public static void exitGame(final int exitGameCallBack ){
        // Lua gets {} only when the SDK calls onExitGame, and the game's own exit is left to the
        // Lua side.
        PoolSdkHelper.exitGame(new PoolExitListener(){
            @Override
            public void onExitGame() {
                System.out.println("调用lua游戏退出");
                HashMap<String,String> argsMap = new HashMap<String,String>();
                callLuaFunctionWithString(exitGameCallBack,argsMap,true);
            }
        });
    }
    //activity 生命周期方法
    public static void onStart(){
        // This and the following methods only forward to the SDK. Each one is meant to be called
        // from the host activity's callback of the same name.
        PoolSdkHelper.onStart();
    }
    public static void onStop(){
        PoolSdkHelper.onStop();
    }
    public static void onDestroy(){
        PoolSdkHelper.onDestroy();
    }
    public static void onResume(){
        PoolSdkHelper.onResume();
    }
    public static void onPause(){
        PoolSdkHelper.onPause();
    }
    public static void onRestart(){
        PoolSdkHelper.onRestart();
    }
    public static void onNewIntent(final Intent intent){
        PoolSdkHelper.onNewIntent(intent);
    }
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        // The request and result codes and the intent are passed through unchanged, so the SDK can
        // match results from activities it started.
        PoolSdkHelper.onActivityResult(requestCode, resultCode, data);

    }
}
