/*
 * Static slots that share the Application and the WeChat, Tencent login and QQ pay handles
 * process-wide; each is null until something assigns it.
 */
package com.melvabex.sdk.thirdbizlib.common;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.tauth.Tencent;

public final class SdkHandles {

    public static Application application;

    public static IWXAPI wxApi;
    public static Tencent tencent;
    public static IOpenApi qqOpenApi;
}
