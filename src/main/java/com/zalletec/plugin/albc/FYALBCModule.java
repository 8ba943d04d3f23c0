/*
 * Exposes Baichuan trade and login calls to uni-app JavaScript: show dispatches on options.order
 * to page-opening, taoke authorization, login and logout helpers, and initOptions sets the show,
 * taoke and tracking parameters those helpers pass to AlibcTrade. Every result is a JSON object
 * with code, msg and data sent to mycallback, which is the callback stored by the latest show or
 * initOptions call. So initOptions must run before show for its settings to apply. A newer call
 * also sends any still-pending answer to the newer callback.
 */
package com.zalletec.plugin.albc;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;
import com.zalletec.plugin.albc.util.PPResultListener;
import com.zalletec.plugin.albc.util.PPResultModel;
import com.zalletec.plugin.albc.util.PPUtil;
import com.zalletec.plugin.albc.util.TbParam;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class FYALBCModule extends UniModule {
    String TAG = "albcModule";

    /**
     * Replaced on each show and initOptions call; every result path, including asynchronous SDK
     * callbacks, reads it when the result arrives, not when the request was made.
     */
    private UniJSCallback mycallback;
    /**
     * Set only by show and read only by openOrder, so openOrder relies on show having run first on
     * this module instance.
     */
    private Activity curActive;
    /**
     * Shared by openOrder, openUrl and taokeAuth; these hold their initial values until
     * initOptions changes them.
     */
    private AlibcShowParams showParams = new AlibcShowParams();
    private AlibcTaokeParams taokeParams = new AlibcTaokeParams("", null, null);
    /**
     * Replaced as a whole by initOptions when trackParams is given, otherwise kept from earlier
     * calls.
     */
    Map<String, String> trackParams = new HashMap<>();



    @UniJSMethod(uiThread = true)
    public void show(JSONObject options, UniJSCallback callback){
        mycallback = callback;
        curActive = (Activity) mUniSDKInstance.getContext();
        // The order selects the action; an unknown order matches no case and sends no callback,
        // and a null order makes the string switch throw NullPointerException.
        String order = options.getString("order");
        switch(order){
            case "openItemByUrl":
                if(options.containsKey("itemurl")){
                    String url = options.getString("itemurl");
                    openUrl(url);
                }else{
                    // Missing parameters are reported as code 400 through the same callback
                    // instead of opening anything.
                    plugin_callback(400, "请传入商品url","");
                }
                break;
            case "openItemById":
                if(options.containsKey("itemid")){
                    String itemId = options.getString("itemid");
                    openOrder(new AlibcDetailPage(itemId),"detail");
                }else{
                    plugin_callback(400, "请传入商品id","");
                }
                break;
            case "openShopById":
                if(options.containsKey("shopid")){
                    String shopId = options.getString("shopid");
                    openOrder(new AlibcShopPage(shopId),"shop");
                }else{
                    plugin_callback(400, "请传入商品id","");
                }
                break;
            case "addCar":
                if(options.containsKey("itemid")){
                    // 需要商品id
                    String itemId = options.getString("itemid");
                    openOrder(new AlibcAddCartPage(itemId),"addCart");
                }else{
                    plugin_callback(400, "请传入商品id","");
                }
                break;
            case "myCar":
                openOrder(new AlibcMyCartsPage(),"cart");
                break;
            case "taokeauth":
                if(options.containsKey("authurl")){
                    String authurl = options.getString("authurl");
                    taokeAuth(authurl);
                }else{
                    plugin_callback(400, "请输入请求地址","");
                }
                break;
            // Both orders share one path: an existing login returns its session at once with code
            // 200, otherwise the login UI runs and login reports the outcome.
            case "login":
            case "getUserInfo":
                if(!AlibcLogin.getInstance().isLogin()){
                    login();
                }else {
                    plugin_callback(200, "获取成功", AlibcLogin.getInstance().getSession());
                }
                break;
            case "logout":
                logout();
                break;
        }
    }

    @UniJSMethod(uiThread = true)
    public void initOptions(JSONObject options, UniJSCallback callback){
        mycallback = callback;
        // Defaults are re-applied on every call, so omitting a key resets that show setting; for
        // example, a call without openType sets Auto again even if an earlier call chose another
        // type.
        String openType = "Auto";
        String clientType = "taobao";
        String backUrl = "alisdk://";
        String failModeType = "AlibcNativeFailModeJumpH5";
        if(options.containsKey("openType")){ openType = options.getString("openType"); }
        if(options.containsKey("clientType")){ clientType = options.getString("clientType"); }
        if(options.containsKey("backUrl")){ backUrl = options.getString("backUrl"); }
        if(options.containsKey("failModeType")){ failModeType = options.getString("failModeType"); }
        // Each string must be a name accepted by the matching valueOf; if a conversion throws, the
        // exception propagates and no success callback is sent.
        showParams.setOpenType(OpenType.valueOf(openType));
        showParams.setClientType(clientType);
        showParams.setBackUrl(backUrl);
        showParams.setNativeOpenFailedMode(AlibcFailModeType.valueOf(failModeType));

        // Unlike the show settings, taoke fields are only set when present, so values from an
        // earlier call survive an omitted key.
        if(options.containsKey("pid")){ taokeParams.setPid(options.getString("pid")); }
        if(options.containsKey("unionId")){ taokeParams.setUnionId(options.getString("unionId")); }
        if(options.containsKey("subPid")){ taokeParams.setSubPid(options.getString("subPid")); }
        if(options.containsKey("adzoneId")){
            taokeParams.setAdzoneid(options.getString("adzoneId"));
            // taokeAppkey and sellerId go into extraParams only when adzoneId is also given;
            // otherwise they are ignored.
            if(options.containsKey("taokeAppkey")){
                taokeParams.extraParams.put("taokeAppkey", options.getString("taokeAppkey"));
            }
            if(options.containsKey("sellerId")){
                taokeParams.extraParams.put("sellerId", options.getString("sellerId"));
            }
        }

        if(options.containsKey("trackParams")){
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, Object> entry : options.getJSONObject("trackParams").entrySet()) {
                // Values are turned into strings, so {"n": 5} stores "5", while a JSON null stays
                // null.
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            // Assigning a new map rather than adding to the old one drops keys that are absent
            // from this call.
            trackParams = params;
        }
        plugin_callback(200, "参数设置成功","");
    }

    // 按业务码打开百川页面
    private void openOrder(AlibcBasePage page, String bizCode){
        // Uses curActive from the last show call and the shared parameters; success sends
        // tradeResult.toString() as data with code 200, and failure forwards the SDK's own code
        // and message.
        AlibcTrade.openByBizCode(curActive, page, null, new WebViewClient(), new WebChromeClient(), bizCode, this.showParams, this.taokeParams, this.trackParams, new AlibcTradeCallback() {
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("pppp", "request success");
                plugin_callback(200, "接口成功回调", tradeResult.toString());
            }
            public void onFailure(int code, String msg) {
                AlibcLogger.e("pppp", "code=" + code + ", msg=" + msg);
                plugin_callback(code, "接口错误回调", msg);
            }
        });
    }

    // 淘宝客授权接口
    private void taokeAuth(String url){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Both branches launch PPwebActivity with the same url and parameters; when not logged in,
        // the launch waits until showLogin succeeds.
        if(alibcLogin.isLogin()){
            Intent intent = new Intent(this.mUniSDKInstance.getContext(), PPwebActivity.class);
            intent.putExtra("url",url);
            // The parameters go into TbParam before the activity starts because PPwebActivity
            // reads them from the TbParam getters, not from the intent.
            TbParam.setShowParams(showParams);
            TbParam.setTaokeParams(taokeParams);
            TbParam.setTrackParams(trackParams);
            new PPUtil().openWebView(this.mUniSDKInstance.getContext(), intent, new PPResultListener() {
                @Override
                public void onCallBack(PPResultModel _model) {
                    JSONObject map = new JSONObject();
                    map.put("code",_model.code);
                    map.put("msg","授权完成");
                    map.put("data",_model.data);
                    // Uses invoke rather than invokeAndKeepAlive, so unlike plugin_callback this
                    // reply does not keep the JS callback alive for further results.
                    mycallback.invoke(map);
                }
            });
        }else{
            /** alibcLogin还未登录 **/
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    //登录成功
                    Intent intent = new Intent(mUniSDKInstance.getContext(), PPwebActivity.class);
                    intent.putExtra("url",url);
                    TbParam.setShowParams(showParams);
                    TbParam.setTaokeParams(taokeParams);
                    TbParam.setTrackParams(trackParams);
                    new PPUtil().openWebView(mUniSDKInstance.getContext(), intent, new PPResultListener() {
                        @Override
                        public void onCallBack(PPResultModel _model) {
                            JSONObject map = new JSONObject();
                            map.put("code",_model.code);
                            map.put("msg","授权完成");
                            map.put("data",_model.data);
                            mycallback.invoke(map);
                        }
                    });
                }
                // On a login failure no page opens; the SDK code is reported, with its message
                // appended to the text.
                @Override
                public void onFailure(int code, String msg) {
                    //登录失败
                    plugin_callback(code,"登录失败"+msg,"");
                }
            });
        }
    }

    // 按 URL 打开页面
    private void openUrl(String url){
        // Uses the module context directly rather than curActive, and reports results the same way
        // openOrder does.
        AlibcTrade.openByUrl((Activity) this.mUniSDKInstance.getContext(), "淘宝客基础页面包",url, null, new WebViewClient(), new WebChromeClient(), this.showParams, this.taokeParams, this.trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                plugin_callback(200, "接口成功回调", tradeResult.toString());
            }
            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("pppp", "code=" + code + ", msg=" + msg);
                plugin_callback(code, "接口错误回调", msg);
            }
        });
    }

    // 登录
    private void login(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                //登录成功
                plugin_callback(200, "登录成功", AlibcLogin.getInstance().getSession());
            }
            @Override
            public void onFailure(int code, String msg) {
                //登录失败
                plugin_callback(code,"登录失败"+msg,"");
            }
        });
    }
    // 登出
    private void logout(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                //退出成功
                plugin_callback(200, "登出成功", AlibcLogin.getInstance().getSession());
            }
            @Override
            public void onFailure(int code, String msg) {
                //退出失败
                plugin_callback(code,"登出失败"+msg,"");
            }
        });
    }

    // 统一回调
    private void plugin_callback(int code,String msg,String data){
        // Used for plain results; passing a String argument such as "" selects this overload
        // instead of the Session one.
        JSONObject map = new JSONObject();
        map.put("code",code);
        map.put("msg",msg);
        map.put("data",data);
        mycallback.invokeAndKeepAlive(map);
    }

    // 带淘宝会话信息的回调
    private void plugin_callback(int code,String msg,Session session){
        JSONObject map = new JSONObject();
        // A null session yields code and msg with an empty data object instead of failing.
        if(session!=null){
            map.put("nick",session.nick);
            map.put("avatarUrl",session.avatarUrl);
            map.put("openId",session.openId);
            map.put("openSid",session.openSid);
            map.put("topAccessToken",session.topAccessToken);
            map.put("topAuthCode",session.topAuthCode);
            map.put("topExpireTime",session.topExpireTime);
            map.put("userid",session.userid);
        }
        JSONObject rmap = new JSONObject();
        rmap.put("code",code);
        rmap.put("msg",msg);
        rmap.put("data",map);
        mycallback.invokeAndKeepAlive(rmap);
    }
}
