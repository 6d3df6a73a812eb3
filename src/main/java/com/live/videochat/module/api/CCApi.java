package com.live.videochat.module.api;

import android.os.Environment;

import com.live.videochat.module.api.protocol.nano.ControlCenter;

import io.reactivex.Observable;

import java.io.File;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CCApi {
    /**
     * Chosen once when the class loads: the system property ApiClient.API_URL_PROPERTY when set;
     * otherwise port 442 if a "ggtest" entry exists in external storage, else port 443.
     */
    String BASE_URI = System.getProperty(ApiClient.API_URL_PROPERTY, new File(Environment.getExternalStorageDirectory(), "ggtest").exists() ? "https://control.example:442/" : "https://control.example:443/");

    @POST("control_center/get_apis")
    Observable<ControlCenter.GetApisResponse> getAPIs(@Body ControlCenter.GetApisRequest body);
}
