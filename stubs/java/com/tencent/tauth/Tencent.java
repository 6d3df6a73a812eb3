/*
 * Stand-in for QQ connect's Tencent (com.tencent.tauth:qqopensdk, not served). It plays QQ as
 * well: a sign-in answers as a user who cancels, unless a test has signed in with signIn; a share
 * to QQ or Qzone is taken at once and reported complete to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String signedInToken;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The stand-in's sign-in switch, for tests only: the QQ user signs in with this access token. */
    public static void signIn(String accessToken) {
        signedInToken = accessToken;
    }

    public boolean isSessionValid() {
        return signedInToken != null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportShared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportShared(listener);
    }

    /** Results reach the listener handed to onActivityResultData; this instance keeps none. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Answers the sign-in (request code Constants.REQUEST_LOGIN); shares were answered already. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN) {
            return false;
        }
        if (signedInToken == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("access_token", signedInToken);
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return true;
    }

    private static void reportShared(IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
