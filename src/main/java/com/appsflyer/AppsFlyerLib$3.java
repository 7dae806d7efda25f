/*
 * Records the result of a deep-link attribution lookup. On success, the returned entries are
 * merged into the held map, which is saved as JSON under "deeplinkAttribution" and passed on. On
 * failure, the map held so far is saved and the error string goes to the static listener, but only
 * when that listener is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements t.d {
  private AppsFlyerLib appsFlyerLib;
  
  private Map<String, String> attributionData;
  
  /**
   * The context is held weakly, so if it has been collected the save is skipped without error.
   */
  private WeakReference<Context> contextRef;
  
  AppsFlyerLib$3(AppsFlyerLib appsFlyerLib, Map<String, String> attributionData, WeakReference<Context> contextRef) {
    this.appsFlyerLib = appsFlyerLib;
    this.attributionData = attributionData;
    this.contextRef = contextRef;
  }
  
  private void saveAttribution(Map<String, String> attribution) {
    if (this.contextRef.get() != null) {
      AppsFlyerLib.access$17200(this.contextRef.get(), "deeplinkAttribution", new JSONObject(attribution).toString());
    } 
  }
  
  @Override
  public final void ˊ(String error) {
    if (AppsFlyerLib.ˏॱ != null) {
      saveAttribution(this.attributionData);
      AppsFlyerLib.ˏॱ.onAttributionFailure(error);
    } 
  }
  
  @Override
  public final void ˋ(Map<String, String> attribution) {
    // A key that is already present is overwritten with the new value.
    for (String key : attribution.keySet())
      this.attributionData.put(key, attribution.get(key)); 
    saveAttribution(this.attributionData);
    AppsFlyerLib.access$12400(this.attributionData);
  }
}
