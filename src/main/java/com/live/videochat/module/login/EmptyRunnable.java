/*
 * No-op action used for the account-switch dialog's cancel button, so cancelling only dismisses
 * the dialog.
 */
package com.live.videochat.module.login;

final class EmptyRunnable implements Runnable {
    final LoginRequestCallback outer;

    EmptyRunnable(LoginRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {}
}
