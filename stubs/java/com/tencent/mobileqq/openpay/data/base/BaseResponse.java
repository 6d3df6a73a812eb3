/*
 * Stand-in for the QQ wallet SDK's BaseResponse (com.tencent.mobileqq.openpay, no artifact).
 */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
