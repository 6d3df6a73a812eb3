package com.melvabex.sdk.thirdbizlib;

import android.app.Application;

import com.melvabex.sdk.thirdbizlib.common.SdkHandles;

/**
 * The host app's resources that the share panel (ShareEventActivity) uses, found by name in the
 * app that set SdkHandles.application; 0 for one the app lacks.
 */
public final class ShareResources {

    public static final class Layout {
        public static final int share_activity_layout = find("share_activity_layout", "layout");
    }

    public static final class Id {
        public static final int root = find("root", "id");
        public static final int ll_wechat = find("ll_wechat", "id");
        public static final int ll_wechat_moment = find("ll_wechat_moment", "id");
        public static final int ll_qq = find("ll_qq", "id");
        public static final int ll_zone = find("ll_zone", "id");
    }

    private static int find(String name, String type) {
        Application app = SdkHandles.application;
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
