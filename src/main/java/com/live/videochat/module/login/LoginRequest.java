/*
 * Plain holder for a server login request's fields. The no-argument form sets only loginType to 4
 * and leaves the strings null.
 */
package com.live.videochat.module.login;

public final class LoginRequest {

    public String account;
    public String authCode;
    public int loginType;
    public String userJid;

    public LoginRequest() {
        loginType = 4;
    }

    public LoginRequest(String account, String authCode, int loginType, String userJid) {
        this.account = account;
        this.authCode = authCode;
        this.loginType = loginType;
        this.userJid = userJid;
    }

}
