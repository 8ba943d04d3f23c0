/*
 * Robolectric tests of FYALBCModule. Each test drives it through show and initOptions with options
 * parsed from relaxed JSON and gathers its replies through one callback. The trade stub logs every
 * open under the tag AlibcTrade and starts a view intent from the page, so tests check the last
 * log line and the data of the next started intent. The sign-in stub signs in the account named by
 * the alibc.account property. Auth tests launch PPwebActivity from the intent the page started and
 * fake a redirect by calling the web view's client.
 */
package com.zalletec.plugin.albc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import uni.maishou.com.R;
import uni.maishou.com.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class FYALBCModuleTest {
    /**
     * Replies in arrival order; the helpers read the last one.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    /**
     * Both callback methods feed the same list; a reply that is not a JSONObject throws
     * ClassCastException here.
     */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            replies.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };
    private Activity page;
    private FYALBCModule module;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new FYALBCModule();
        module.mUniSDKInstance = new UniSDKInstance(page);
        // Set on every run because failedSignInRepliesTheFailure clears it, and system properties
        // outlive a test.
        System.setProperty("alibc.account", "alice");
        // AlibcLogin keeps one static instance, so a session from an earlier test would leak in;
        // the logout reply is then dropped.
        show("{order:'logout'}");
        replies.clear();
    }

    private JSONObject initOptions(String options) {
        module.initOptions(JSON.parseObject(options), callback);
        // Throws IndexOutOfBoundsException if the call gave no reply at all.
        return replies.get(replies.size() - 1);
    }

    private JSONObject show(String options) {
        module.show(JSON.parseObject(options), callback);
        // Returns the latest reply overall, which comes from an earlier call if this one gave
        // none, and null only when nothing has replied since setUp.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    private String opened() {
        // Pops the page's next started intent and throws NullPointerException if there is none.
        // Under Robolectric no app resolves the client scheme (as
        // failModeNoneWithNoAppRepliesTheSdkError shows), so with the default fail mode the stub
        // starts the plain https URL.
        return shadowOf(page).getNextStartedActivity().getDataString();
    }

    /** The params line that the trade SDK logged for the last open. */
    private String lastOpen() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlibcTrade");
        return logs.get(logs.size() - 1).msg;
    }

    /** Launches the auth screen that taokeauth started, as Android would. */
    private PPwebActivity launchAuthScreen() {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PPwebActivity.class.getName(), intent.getComponent().getClassName());
        // Building with the started intent gives the screen the extras the module put in it.
        return Robolectric.buildActivity(PPwebActivity.class, intent).setup().get();
    }

    /** Shows the page order and checks that the trade SDK opened that page by its biz code. */
    private void assertOpens(String options, String bizCode, String url) {
        show(options);
        assertTrue(lastOpen().startsWith("open " + bizCode + " "));
        assertEquals(url, opened());
    }

    private static WebView webView(PPwebActivity screen) {
        return ((PPWebView) screen.findViewById(R.id.myweb)).getWebView();
    }

    @Test
    public void initOptionsSetsTheParamsOfLaterOpens() {
        JSONObject reply = initOptions("{clientType:'tmall', backUrl:'app://back', pid:'mm_1', adzoneId:'7', trackParams:{ch:'a'}}");
        assertEquals(200, reply.getIntValue("code"));
        assertEquals("参数设置成功", reply.getString("msg"));
        show("{order:'myCar'}");
        String open = lastOpen();
        // The stub prints trackParams with Map.toString, so {ch:'a'} appears as {ch=a}.
        for (String param : new String[] {"clientType=tmall", "backUrl=app://back", "pid=mm_1", "adzoneId=7", "trackParams={ch=a}"}) {
            assertTrue(open, open.contains(param));
        }
    }

    @Test
    public void openItemByUrlOpensTheUrl() {
        show("{order:'openItemByUrl', itemurl:'https://item.taobao.com/item.htm?id=9'}");
        assertEquals("https://item.taobao.com/item.htm?id=9", opened());
    }

    @Test
    public void openItemByIdOpensTheDetailPage() {
        assertOpens("{order:'openItemById', itemid:'1'}", "detail", "https://item.taobao.com/item.htm?id=1");
    }

    @Test
    public void openShopByIdOpensTheShopPage() {
        assertOpens("{order:'openShopById', shopid:'2'}", "shop", "https://shop2.taobao.com");
    }

    @Test
    public void myCarOpensTheCart() {
        assertOpens("{order:'myCar'}", "cart", "https://cart.taobao.com/cart.htm");
    }

    @Test
    public void taokeauthRepliesTheCodeAndStateOfTheRedirect() {
        // Signs in first, so taokeauth goes straight to the screen.
        show("{order:'login'}");
        show("{order:'taokeauth', authurl:'https://oauth.taobao.com/authorize?state=S'}");
        PPwebActivity screen = launchAuthScreen();
        WebView web = webView(screen);
        // The screen first loads the given authurl.
        assertEquals("https://oauth.taobao.com/authorize?state=S", shadowOf(web).getLastLoadedUrl());
        // A redirect to a URL carrying code and state closes the screen and replies with both.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/cb?code=C&state=S", null);
        assertTrue(screen.isFinishing());
        JSONObject reply = replies.get(replies.size() - 1);
        assertEquals(200, reply.getIntValue("code"));
        assertEquals("授权完成", reply.getString("msg"));
        assertEquals(JSON.parseObject("{code:'C', state:'S'}"), reply.getJSONObject("data"));
        // A second round, whose redirect has no state, still replies its code, and the next
        // started intent is this new screen.
        show("{order:'taokeauth', authurl:'https://oauth.taobao.com/authorize'}");
        web = webView(launchAuthScreen());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/cb?code=C2", null);
        assertEquals("C2", replies.get(replies.size() - 1).getJSONObject("data").getString("code"));
    }

    @Test
    public void authScreenBackClosesAndRefreshReloads() {
        // No sign-in beforehand; taokeauth signs in itself, as taokeauthSignsInFirst checks.
        show("{order:'taokeauth', authurl:'https://oauth.taobao.com/authorize'}");
        PPwebActivity screen = launchAuthScreen();
        // The title bar is child 0 of the PPWebView; its child 3 reloads and its child 0 goes
        // back, so these indexes follow the layout.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.myweb)).getChildAt(0);
        titleBar.getChildAt(3).performClick();
        assertEquals(1, shadowOf(webView(screen)).getReloadInvocations());
        titleBar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginRepliesTheSession() {
        JSONObject reply = show("{order:'login'}");
        assertEquals(200, reply.getIntValue("code"));
        assertEquals("登录成功", reply.getString("msg"));
        assertEquals("alice", reply.getJSONObject("data").getString("nick"));
        // The stub derives openId from the account name with a name-based UUID, so it matches the
        // stored session.
        assertEquals(AlibcLogin.getInstance().getSession().openId, reply.getJSONObject("data").getString("openId"));
    }

    @Test
    public void logoutSignsOut() {
        show("{order:'login'}");
        JSONObject reply = show("{order:'logout'}");
        // The whole reply must match, with empty data.
        assertEquals(JSON.parseObject("{code:200, msg:'登出成功', data:{}}"), reply);
        // Once signed out, getUserInfo signs in again and gives the login message, not "获取成功",
        // which it gives while already signed in.
        assertEquals("登录成功", show("{order:'getUserInfo'}").getString("msg"));
    }

    @Test
    public void wxEntryActivityResolvesFromTheManifestAndCloses() {
        Intent intent = new Intent().setComponent(new ComponentName(page, "uni.maishou.com.wxapi.WXEntryActivity"));
        ActivityInfo info = page.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // exported comes from the merged manifest entry.
        assertTrue(info.exported);
        // The screen must already be finishing right after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void missingFieldsGet400() {
        // Each case is an order missing its required field, paired with the expected message;
        // openShopById and addCar share one message.
        String[][] cases = {
            {"{order:'openItemByUrl'}", "请传入商品url"},
            {"{order:'openItemById'}", "请传入商品id"},
            {"{order:'openShopById'}", "请传入商品id"},
            {"{order:'addCar'}", "请传入商品id"},
            {"{order:'taokeauth'}", "请输入请求地址"},
        };
        for (String[] c : cases) {
            JSONObject reply = show(c[0]);
            assertEquals(c[0], 400, reply.getIntValue("code"));
            assertEquals(c[0], c[1], reply.getString("msg"));
        }
        // One check after the loop covers all five, because any started intent would be returned
        // here.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failModeNoneWithNoAppRepliesTheSdkError() {
        // With fail mode NONE and no app resolving the client scheme, the stub calls onFailure
        // with APP_NOT_INSTALLED instead of starting the web URL.
        initOptions("{failModeType:'AlibcNativeFailModeNONE'}");
        JSONObject reply = show("{order:'openItemById', itemid:'1'}");
        assertEquals(AlibcTrade.APP_NOT_INSTALLED, reply.getIntValue("code"));
        assertEquals("接口错误回调", reply.getString("msg"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void taokeAppkeyAndSellerIdAreKeptOnlyWithAdzoneId() {
        initOptions("{taokeAppkey:'k', sellerId:'s'}");
        show("{order:'myCar'}");
        // Without adzoneId the module leaves extraParams empty even though both values were given.
        assertTrue(lastOpen().contains("extraParams={}"));
        initOptions("{adzoneId:'7', taokeAppkey:'k', sellerId:'s'}");
        show("{order:'myCar'}");
        assertTrue(lastOpen().contains("extraParams={sellerId=s, taokeAppkey=k}"));
    }

    @Test
    public void trackParamsAreReplacedWhole() {
        initOptions("{trackParams:{a:'1'}}");
        // The second map replaces the first, so key a is gone; the number 2 prints as 2.
        initOptions("{trackParams:{b:2}}");
        show("{order:'myCar'}");
        // trackParams is the last field of the stub's log line, hence the closing "}}".
        assertTrue(lastOpen().endsWith("trackParams={b=2}}"));
    }

    @Test
    public void taokeauthSignsInFirst() {
        show("{order:'taokeauth', authurl:'https://oauth.taobao.com/authorize'}");
        launchAuthScreen();
        // "获取成功" means getUserInfo found a session, which only the taokeauth call could have made.
        assertEquals("获取成功", show("{order:'getUserInfo'}").getString("msg"));
    }

    @Test
    public void failedSignInRepliesTheFailure() {
        // With no account, the stub's showLogin fails with NO_ACCOUNT.
        System.clearProperty("alibc.account");
        JSONObject reply = show("{order:'login'}");
        assertEquals(AlibcLogin.NO_ACCOUNT, reply.getIntValue("code"));
        assertTrue(reply.getString("msg").startsWith("登录失败"));
        // taokeauth gives the same failure as login and opens no screen.
        assertEquals(reply, show("{order:'taokeauth', authurl:'https://a'}"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void getUserInfoWhileSignedInRepliesTheSession() {
        // The stub makes a random token on each sign-in, so equal tokens show that getUserInfo
        // reused the session rather than signing in again.
        String token = show("{order:'login'}").getJSONObject("data").getString("topAccessToken");
        JSONObject reply = show("{order:'getUserInfo'}");
        assertEquals("获取成功", reply.getString("msg"));
        assertEquals(token, reply.getJSONObject("data").getString("topAccessToken"));
    }

    @Test
    public void addCarOpensTheAddToCartPageOfTheItem() {
        assertOpens("{order:'addCar', itemid:'123'}", "addCart", "https://cart.taobao.com/add_cart_item.htm?item_id=123");
    }
}
