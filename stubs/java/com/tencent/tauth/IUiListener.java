/*
 * Stand-in for QQ connect's IUiListener (com.tencent.tauth:qqopensdk, not served).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
