/*
 * Stand-in for the QQ wallet SDK's PayResponse (com.tencent.mobileqq.openpay, no artifact).
 */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
