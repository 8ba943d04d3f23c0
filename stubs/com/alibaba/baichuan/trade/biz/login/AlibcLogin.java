/*
 * Stand-in for the Taobao sign-in service, which is not rebuilt: it signs in the account named by
 * the system property alibc.account, with no password and no server.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AlibcLogin {
    /** The code onFailure gets when no account is set. */
    public static final int NO_ACCOUNT = 10003;
    private static final AlibcLogin instance = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** Null while signed out. */
    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        String account = System.getProperty("alibc.account");
        if (account == null || account.isEmpty()) {
            callback.onFailure(NO_ACCOUNT, "no account: set the system property alibc.account");
            return;
        }
        Session signedIn = new Session();
        signedIn.nick = account;
        signedIn.openId = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        signedIn.userid = String.valueOf(account.hashCode() & Integer.MAX_VALUE);
        signedIn.topAccessToken = UUID.randomUUID().toString();
        session = signedIn;
        callback.onSuccess(0, signedIn.openId, signedIn.nick);
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0, null, null);
    }
}
