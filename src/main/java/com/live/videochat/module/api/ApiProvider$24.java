/*
 * An RxJava completion action whose run method performs no work at all.
 */
package com.live.videochat.module.api;

import io.reactivex.functions.Action;

final class ApiProvider$24 implements Action {
    @Override
    public final void run() throws Exception {
    }
}
