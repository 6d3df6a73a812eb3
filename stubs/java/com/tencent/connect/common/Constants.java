/*
 * Stand-in for QQ connect's Constants (com.tencent.tauth:qqopensdk, not served): the request codes
 * of its results.
 */
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_LOGIN = 11101;
}
