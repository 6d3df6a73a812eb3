package com.live.videochat.module.api;

import android.os.Environment;

import c.b.a_2;
import c.b.o;

import com.live.videochat.module.api.protocol.nano.ControlCenter;

import io.a.n;

import java.io.File;

public interface CCApi {
    /**
     * Chosen once when the class loads: port 442 if a "ggtest" entry exists in external storage,
     * otherwise port 443.
     */
    String BASE_URI = new File(Environment.getExternalStorageDirectory(), "ggtest").exists() ? "https://control.example:442/" : "https://control.example:443/";

    @o(a = "control_center/get_apis")
    n<ControlCenter.GetApisResponse> getAPIs(@a_2 ControlCenter.GetApisRequest body);
}
