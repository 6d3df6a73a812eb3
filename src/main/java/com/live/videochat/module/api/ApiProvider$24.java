package com.live.videochat.module.api;

import io.a.d.a_2;

/**
 * Empty action; run does nothing when it is called.
 */
final class ApiProvider$24 implements a_2 {
    @Override
    public final void run() throws Exception {
    }
}
