/*
 * Singleton bridge between the U8 plugin layer, a login activity and an in-app billing helper.
 * initSDK reads channel parameters, starts billing setup and registers two callbacks: a server
 * callback that decodes the order reply and launches the purchase flow, and an activity callback
 * whose onActivityResult turns a login reply into onLoginResult. login opens AuthActivity with
 * request code 1, and pay builds request JSON through getRequestParams and sends it to
 * PayRequestServer, whose callback then drives the purchase. The state and m_payState fields are
 * shared by these paths and compared by enum ordinal, so enum declaration order matters.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.selviro.authframework.AuthActivity;
import com.selviro.authframework.util.IabHelper;
import com.selviro.authframework.util.IabResult;
import com.selviro.authframework.util.Purchase;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.Base64;
import com.u8.sdk.verify.PayRequestServer;

import org.json.JSONException;
import org.json.JSONObject;

public class U8ImplTaiGuoSDK {

    public static boolean is_debug = false;
    private String ChannelName; // 渠道名称
    private String ChannelID; // 渠道ID
    private String gameName; // 游戏名称
    private String appID;
    private String _uid;
    private String appKey;
    private String _idToken;
    private String _userId;
    private String _userName;
    private String _userEmail;
    private String _userPhone;
    private String _playerName;
    private String roleId;//角色ID
    private String roleName;//角色名称
    private String roleLevel;//角色等级
    private String serverId;//服务器id
    /**
     * Billing helper created in initSDK; the server callback and onActivityResult both use it, so
     * they rely on initSDK having run first.
     */
    IabHelper mHelper;
    private Activity m_context;
    /**
     * login opens the auth activity only when this flag is true; initSDK sets it without waiting
     * for the billing setup result.
     */
    private boolean _initSuc = false;
    private static U8ImplTaiGuoSDK instance;
    private boolean isBind = false;
    /**
     * pay rejects new requests while this is beyond Finished; the server callback sets it back to
     * Finished after every reply.
     */
    private PayState m_payState = PayState.Finished;//标记现在的支付状态

    /**
     * Order is significant: login and onResume compare ordinals, so StateIniting must stay below
     * StateInited, and StateInited below StateLogined.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    /**
     * pay treats any value declared after Finished as busy, so Finished must stay first.
     */
    enum PayState {
        Finished, QueryRestBeforeCallSDKPAY, SDKPay, NoticeServerTansferGood,
    }

    private U8ImplTaiGuoSDK() {

    }

    /**
     * Creates the instance on first call; every plugin class reaches the same object through this
     * method.
     */
    public static U8ImplTaiGuoSDK getInstance() {
        if (U8ImplTaiGuoSDK.instance == null) {
            U8ImplTaiGuoSDK.instance = new U8ImplTaiGuoSDK();
        }
        return U8ImplTaiGuoSDK.instance;
    }

    /**
     * Starts at StateDefault. initSDK moves it to StateIniting and then StateInited, onLoginResult
     * moves it to StateLogined, and logout moves it back to StateInited.
     */
    private SDKState state = SDKState.StateDefault; // SDK当前的状态

    /**
     * Copies five keys from the SDK params; appID, appKey, gameName and ChannelID are used later,
     * while ChannelName appears only in a log line.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        this.appID = sdkParams.getString("AppID");
        this.appKey = sdkParams.getString("AppKey");
        this.ChannelName = sdkParams.getString("U8_ChannelName");
        this.gameName = sdkParams.getString("GameName");
        this.ChannelID = sdkParams.getString("U8_Channel");
    }


    public String getAppId() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }


    public String getUid() {
        return _uid;
    }

    /**
     * Overload used by the user plugin. login's fallback calls the one-argument form, which keeps
     * whatever parameters were parsed earlier.
     */
    public void initSDK(Activity mContext, SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK(mContext);
    }

    public void initSDK(Activity mContext) {
        Log.d("App Info", "U8ImplTaiGuoSDK = initSDK-----devtest ");
        // Stops re-entry only while StateIniting; a call after StateInited passes and rebuilds the
        // helper and both callbacks.
        if (state == SDKState.StateIniting) {
            return;
        }
        this.m_context = mContext;
        this.state = SDKState.StateIniting;
        // Logs only whether appKey is present, never its value.
        Log.d("App Info", "appId is " + this.appID + " and appKey is "
                + (this.appKey == null ? "null" : "***"));

        this._initSuc = true;
        FirebaseApp.initializeApp(m_context);

        // Create the helper, passing it our context
        Log.d("App Info", "U8ImplTaiGuoSDK = initSDK-----devtest123 ");
        // The helper is bound to the activity passed in; setup finishes asynchronously and its
        // outcome is only logged.
        mHelper = new IabHelper(m_context);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("initSDK", "In-app Billing setup failed: " + result);
                } else {
                    // Hooray, IAB is fully set up.
                    Log.d("initSDK", "In-app Billing is set up OK");
                }
            }
        });
        Log.d("App Info", "U8ImplTaiGuoSDK = initSDK-----devtest 456");
        // pay later only sends the request; the reply is handled by the single callback installed
        // here.
        PayRequestServer.getInstance().init(m_context);
        PayRequestServer.getInstance().setRequsetServerCallBack(new PayRequestServer.PayRequestServerCallBack() {
            @Override
            public void onCallBack(String code, String message, String data) {

                Log.e("PayRequestServerCallBack111", "------" + code + " --- " + message + " --- " + data);
                // Code "0" marks success. The data JSON holds out_data, a Base64 string whose
                // decoded text is JSON with a "product" key. For example, data
                // {"out_data":"<Base64 of {\"product\":\"gem60\"}>"} gives product_id "gem60",
                // which is passed to launchPurchaseFlow.
                if ("0".equals(code)) {
                    try {
                        JSONObject respondJson = new JSONObject(data);
                        Log.e("respondJson", respondJson.toString());
                        String out_data = respondJson.optString("out_data");
                        byte[] sourceByte = Base64.decode(out_data);
                        String sourceData = new String(sourceByte);
                        JSONObject json = new JSONObject(sourceData);
                        String product_id = json.optString("product");
                        // The purchase result returns through onActivityResult, where
                        // mHelper.handleActivityResult is checked first.
                        mHelper.launchPurchaseFlow(m_context, product_id, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (JSONException e1) {
                        // A malformed reply is logged and shown as a toast; the pay state is still
                        // reset below.
                        e1.printStackTrace();
                        Log.i("U8ImplTaiGuoSDK PayRequestServer", "\u93c8\u5d85\u59df\u9363\u3128\u7e51\u9365\u70b4\u669f\u93b9\ue1bc\u7d13\u752f\ufffd:" + e1.getMessage());
                        Toast.makeText(m_context, "\u93c8\u5d85\u59df\u9363\u3128\u7e51\u9365\u70b4\u669f\u93b9\ue1bc\u7d13\u752f\ufffd", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.i("U8ImplTaiGuoSDK PayRequestServer", "\u93c8\u5d85\u59df\u9363\u3128\u7e51\u9365\u70b4\u669f\u93b9\ue1bc\u7d13\u752f\ufffd:" + code + message);
                    Toast.makeText(m_context, "\u7487\u950b\u7730sdk\u93c8\u5d85\u59df\u9363\u3125\u7d13\u752f\ufffd", Toast.LENGTH_LONG).show();
                }

                // Runs after success, parse failure and error codes alike, so pay accepts a new
                // request after any reply.
                m_payState = PayState.Finished;
            }
        });

        // Registers forwarding of the host activity's lifecycle; only onResume and
        // onActivityResult do more than call super.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResume() {
                super.onResume();

                // Until login reaches StateLogined, each resume calls closeFloatView, whose body
                // is empty here.
                if (U8ImplTaiGuoSDK.this.state.ordinal() < SDKState.StateLogined
                        .ordinal()) {
                    U8ImplTaiGuoSDK.this.closeFloatView();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onPause() {
                super.onPause();

            }

            @Override
            public void onDestroy() {
                super.onDestroy();

            }

            @Override
            public void onRestart() {
                super.onRestart();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d("===onActivityResult===", "requestCode = " + requestCode);
                Log.d("===onActivityResult===", "resultCode = " + resultCode);
                // The billing helper gets first claim on every result; only results it does not
                // consume reach the login check below.
                if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Request code 0x01 is the one login uses to start AuthActivity, and only a
                    // RESULT_OK reply is read for the user extras.
                    if ((requestCode == 0x01) && (resultCode == Activity.RESULT_OK)) {
                        _idToken = data.getStringExtra("idToken");    // 在登陆成功时传递回来的
                        _userId = data.getStringExtra("userId");
                        _userName = data.getStringExtra("userName");
                        _userEmail = data.getStringExtra("userEmail");
                        _userPhone = data.getStringExtra("userPhone");
                        _playerName = data.getStringExtra("playerName");
                        Log.d("===onActivityResult===", "idToken: " + (_idToken == null ? "null" : "***"));
                        Log.d("===onActivityResult===", "ID: " + _userId);
                        Log.d("===onActivityResult===", "Name: " + _userName);
                        Log.d("===onActivityResult===", "_userEmail: " + _userEmail);
                        Log.d("===onActivityResult===", "_userPhone: " + _userPhone);
                        onLoginResult(_idToken, _userId, _userName);
                    }
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
            }
        });
        this.state = SDKState.StateInited;
    }

    public void exit() {
        // TODO 退出游戏的操作
    }

    /**
     * Builds the login extension JSON, sets StateLogined, then reports to U8SDK. A JSONException
     * while filling the object is only printed, and the object built so far is still sent.
     */
    public void onLoginResult(String idToken, String userId, String userName) {
        JSONObject extension = new JSONObject();
        try {
            extension.put("u8sdk_channel_id", U8SDK.getInstance().getCurrChannel());
            extension.put("gameId", appID);
            extension.put("userId", userId);
            extension.put("idToken", idToken);
            extension.put("gameCode", 111);
            extension.put("appid", "selviro");
            extension.put("server", "");
            extension.put("playerName", userName);
            extension.put("opt1", "");
            extension.put("opt2", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        U8ImplTaiGuoSDK.getInstance().setState(SDKState.StateLogined);
        U8SDK.getInstance().onLoginResult(extension.toString());
    }

    /**
     * If the state is below StateInited, this initialises and returns without opening the auth
     * screen, so the caller must call login again.
     */
    public void login(final Activity mContext) {
        Log.d("U8ImplTaiGuoSDK", "state=" + this.state.ordinal());
        if (this.state.ordinal() < SDKState.StateInited.ordinal()) {
            Log.i("U8ImplTaiGuoSDK login", "=================0==================");
            Log.d("U8ImplTaiGuoSDK", "< return");
            initSDK(mContext);
            return;
        }

        // The network check uses m_context saved by initSDK, not the activity passed in.
        if (!SDKTools.isNetworkAvailable(m_context)) {
            Log.d("U8ImplTaiGuoSDK", "isNetworkAvailable return");
            Log.i("U8ImplTaiGuoSDK login", "=================1==================");
            return;
        }
        closeFloatView();
        if (_initSuc) {
            Log.i("U8ImplTaiGuoSDK login", "=================2==================");
            // Starts the auth screen with request code 0x01; its result comes back through the
            // onActivityResult registered in initSDK.
            Intent intent = new Intent(m_context, AuthActivity.class);
            m_context.startActivityForResult(intent, 0x01);
        } else {
            Log.i("U8ImplTaiGuoSDK login", "==============\u9352\u6fc6\ue750\u9356\u6827\u3051\u7490\ufffd==============!");
        }

    }


    private void showFloatView() {
    }

    private void closeFloatView() {
    }

    /**
     * Notifies U8SDK first, then returns to StateInited so login can run again without
     * reinitialising.
     */
    public void logout() {
        U8SDK.getInstance().onLogout();
        U8ImplTaiGuoSDK.getInstance().setState(SDKState.StateInited);
    }

    /**
     * Purchase results end here: failures return silently and a success is only logged.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {

            if (result.isFailure()) {
                return;
            }
            Log.e("支付成功", "111");
        }
    };

    /**
     * Refuses while m_payState is past Finished and ignores a price of zero or less. Otherwise it
     * builds the request and hands it to PayRequestServer, whose callback from initSDK launches
     * the purchase.
     */
    public void pay(Activity context, PayParams payparam) {

        if (m_payState.ordinal() > PayState.Finished.ordinal()) {
            Log.i("U8ImplTaiGuoSDK pay", "\u59dd\uff45\u6e6a\u93c0\ue219\u7caf");
            Toast.makeText(context, "\u59dd\uff45\u6e6a\u93c0\ue219\u7caf", Toast.LENGTH_LONG).show();
            return;
        }
        if (payparam.getPrice() <= 0)//支付为0的不走这里
        {
            return;
        }

        PayRequestServer.RequestServerParams requestParams = new PayRequestServer.RequestServerParams();
        // If the extension is not valid JSON, the exception is printed and the request is still
        // sent with whatever fields ret already holds.
        try {
            getRequestParams(payparam, requestParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("RequestServerParams", requestParams.data + "--" + requestParams.out_data + "--" + requestParams.type);
        Log.d("QueryRestMoneyTask", "requsetServerInBackGround " + m_payState.toString() + "2222 requsetServerInBackGround");
        PayRequestServer.getInstance().requsetServerPayInfo(requestParams.data, requestParams.out_data, requestParams.type);
    }

    /**
     * Fills ret with three values. data holds appid, a pipe-joined extra_data, and the product and
     * server fields; out_data holds display and role details; type is ChannelID.
     */
    public void getRequestParams(final PayParams payparam, PayRequestServer.RequestServerParams ret) throws JSONException {
        JSONObject extension = new JSONObject(payparam.getExtension());
        Log.e("getRequestParams\u9350\u546d\ue190==", extension.toString());
        String uid = extension.optString("SDKUserID2");
        // uid2 is the text after the first underscore, so "12_abc" gives "abc". With no
        // underscore, indexOf returns -1 and substring(0) keeps the whole string.
        int position = uid.indexOf("_");
        String uid2 = uid.substring(position + 1);
        Log.e("getRequestParams 111 userId==", uid2);

        String appid = "" + this.appID;
        Log.e("getRequestParams 111 appId==", appid);
        JSONObject objData = new JSONObject();
        objData.put("appid", appid);//渠道分配的appid
        // Joins gameId, the full uid, the role id and the role name with '|', for example
        // 5|12_abc|r1|Hero.
        objData.put("extra_data", payparam.gameId + "|" + uid + "|" + payparam.getRoleId() + "|" + payparam.getRoleName());
        objData.put("product_id", payparam.getProductId());//商品编号
        objData.put("serverid", payparam.getServerId());//区服ID
        objData.put("product", payparam.getProduct());//商品


        JSONObject objCustom = new JSONObject();
        objCustom.put("gameName", gameName);// 游戏名称
        objCustom.put("serverId", serverId);// 服务器id
        objCustom.put("serverName", extension.optString("serverName"));// 服务器名称
        objCustom.put("uid", uid2);// uid
        objCustom.put("roleId", roleId);// 角色ID
        objCustom.put("roleName", roleName);// 角色名
        objCustom.put("roleLevel", roleLevel);// 角色等级
        objCustom.put("giftId", "0");// 礼包编号
        objCustom.put("product", payparam.getProduct());// 产品编号

        ret.data = objData.toString();
        ret.out_data = objCustom.toString();
        ret.type = ChannelID;
        Log.d("pay send info", "getRequestParams ret.data== " + objData.toString() + " getRequestParams ret.out_data== " + objCustom.toString() + " getRequestParams ret.type==" + ChannelName);

    }

    /**
     * onLoginResult and logout set the login state through this method on the singleton.
     */
    public void setState(SDKState state) {
        this.state = state;
    }

    public SDKState getState() {
        return state;
    }

    public void setPayState(PayState state) {
        this.m_payState = state;
    }

    public PayState getPayState() {
        return m_payState;
    }


    /**
     * Receives role info from TaiGuoAnalytics; it only checks that the string parses as JSON and
     * logs it, storing nothing.
     */
    public void doSdkGetUserInfoByCP(String info) {
        Log.d("U8ImplTaiGuoSDK", "doSdkGetUserInfoByCP");
        Log.d("U8ImplTaiGuoSDK", "======doSdkGetUserInfoByCP" + info);
        try {
            // 只校验角色信息是否为合法JSON
            new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets isBind to true and returns it, so every call answers true whatever activity is passed.
     */
    public boolean isBindIdCard(final Activity context) {
        isBind = true;

        return isBind;
    }
}
