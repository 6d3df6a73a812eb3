/*
 * Base for analytics reporters: subclasses implement the two event callbacks and may override
 * onExtraParams, which by default ignores the map. Static helpers build a JSON object of the app
 * channel plus fixed flavor and version fields, and a one-entry map. putLog packs a type, action
 * and params string into JSON and sends it through ApiProvider, but only up to a fixed cutoff day.
 */
package com.live.videochat.module.analytics;

import android.content.Context;

import com.live.videochat.App;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatsReporter {
  protected Context context;

  public StatsReporter(Context context) {
    this.context = context;
  }

  public abstract void onEvent(String str);

  public abstract void onEventWithParams(String str, Map<String, String> map);

  public void onExtraParams(Map<String, String> map) {
  }

  /**
   * On a JSONException the trace is printed and the partly filled object is still returned.
   */
  protected static JSONObject buildCommonInfo() {
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.put("channel", App.channel);
      jSONObject.put("flavor", "");
      jSONObject.put("version_code", "15");
      jSONObject.put("version_name", "1.0.4603");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jSONObject;
  }

  /**
   * Sized for a single entry; key and value are stored as given, with no checks.
   */
  protected static Map<String, String> singletonParams(String str, String str2) {
    Map<String, String> hashMap = new HashMap<>(1);
    hashMap.put(str, str2);
    return hashMap;
  }

  protected final void putLog(String str, String str2, String str3) {
    try {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      // 只在 2018-1-19 当天及之前上报
      if (simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()))).getTime() <= simpleDateFormat.parse("2018-1-19").getTime()) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("action", str2);
        jSONObject.put("type", str);
        jSONObject.put("params", str3);
        RequestParams requestParams = new RequestParams();
        requestParams.put("extra_json", jSONObject.toString());
        // Every observer callback is empty, so the upload result and any error are discarded.
        ApiProvider.requestPutlog(requestParams).subscribe(new Observer<Object>() {
          @Override
          public final void onComplete() {
          }

          @Override
          public final void onError(Throwable th) {
          }

          @Override
          public final void onNext(Object obj) {
          }

          @Override
          public final void onSubscribe(Disposable disposable) {
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
