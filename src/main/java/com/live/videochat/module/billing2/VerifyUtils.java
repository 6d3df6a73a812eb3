/*
 * Helpers for purchase verification: a dispatcher that drops null callbacks and the test for
 * whether a verify response counts as verified.
 */
package com.live.videochat.module.billing2;

import com.live.videochat.constants.StoragePaths;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.utility.Callback2;

public final class VerifyUtils {
    static <D> void dispatch(Callback2<D> callback, D data) {
        // A null callback is ignored, so callers can dispatch without checking.
        if (callback != null) {
            callback.onResult(data);
        }
    }

    public static boolean isVerified(VCProto.IABVerifyResponse verifyResponse) {
        // A null response never counts as verified.
        return verifyResponse != null && verifyResponse.status == 1 && verifyResponse.ownerType != StoragePaths.qualityMedium;
    }
}
